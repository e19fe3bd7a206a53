/*
 * Wires a ThemeItemViewHolder to its item layout. The constructor finds the picture, the check
 * mark and the content row in the source view, casts them to their types and stores them on the
 * holder. It then makes a tap on the content row call onSelectTheme. unbind undoes all of this, so
 * it can run only once per binding.
 */
package com.zalletia.music.ui.skin.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalletia.music.R;

import net.wujingchao.android.view.SimpleTagImageView;

public class LocalThemeAdapter$ThemeItemViewHolder_ViewBinding<T extends LocalThemeAdapter.ThemeItemViewHolder> implements Unbinder {
  protected T target;

  private View llContentView;

  @UiThread
  public LocalThemeAdapter$ThemeItemViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error raised when the id is absent from the source
    // view.
    target.mIvPicture = Utils.findRequiredViewAsType(source, R.id.img_griditem_theme_personal, "field 'mIvPicture'", SimpleTagImageView.class);
    target.mCheckView = Utils.findRequiredViewAsType(source, R.id.griditem_check_theme_personal, "field 'mCheckView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_content, "field 'mLinearLayout' and method 'onSelectTheme'");
    target.mLinearLayout = Utils.castView(view, R.id.ll_content, "field 'mLinearLayout'", LinearLayout.class);
    // The row is kept here so unbind can still detach its listener after the holder's field has
    // been nulled.
    llContentView = view;
    // The debouncing listener drops rapid repeat clicks, so onSelectTheme is not run twice for one
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectTheme();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so the clearing below runs once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvPicture = null;
    target.mCheckView = null;
    target.mLinearLayout = null;

    // Removing the listener drops the anonymous listener's hold on the holder.
    llContentView.setOnClickListener(null);
    llContentView = null;

    this.target = null;
  }
}
