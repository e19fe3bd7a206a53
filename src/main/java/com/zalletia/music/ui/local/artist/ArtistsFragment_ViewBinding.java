/*
 * Looks up four views in the source view and stores them in ArtistsFragment's fields.
 * Utils.findRequiredViewAsType fails if an id is missing or its view has another type. unbind sets
 * those fields back to null, so the fragment keeps no views afterwards.
 */
package com.zalletia.music.ui.local.artist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalletia.music.R;
import com.zalletia.music.ui.widget.RecyclerViewFastScroller;

/**
 * Binds ArtistsFragment's views from fragment_all_local_music.
 */
public class ArtistsFragment_ViewBinding<T extends ArtistsFragment> implements Unbinder {
  /**
   * Held until unbind; null means the bindings have been cleared.
   */
  protected T target;

  @UiThread
  public ArtistsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.emptyView = Utils.findRequiredViewAsType(source, R.id.text_view_empty, "field 'emptyView'", TextView.class);
    target.fastScroller = Utils.findRequiredViewAsType(source, R.id.fast_scroller, "field 'fastScroller'", RecyclerViewFastScroller.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.emptyView = null;
    target.fastScroller = null;
    target.progressBar = null;
    target.recyclerView = null;

    // Clearing the target is what makes a repeated unbind fail above.
    this.target = null;
  }
}
