/*
 * Callback that receives the position of a long-clicked list item.
 */
package com.zalletia.music.ui.base.adapter;

/**
 * Item Long Clicked listener
 */

public interface OnItemLongClickListener {
    void onItemLongClick(int position);
}
