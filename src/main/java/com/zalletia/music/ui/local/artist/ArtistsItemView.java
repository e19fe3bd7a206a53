/*
 * Draws one row of the artist list. The constructor inflates the item layout into this view and
 * binds its children and the song-count format string, and bind fills them from an Artist. Artwork
 * is loaded from the file path stored on the artist; when that path is null or empty, the default
 * record image is set directly.
 */
package com.zalletia.music.ui.local.artist;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalletia.music.R;
import com.zalletia.music.data.model.Artist;
import com.zalletia.music.ui.base.adapter.IAdapterView;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * A custom view for list artists.
 */

public class ArtistsItemView extends RelativeLayout implements IAdapterView<Artist> {

  @BindView(R.id.iv_picture)
  ImageView   mIvPicture;
  @BindView(R.id.text_view_song)
  TextView    mTextViewSong;
  @BindView(R.id.text_view_artist)
  TextView    mTextViewArtist;
  @BindString(R.string.mp_artist_num_of_song_formatter)
  String mSongFormatter;

  public ArtistsItemView(Context context) {
    super(context);
    View.inflate(context, R.layout.item_artist, this);
    // Binding must follow the inflate so that the bound ids exist under this view.
    ButterKnife.bind(this);
  }

  @Override
  public void bind(Artist artist, int position) {
    mTextViewArtist.setText(artist.getName());
    // The artist's track count fills the formatter's placeholder, so a count of 12 yields the
    // formatted text with 12 in it.
    mTextViewSong.setText(String.format(mSongFormatter, artist.getNumOfSongs()));
    if (artist.getAlbumArt() != null && !TextUtils.isEmpty(artist.getAlbumArt())) {
      // Picasso shows the default image while the file loads and again if it cannot be read.
      Picasso.with(getContext()).load(new File(artist.getAlbumArt()))
          .placeholder(R.drawable.default_record_album).error(R.drawable.default_record_album).into
          (mIvPicture);
    } else {
      mIvPicture.setImageResource(R.drawable.default_record_album);
    }
  }
}
