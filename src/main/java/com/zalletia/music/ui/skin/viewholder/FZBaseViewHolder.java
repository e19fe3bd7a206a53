/*
 * Binds the subclass's annotated view fields to the row view at construction; subclasses then fill
 * those views from one item in bindViewData.
 */
package com.zalletia.music.ui.skin.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public abstract class FZBaseViewHolder<T> extends RecyclerView.ViewHolder {

    public FZBaseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }
    public abstract void bindViewData(T data);
}
