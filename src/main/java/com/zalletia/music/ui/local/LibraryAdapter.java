/*
 * An abstract adapter for two-line library rows. Each row inflates pages_item_library into a
 * vertical LinearLayout, and bind fills its two text views from getTitle and getSummary, so a
 * subclass only says how to turn one item into those two strings. createView and bind are the
 * hooks this class supplies to the ListAdapter base.
 */
package com.zalletia.music.ui.local;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalletia.music.R;
import com.zalletia.music.ui.base.adapter.IAdapterView;
import com.zalletia.music.ui.base.adapter.ListAdapter;

/**
 * A library list whose rows show a title over a summary line (pages_item_library).
 */
public abstract class LibraryAdapter<T> extends ListAdapter<T, LibraryAdapter<T>.ItemView> {

    public LibraryAdapter(Context context) {
        // No item list is passed here. ListPagePresenter fills the adapter later through
        // clearItems and addItems.
        super(context, null);
    }

    protected abstract String getTitle(T item);

    protected abstract String getSummary(T item);

    @Override
    protected ItemView createView(Context context) {
        return new ItemView(context);
    }

    /**
     * This is an inner class, not a static one, so bind can call the enclosing adapter's getTitle
     * and getSummary.
     */
    public class ItemView extends LinearLayout implements IAdapterView<T> {
        private final TextView mTitle;
        private final TextView mSummary;

        ItemView(Context context) {
            super(context);
            setOrientation(VERTICAL);
            // Inflating with this row as the root attaches the layout's children to it, so the
            // findViewById calls below must come after this line.
            View.inflate(context, R.layout.pages_item_library, this);
            mTitle = findViewById(R.id.pages_text_title);
            mSummary = findViewById(R.id.pages_text_summary);
        }

        @Override
        public void bind(T item, int position) {
            mTitle.setText(getTitle(item));
            mSummary.setText(getSummary(item));
        }
    }
}
