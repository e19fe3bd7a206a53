/*
 * Looks up text_view_genre in a genre row and stores it in mTextViewGenre, failing if it is
 * missing or is not a TextView. unbind sets the field back to null and allows only one call.
 */
package com.zalletia.music.ui.local.genre;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalletia.music.R;

/**
 * Binds GenresItemView's name text from item_genres.
 */
public class GenresItemView_ViewBinding<T extends GenresItemView> implements Unbinder {
  protected T target;

  @UiThread
  public GenresItemView_ViewBinding(T target, View source) {
    this.target = target;

    target.mTextViewGenre = Utils.findRequiredViewAsType(source, R.id.text_view_genre, "field 'mTextViewGenre'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws once the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextViewGenre = null;

    this.target = null;
  }
}
