/*
 * A single callback with no arguments and no result; the code holding the listener decides when to
 * fire it.
 */
package com.melvidex.everyenjoy.library.widget.listener;

/**
 * 用于上拉加载数据
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
