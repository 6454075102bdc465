package com.gallelia.ddy.ui.widget.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.base.widget.adapter.IAdapterHelp;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of T whose data is managed through IAdapterHelp. Subclasses
 * inflate rows in onCreateView, wrap them in createViewHolder and fill them in onMyBindViewHolder.
 */
public abstract class CYJHRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IAdapterHelp<T> {

    /**
     * Receives taps on whole rows.
     */
    public interface IOnItemCilick {
        void onItemClick(View v, int position);
    }

    protected Context mContext;
    protected List<T> mData = new ArrayList<T>();
    private IOnItemCilick mOnItemClick;

    public CYJHRecyclerAdapter(Context context) {
        this.mContext = context;
    }

    public abstract View onCreateView(ViewGroup parent, int viewType);

    public abstract void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position, List<T> datas);

    public abstract RecyclerView.ViewHolder createViewHolder(View view, int viewType);

    public void setOnItemClick(IOnItemCilick onItemClick) {
        this.mOnItemClick = onItemClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = onCreateView(parent, viewType);
        return createViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (mOnItemClick != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClick.onItemClick(v, holder.getAdapterPosition());
                }
            });
        }
        onMyBindViewHolder(holder, position, mData);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public List<T> getData() {
        return mData;
    }

    @Override
    public void addDataNotifyDataSetChanged(T item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    @Override
    public void addDataNotifyDataSetChanged(int position, T item) {
        mData.add(position, item);
        notifyDataSetChanged();
    }

    @Override
    public void prependDataNotifyDataSetChanged(T item) {
        mData.add(0, item);
        notifyDataSetChanged();
    }

    @Override
    public void removeData(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public void prependBatchDataNotifyDataSetChanged(List<T> tArrayList) {
        if (tArrayList != null) {
            mData.addAll(0, tArrayList);
        }
        notifyDataSetChanged();
    }

    @Override
    public void addBatchDataNotifyDataSetChanged(List<T> tArrayList) {
        if (tArrayList != null) {
            mData.addAll(tArrayList);
        }
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces the data with a copy of items (null empties the list).
     */
    @Override
    public void notifyDataSetChanged(List<T> items) {
        mData = new ArrayList<T>();
        if (items != null) {
            mData.addAll(items);
        }
        notifyDataSetChanged();
    }
}
