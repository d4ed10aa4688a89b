/*
 * Connects ConversationActivity's five view fields to the views with matching ids, and clears them
 * again later. The one-argument constructor searches the window's decor view.
 * findRequiredViewAsType fails when a view is missing or has another type, and names the field in
 * its message. unbind may be called only once: it nulls target first, so a second call throws
 * IllegalStateException.
 */
package com.renbevo.doctor.app.rongim.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbevo.doctor.app.R;

public class ConversationActivity_ViewBinding implements Unbinder {
  private ConversationActivity target;

  @UiThread
  public ConversationActivity_ViewBinding(ConversationActivity target) {
    // Uses the whole window as the search root, so it must run after the activity's
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConversationActivity_ViewBinding(ConversationActivity target, View source) {
    this.target = target;

    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
    target.notifyText = Utils.findRequiredViewAsType(source, R.id.notifyText, "field 'notifyText'", TextView.class);
    target.degreeText = Utils.findRequiredViewAsType(source, R.id.degreeText, "field 'degreeText'", TextView.class);
    target.degreeImageView = Utils.findRequiredViewAsType(source, R.id.degreeImageView, "field 'degreeImageView'", ImageView.class);
    target.evaluateContentText = Utils.findRequiredViewAsType(source, R.id.evaluateContentText, "field 'evaluateContentText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomLayout = null;
    target.notifyText = null;
    target.degreeText = null;
    target.degreeImageView = null;
    target.evaluateContentText = null;
  }
}
