/*
 * Keeps its own copy of the items, makes one view per row through createView, wraps it in a plain
 * ViewHolder and fills it on bind through the IAdapterView cast. A click on a row reports the
 * holder's current adapter position to the single listener. clearItems and addItems change the
 * copy and then redraw the whole list.
 */
package com.zalletia.music.ui.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items, each shown by a view made in createView and filled
 * through IAdapterView.bind.
 */
public abstract class ListAdapter<T, V extends IAdapterView> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * A private list, so later changes to the caller's list do not reach the adapter; getItems
     * hands out this same list.
     */
    private List<T> mData = new ArrayList<>();
    private OnItemClickListener mItemClickListener;

    public ListAdapter(Context context, List<T> data) {
        mContext = context;
        if (data != null) {
            mData.addAll(data);
        }
    }

    protected abstract V createView(Context context);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Whatever createView returns must also be a View, since both this cast and the one in
        // onBindViewHolder rely on it.
        View itemView = (View) createView(mContext);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(itemView) {
        };
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than captured at creation, so the position stays right
                // after items move; NO_POSITION during a pending layout drops the click.
                int position = holder.getAdapterPosition();
                if (mItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mItemClickListener.onItemClick(position);
                }
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((IAdapterView<T>) holder.itemView).bind(getItem(position), position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Null when the position holds no item (e.g. a footer).
     */
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public List<T> getItems() {
        return mData;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void clearItems() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void addItems(List<T> items) {
        if (items != null) {
            mData.addAll(items);
        }
        notifyDataSetChanged();
    }
}
