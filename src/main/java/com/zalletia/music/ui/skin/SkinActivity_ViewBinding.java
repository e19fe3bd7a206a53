/*
 * Binds SkinActivity's toolbar and recycler view by id when constructed, failing if either is
 * missing or of the wrong type. unbind clears both fields and then its target, so it can run only
 * once.
 */
package com.zalletia.music.ui.skin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalletia.music.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class SkinActivity_ViewBinding<T extends SkinActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SkinActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mActSkinToolbar = Utils.findRequiredViewAsType(source, R.id.act_skin_toolbar, "field 'mActSkinToolbar'", Toolbar.class);
    target.mActSkinRecyclerView = Utils.findRequiredViewAsType(source, R.id.act_skin_recyclerView, "field 'mActSkinRecyclerView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mActSkinToolbar = null;
    target.mActSkinRecyclerView = null;

    this.target = null;
  }
}
