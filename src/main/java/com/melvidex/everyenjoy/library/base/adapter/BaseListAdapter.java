/*
 * Backs a ListView or GridView with a list. getView inflates a row only when no recycled view is
 * given, keeps a ViewHolderHelper in the row's tag, and passes it to the subclass's fillData. Two
 * lists are kept: mDatas is what the view shows, and mAllDatas is the full set from the last
 * clearAddData. That lets showFiltered narrow the display while a later filter can start again
 * from mAllDatas.
 */
package com.melvidex.everyenjoy.library.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView / GridView 的通用适配器: 条目用 layoutId 填充, ViewHolderHelper 缓存在条目的 tag 里
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    /**
     * 最近一次 clearAddData 放入的全部数据
     */
    protected List<T> mAllDatas = new ArrayList<>();
    private final int mLayoutId;

    public BaseListAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        // A list passed in is used as is, not copied, so clear and showFiltered also change the
        // caller's list; null becomes an empty list.
        mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            convertView.setTag(new ViewHolderHelper(convertView));
        }
        fillData((ViewHolderHelper) convertView.getTag(), position, getItem(position));
        return convertView;
    }

    protected abstract void fillData(ViewHolderHelper helper, int position, T model);

    /**
     * 清空后放入 datas, 也记作全部数据 (mAllDatas)
     */
    public void clearAddData(List<T> datas) {
        showFiltered(datas);
        // Copied after showFiltered so mAllDatas is a separate list that later filtering of mDatas
        // leaves intact. Example: clearAddData of [a, b, c] then showFiltered of [a] shows one row
        // while mAllDatas still holds three.
        mAllDatas = new ArrayList<>(mDatas);
    }

    /**
     * 清空后放入从 mAllDatas 筛出的 datas; mAllDatas 不变, 下一次筛选还从全部数据开始
     */
    public void showFiltered(List<T> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void setDatas(List<T> datas) {
        // Unlike clearAddData, this swaps in the given list itself and leaves mAllDatas as it was.
        mDatas = datas == null ? new ArrayList<T>() : datas;
        notifyDataSetChanged();
    }

    public void removeItem(T model) {
        mDatas.remove(model);
        notifyDataSetChanged();
    }

    public void clear() {
        mDatas.clear();
        mAllDatas.clear();
        notifyDataSetChanged();
    }
}
