/*
 * Receives item clicks from BaseRecyclerAdapter: the RecyclerView, the row's view and its current
 * adapter position.
 */
package com.melvidex.everyenjoy.library.base.adapter.listener;

import android.view.View;
import android.view.ViewGroup;

public interface OnRecyclerItemClickListener {
    void onRecyclerItemClick(ViewGroup parent, View itemView, int position);
}
