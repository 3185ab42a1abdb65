/*
 * Supplies ParentFragment with two pages, the pending list and the approved list. Titles match
 * pages by index. The page list is built in initViewAndData before the parent's setup runs.
 */
package org.selmetro.oa.fragment;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import org.selmetro.oa.fragment.base.ParentFragment;
import org.selmetro.oa.fragment.examination.AlreadyFragment;
import org.selmetro.oa.fragment.examination.PendingFragment;

public class ExaminationFragment extends ParentFragment {
    private String[] titles = {"待审批", "已审批"};
    private List<Fragment> fragments;

    @Override
    protected String[] getPagerTitle() {
        return titles;
    }

    @Override
    protected void initViewAndData() {
        // getFragments returns null until this line runs, and each call builds new page instances.
        fragments = new ArrayList<>();
        fragments.add(new PendingFragment());
        fragments.add(new AlreadyFragment());
        super.initViewAndData();
    }

    @Override
    protected List<Fragment> getFragments() {
        return fragments;
    }
}
