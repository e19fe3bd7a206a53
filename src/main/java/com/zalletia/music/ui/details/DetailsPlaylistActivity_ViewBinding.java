/*
 * ButterKnife binding that builds on PlayListDetailsActivity_ViewBinding and connects a debounced
 * click on tv_space to target.onBack.
 */
package com.zalletia.music.ui.details;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalletia.music.R;

public class DetailsPlaylistActivity_ViewBinding<T extends DetailsPlaylistActivity> extends PlayListDetailsActivity_ViewBinding<T> {
  private View tvSpaceView;

  @UiThread
  public DetailsPlaylistActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.tv_space, "method 'onBack'");
    // Kept so that unbind can remove the listener later.
    tvSpaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    super.unbind();

    // The parent unbind runs first; clearing the listener and reference here stops the view from
    // calling into the target.
    tvSpaceView.setOnClickListener(null);
    tvSpaceView = null;
  }
}
