/*
 * Finds the required toolbar in the source view and stores it on the target; unbind clears that
 * field and the target reference.
 */
package com.zalletia.music.ui.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalletia.music.R;

/**
 * Binds PlayListDetailsActivity's toolbar; DetailsPlaylistActivity_ViewBinding builds on it.
 */
public class PlayListDetailsActivity_ViewBinding<T extends PlayListDetailsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PlayListDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the layout has no R.id.toolbar or that view is not a
    // Toolbar.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;

    this.target = null;
  }
}
