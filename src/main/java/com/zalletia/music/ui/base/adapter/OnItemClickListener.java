/*
 * Callback that receives the position of a clicked list item.
 */
package com.zalletia.music.ui.base.adapter;

public interface OnItemClickListener {
    void onItemClick(int position);
}
