/*
 * Provides the ButterKnife binding for HomeAdapter.SpaceItemViewHolder. Construction reads the
 * home_space_height dimension as whole pixels into the holder's spaceHeight. Unbind only drops the
 * reference to the holder and throws if it is called a second time.
 */
package com.zalletia.music.ui.main;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.zalletia.music.R;

public class HomeAdapter$SpaceItemViewHolder_ViewBinding<T extends HomeAdapter.SpaceItemViewHolder> implements Unbinder {
  protected T target;

  @Deprecated
  @UiThread
  public HomeAdapter$SpaceItemViewHolder_ViewBinding(T target, View source) {
    // Takes the context from the given view and delegates to the context constructor.
    this(target, source.getContext());
  }

  @UiThread
  public HomeAdapter$SpaceItemViewHolder_ViewBinding(T target, Context context) {
    this.target = target;

    Resources res = context.getResources();
    target.spaceHeight = res.getDimensionPixelSize(R.dimen.home_space_height);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}
