/*
 * Long-click callback whose method shares the onItemClick name with the plain listener.
 */
package com.zalletia.music.ui.base.adapter;

/**
 * Item Long Clicked listener
 */

public interface OnItemLongClickListener {
    void onItemClick(int postion);
}
