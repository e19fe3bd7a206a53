/*
 * Looks up the pager, the toolbar and the ad container in the source and stores them in
 * MainActivity's fields. It also loads the home_titles string array into mTitles. unbind sets only
 * the three view fields back to null; mTitles is a resource array, not a view, and stays set.
 */
package com.zalletia.music.ui.main;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalletia.music.R;
import com.zalletia.music.ui.widget.CustomViewPager;

/**
 * Binds MainActivity's pager, toolbar, ad container and page titles. The source is the decor view.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", CustomViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // A missing ad view or one that is not a LinearLayout fails the binding, like the two lookups
    // above.
    target.ll_ad = Utils.findRequiredViewAsType(source, R.id.ad, "field 'll_ad'", LinearLayout.class);

    // Resources are reached through the source view's context, so the titles follow that context's
    // configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mTitles = res.getStringArray(R.array.home_titles);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.toolbar = null;
    target.ll_ad = null;

    this.target = null;
  }
}
