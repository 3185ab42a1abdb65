/*
 * Pairs a tag and a tab index with the fragment class for one bottom tab.
 */
package org.selmetro.oa.widget;

/**
 * description：底部对应的fragment
 */
public class FragmentHolder {
    public String tag;

    public int tabIndex;

    public Class fragmentClass;

}
