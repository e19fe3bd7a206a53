package com.zalletia.music.ui.local.artist;

import android.content.Context;

import com.zalletia.music.R;
import com.zalletia.music.data.model.Artist;
import com.zalletia.music.ui.common.AbstractSummaryAdapter;
import com.zalletia.music.ui.widget.RecyclerViewFastScroller;

import java.util.List;

/**
 * Lists artists with a summary footer, and supplies the first letter of an artist's name for the
 * fast-scroller bubble.
 */
public class ArtistsAdapter extends AbstractSummaryAdapter<Artist, ArtistsItemView> implements
        RecyclerViewFastScroller.BubbleTextGetter {
    private final Context mContext;

    public ArtistsAdapter(Context context, List<Artist> data) {
        super(context, data);
        mContext = context;
    }

    @Override
    protected String getEndSummaryText(int dataCount) {
        return mContext.getString(R.string.mp_local_files_artists_end_summary_formatter, dataCount);
    }

    @Override
    protected ArtistsItemView createView(Context context) {
        return new ArtistsItemView(context);
    }

    @Override
    public String getTextToShowInBubble(int position) {
        Artist artist = getItem(position);
        // The footer slot has no artist, so it shows the letter of the row before it.
        if (position > 0 && artist == null) {
            artist = getItem(position - 1);
        }
        return artist.getName().substring(0, 1);
    }
}
