/*
 * Caches the child views of one row by id, so repeated binds skip findViewById after the first
 * lookup.
 */
package com.melvidex.everyenjoy.library.base.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * 一个条目的 View 查找缓存
 */
public class ViewHolderHelper {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    ViewHolderHelper(View convertView) {
        mConvertView = convertView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        // A missing view stores null, which reads back as a miss, so it is looked up again on each
        // call.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type fails with ClassCastException at the
        // caller.
        return (V) view;
    }

    public void setText(int viewId, String text) {
        TextView textView = getView(viewId);
        textView.setText(text);
    }
}
