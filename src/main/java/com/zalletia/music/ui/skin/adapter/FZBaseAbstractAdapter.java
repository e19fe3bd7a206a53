/*
 * Holds a list of items for a RecyclerView. Subclasses create the holders and the base binds each
 * one. addItems and clearItems change the list and refresh every row.
 */
package com.zalletia.music.ui.skin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.zalletia.music.ui.skin.viewholder.FZBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter whose holders are FZBaseViewHolders; each row is bound through bindViewData.
 */
public abstract class FZBaseAbstractAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This list is the adapter's whole data. getItemCount and getItemData both read it.
     */
    protected List<T> mDataList = new ArrayList<>();
    protected LayoutInflater mLayoutInflater;
    private Context mContext;

    public FZBaseAbstractAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Null when the position is out of range.
     */
    public T getItemData(int position) {
        // With 3 items, positions 0–2 return items and positions −1 or 3 return null.
        return position >= 0 && position < mDataList.size() ? mDataList.get(position) : null;
    }

    public void clearItems() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    public void addItems(List<T> items) {
        // Appends to the current items rather than replacing them. A full refresh must call
        // clearItems first.
        mDataList.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Each holder a subclass creates must be an FZBaseViewHolder for T, or this cast throws
     * ClassCastException.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((FZBaseViewHolder<T>) holder).bindViewData(getItemData(position));
    }
}
