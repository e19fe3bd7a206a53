/*
 * Extends ListAdapter with an optional footer row after the data. When a subclass enables
 * isFooterEnabled, getItemCount adds one slot and getItemViewType marks that last slot as the
 * footer. onCreateViewHolder wraps createFooterView in a bare holder, and onBindViewHolder skips
 * binding for it, so ListAdapter binds only data rows.
 */
package com.zalletia.music.ui.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zalletia.music.ui.base.adapter.IAdapterView;
import com.zalletia.music.ui.base.adapter.ListAdapter;

import java.util.List;

/**
 * 带有底部View的Adapter
 */

public abstract class AbstractFooterAdapter<T, V extends IAdapterView> extends ListAdapter<T, V> {

    protected static final int VIEW_TYPE_ITEM = 1;
    protected static final int VIEW_TYPE_FOOTER = 2;

    public AbstractFooterAdapter(Context context, List<T> datas) {
        super(context, datas);
    }

    /**
     * Off by default; a subclass that enables it must also override createFooterView, because the
     * default returns null.
     */
    protected boolean isFooterEnabled() {
        return false;
    }

    protected View createFooterView() {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return viewType == VIEW_TYPE_FOOTER ?
                new RecyclerView.ViewHolder(createFooterView()) {
                } : super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_ITEM) {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 5 data items and the footer on, the count is 6, so position 5 is the
        // footer and positions 0 to 4 are items.
        return isFooterEnabled() && position == getItemCount() - 1 ? VIEW_TYPE_FOOTER : VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + (isFooterEnabled() ? 1 : 0);
    }
}
