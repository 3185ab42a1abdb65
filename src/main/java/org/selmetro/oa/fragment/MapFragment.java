/*
 * Shows the fragment_map layout and nothing more; its initViewAndData hook is left empty.
 */
package org.selmetro.oa.fragment;

import org.selmetro.oa.R;
import org.selmetro.oa.fragment.base.BaseFragment;

/**
 * The sign (考勤) tab.
 */
public class MapFragment extends BaseFragment {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_map;
    }

    @Override
    protected void initViewAndData() {
    }
}
