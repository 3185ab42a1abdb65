/*
 * Supplies ParentFragment with two pages, notices and announcements. Title 0 goes with
 * NoticeFragment and title 1 with Affiche.
 */
package org.selmetro.oa.fragment;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import org.selmetro.oa.fragment.base.ParentFragment;
import org.selmetro.oa.fragment.notice.Affiche;
import org.selmetro.oa.fragment.notice.NoticeFragment;

/**
 * 通知和公告
 */
public class NoticeParentFragment extends ParentFragment {
    private String[] titles = {"通知","公告"};
    private List<Fragment> fragments;
    @Override
    protected String[] getPagerTitle() {
        return titles;
    }

    @Override
    protected void initViewAndData() {
        // This is filled before super.initViewAndData() is called. getFragments returns null until
        // this line has run.
        fragments = new ArrayList<>();
        fragments.add(new NoticeFragment());
        fragments.add(new Affiche());
        super.initViewAndData();
    }

    @Override
    protected List<Fragment> getFragments() {
        return fragments;
    }
}
