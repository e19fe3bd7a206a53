/*
 * Provides the ButterKnife binding for HomeItemView. The constructor finds iv_picture and
 * text_view_title in the source view and assigns them to the view's fields, failing if either is
 * absent or has the wrong type. Unbind nulls both fields and the target.
 */
package com.zalletia.music.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalletia.music.R;

public class HomeItemView_ViewBinding<T extends HomeItemView> implements Unbinder {
  protected T target;

  @UiThread
  public HomeItemView_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'mIvPicture'", ImageView.class);
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.text_view_title, "field 'mTextViewTitle'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvPicture = null;
    target.mTextViewTitle = null;

    this.target = null;
  }
}
