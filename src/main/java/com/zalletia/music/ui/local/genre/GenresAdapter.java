/*
 * Adapts a list of Genre objects to GenresItemView rows on top of AbstractSummaryAdapter. It
 * supplies the end-of-list summary text with the item count, and gives the fast scroller the first
 * letter of a genre name for its bubble.
 */
package com.zalletia.music.ui.local.genre;

import android.content.Context;

import com.zalletia.music.R;
import com.zalletia.music.data.model.Genre;
import com.zalletia.music.ui.common.AbstractSummaryAdapter;
import com.zalletia.music.ui.widget.RecyclerViewFastScroller;

import java.util.List;

public class GenresAdapter extends AbstractSummaryAdapter<Genre, GenresItemView> implements
		RecyclerViewFastScroller.BubbleTextGetter {
	/**
	 * Kept so getEndSummaryText can read string resources.
	 */
	Context mContext;
	public GenresAdapter(Context context, List<Genre> data) {
		super(context, data);
		mContext = context;
	}

	@Override
	protected String getEndSummaryText(int dataCount) {
		return mContext.getString(R.string.mp_local_files_genres_end_summary_formatter, dataCount);
	}

	@Override
	protected GenresItemView createView(Context context) {
		return new GenresItemView(context);
	}

	@Override
	public String getTextToShowInBubble(int position) {
		Genre genre = getItem(position);
		// A null item at a later position falls back to the item just before it, so the bubble
		// shows the letter of the row above.
		if (position > 0 && genre == null) {
			genre = getItem(position - 1);
		}
		return genre.getName().substring(0, 1);
	}
}
