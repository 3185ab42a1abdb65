/*
 * Builds a tabbed page. The layout holds a TabLayout and a ViewPager, the pager's adapter reads
 * its pages and titles from the subclass, and setupWithViewPager then creates one tab per page
 * with the matching title.
 */
package org.selmetro.oa.fragment.base;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;

import java.util.List;

import org.selmetro.oa.R;

/**
 * Tabs titled by getPagerTitle() over a ViewPager of getFragments().
 */
public abstract class ParentFragment extends BaseFragment {

    protected abstract String[] getPagerTitle();

    protected abstract List<Fragment> getFragments();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_parent;
    }

    @Override
    protected void initViewAndData() {
        TabLayout tabLayout = ButterKnife.findById(getView(), R.id.tabLayout);
        ViewPager viewPager = ButterKnife.findById(getView(), R.id.viewPager);
        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // getFragments() and getPagerTitle() are called on every adapter query; the title
                // array needs at least as many entries as the fragment list, or getPageTitle
                // throws.
                return getFragments().get(position);
            }

            @Override
            public int getCount() {
                return getFragments().size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getPagerTitle()[position];
            }
        });
        // Runs after the adapter is set, so the tabs are created from its count and titles.
        tabLayout.setupWithViewPager(viewPager);
    }
}
