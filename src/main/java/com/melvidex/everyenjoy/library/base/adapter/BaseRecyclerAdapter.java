/*
 * Backs a RecyclerView with a list. onCreateViewHolder inflates the layout, wraps it in a Holder
 * with its own ViewHolderHelper and attaches one click listener; onBindViewHolder passes that
 * helper and the item to the subclass's fillData. Clicks go to the listener set through
 * setOnRecyclerItemClickListener, with the RecyclerView given at construction as parent.
 * removeItem and addMoreDatas change the list and send matching fine-grained notifications.
 */
package com.melvidex.everyenjoy.library.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvidex.everyenjoy.library.base.adapter.listener.OnRecyclerItemClickListener;

import java.util.List;

/**
 * RecyclerView 的通用适配器: 条目用 layoutId 填充, 点击条目通知 OnRecyclerItemClickListener
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.Holder> {
    protected List<T> mDatas;
    private final RecyclerView mRecyclerView;
    private final int mLayoutId;
    private OnRecyclerItemClickListener mListener;

    public BaseRecyclerAdapter(RecyclerView recyclerView, int layoutId, List<T> datas) {
        mRecyclerView = recyclerView;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Holder holder = new Holder(LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false));
        // Attached once per holder, not per bind; the position is read at click time because
        // removals shift items after binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                // NO_POSITION comes back while the item is being removed or awaiting layout, so
                // such clicks are dropped.
                if (mListener != null && position != RecyclerView.NO_POSITION) {
                    mListener.onRecyclerItemClick(mRecyclerView, view, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        fillData(holder.helper, position, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    protected abstract void fillData(ViewHolderHelper helper, int position, T model);

    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        mListener = listener;
    }

    public void removeItem(int position) {
        mDatas.remove(position);
        notifyItemRemoved(position);
    }

    public void addMoreDatas(List<T> datas) {
        int start = mDatas.size();
        mDatas.addAll(datas);
        // The range starts at the old size: with 10 items and 5 added, items 10 to 14 are
        // announced.
        notifyItemRangeInserted(start, datas.size());
    }

    static class Holder extends RecyclerView.ViewHolder {
        /**
         * Created once per holder, so its view cache survives rebinding to other items.
         */
        final ViewHolderHelper helper;

        Holder(View itemView) {
            super(itemView);
            helper = new ViewHolderHelper(itemView);
        }
    }
}
