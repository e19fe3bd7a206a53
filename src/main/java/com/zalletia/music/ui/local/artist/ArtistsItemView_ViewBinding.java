/*
 * Finds the row's two text views and its image view by id under the given source view, assigns
 * them to the matching fields of an ArtistsItemView, and reads the song-count format string from
 * resources. unbind clears the view fields and drops the target, so calling unbind a second time
 * throws.
 */
package com.zalletia.music.ui.local.artist;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalletia.music.R;

public class ArtistsItemView_ViewBinding<T extends ArtistsItemView> implements Unbinder {
  protected T target;

  @UiThread public ArtistsItemView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or has the wrong type, and names the field
    // in its message.
    target.mTextViewArtist = Utils.findRequiredViewAsType(source, R.id.text_view_artist, "field 'mTextViewArtist'", TextView.class);
    target.mTextViewSong = Utils.findRequiredViewAsType(source, R.id.text_view_song, "field 'mTextViewSong'", TextView.class);
    target.mIvPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'mIvPicture'", ImageView.class);

    Resources res = source.getResources();
    target.mSongFormatter = res.getString(R.string.mp_artist_num_of_song_formatter);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextViewArtist = null;
    target.mTextViewSong = null;
    target.mIvPicture = null;

    this.target = null;
  }
}
