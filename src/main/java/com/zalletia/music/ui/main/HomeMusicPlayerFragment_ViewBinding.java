/*
 * Wires the views and click handler of HomeMusicPlayerFragment to the inflated layout, on top of
 * the bindings done by the base fragment's binder. unbind() clears them all again. Each required
 * lookup throws if the id is absent or has another view type, and the message names the field or
 * method involved.
 */
package com.zalletia.music.ui.main;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalletia.music.R;
import com.zalletia.music.ui.music.BaseMusicPlayerFragment_ViewBinding;

public class HomeMusicPlayerFragment_ViewBinding<T extends HomeMusicPlayerFragment> extends BaseMusicPlayerFragment_ViewBinding<T> {
  private View llContentView;

  @UiThread
  public HomeMusicPlayerFragment_ViewBinding(final T target, View source) {
    super(target, source);

    target.imageViewAlbum = Utils.findRequiredViewAsType(source, R.id.image_view_album, "field 'imageViewAlbum'", ImageView.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.text_view_name, "field 'textViewName'", TextView.class);
    target.textViewArtist = Utils.findRequiredViewAsType(source, R.id.text_view_artist, "field 'textViewArtist'", TextView.class);
    target.toggleView = Utils.findRequiredViewAsType(source, R.id.button_play_toggle, "field 'toggleView'", AppCompatImageView.class);
    View view;
    // The ll_content view is kept in a field so unbind can remove its listener.
    // DebouncingOnClickListener ignores a second tap arriving within the same frame.
    view = Utils.findRequiredView(source, R.id.ll_content, "method 'onPlayDetail'");
    llContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayDetail();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is captured in a local before super.unbind() runs, so the subclass fields can
    // still be cleared afterwards.
    T target = this.target;

    super.unbind();

    target.imageViewAlbum = null;
    target.textViewName = null;
    target.textViewArtist = null;
    target.toggleView = null;

    llContentView.setOnClickListener(null);
    llContentView = null;
  }
}
