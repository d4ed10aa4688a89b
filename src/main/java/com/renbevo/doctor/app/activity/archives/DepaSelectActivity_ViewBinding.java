/*
 * Connects DepaSelectActivity's two RecyclerView fields to its layout. The constructor finds each
 * view by id under the given root, which defaults to the window's decor view, and assigns it.
 * unbind nulls both fields and releases the activity. It may be called only once per binder.
 */
package com.renbevo.doctor.app.activity.archives;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbevo.doctor.app.R;

public class DepaSelectActivity_ViewBinding implements Unbinder {
  private DepaSelectActivity target;

  @UiThread
  public DepaSelectActivity_ViewBinding(DepaSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DepaSelectActivity_ViewBinding(DepaSelectActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails right away if the id is absent from the layout or is not a
    // RecyclerView.
    target.depaRecyclerView = Utils.findRequiredViewAsType(source, R.id.depaRecyclerView, "field 'depaRecyclerView'", RecyclerView.class);
    target.childDepaRecyclerView = Utils.findRequiredViewAsType(source, R.id.childDepaRecyclerView, "field 'childDepaRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DepaSelectActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.depaRecyclerView = null;
    target.childDepaRecyclerView = null;
  }
}
