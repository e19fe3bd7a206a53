/*
 * Always shows a footer: a centred, padded text view whose text getEndSummaryText builds from the
 * number of data items. The view is kept so updateSummaryText can refresh it after the data
 * changes; before the footer is created that call does nothing.
 */
package com.zalletia.music.ui.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalletia.music.ui.base.adapter.IAdapterView;

import java.util.List;

/**
 * Footer adapter whose footer tells the item count in getEndSummaryText's words.
 */
public abstract class AbstractSummaryAdapter<T, V extends IAdapterView> extends AbstractFooterAdapter<T, V> {

    private Context mContext;
    private TextView mTextViewSummary;

    public AbstractSummaryAdapter(Context context, List<T> data) {
        super(context, data);
        mContext = context;
    }

    protected abstract String getEndSummaryText(int dataCount);

    @Override
    protected boolean isFooterEnabled() {
        return true;
    }

    @Override
    protected View createFooterView() {
        mTextViewSummary = new TextView(mContext);
        // Converts 16dp to pixels: on a screen with density 2.0 this gives 32 pixels on each side.
        int padding = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        mTextViewSummary.setPadding(padding, padding, padding, padding);
        mTextViewSummary.setGravity(Gravity.CENTER);
        mTextViewSummary.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        updateSummaryText();
        return mTextViewSummary;
    }

    public void updateSummaryText() {
        if (mTextViewSummary != null) {
            // The footer is the one slot past the data.
            mTextViewSummary.setText(getEndSummaryText(getItemCount() - 1));
        }
    }
}
