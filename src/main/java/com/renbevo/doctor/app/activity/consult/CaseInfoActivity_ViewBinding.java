/*
 * Looks up the case-info screen's text view and RecyclerView by id in the given root View and
 * assigns them to the activity's fields; unbind clears those fields again. The one-argument
 * constructor uses the window's decor view as that root.
 */
package com.renbevo.doctor.app.activity.consult;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbevo.doctor.app.R;

public class CaseInfoActivity_ViewBinding implements Unbinder {
  private CaseInfoActivity target;

  @UiThread
  public CaseInfoActivity_ViewBinding(CaseInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaseInfoActivity_ViewBinding(CaseInfoActivity target, View source) {
    this.target = target;

    target.caseInfoText = Utils.findRequiredViewAsType(source, R.id.caseInfoText, "field 'caseInfoText'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaseInfoActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because target was set to null by
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.caseInfoText = null;
    target.recyclerView = null;
  }
}
