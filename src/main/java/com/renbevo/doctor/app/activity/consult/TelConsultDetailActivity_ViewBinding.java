/*
 * Connects each of the twenty view fields of TelConsultDetailActivity to its view in the layout,
 * and releases them again on unbind. The constructor that takes only the activity searches from
 * the activity window's decor view, so the content view must already be set. Every lookup is a
 * required one, so a layout missing any of these ids fails during binding rather than leaving a
 * field null.
 */
package com.renbevo.doctor.app.activity.consult;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbevo.doctor.app.R;

public class TelConsultDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are bound; it is set to null on unbind, which marks the binding as
   * spent.
   */
  private TelConsultDetailActivity target;

  @UiThread
  public TelConsultDetailActivity_ViewBinding(TelConsultDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TelConsultDetailActivity_ViewBinding(TelConsultDetailActivity target, View source) {
    this.target = target;

    // Each call finds the id under source and casts the view to the given class; the quoted field
    // name only labels the error raised when the view is missing or is of another type.
    target.finishImage = Utils.findRequiredViewAsType(source, R.id.finishImage, "field 'finishImage'", ImageView.class);
    target.jietongImage = Utils.findRequiredViewAsType(source, R.id.jietongImage, "field 'jietongImage'", ImageView.class);
    target.statusText = Utils.findRequiredViewAsType(source, R.id.statusText, "field 'statusText'", TextView.class);
    target.consultMinuteText = Utils.findRequiredViewAsType(source, R.id.consultMinuteText, "field 'consultMinuteText'", TextView.class);
    target.realNameText = Utils.findRequiredViewAsType(source, R.id.realNameText, "field 'realNameText'", TextView.class);
    target.sexText = Utils.findRequiredViewAsType(source, R.id.sexText, "field 'sexText'", TextView.class);
    target.ageText = Utils.findRequiredViewAsType(source, R.id.ageText, "field 'ageText'", TextView.class);
    target.amountText = Utils.findRequiredViewAsType(source, R.id.amountText, "field 'amountText'", TextView.class);
    target.payTimeText = Utils.findRequiredViewAsType(source, R.id.payTimeText, "field 'payTimeText'", TextView.class);
    target.finishTimeText = Utils.findRequiredViewAsType(source, R.id.finishTimeText, "field 'finishTimeText'", TextView.class);
    target.degreeText = Utils.findRequiredViewAsType(source, R.id.degreeText, "field 'degreeText'", TextView.class);
    target.evaluateContentText = Utils.findRequiredViewAsType(source, R.id.evaluateContentText, "field 'evaluateContentText'", TextView.class);
    target.evaluateTimeText = Utils.findRequiredViewAsType(source, R.id.evaluateTimeText, "field 'evaluateTimeText'", TextView.class);
    target.payStatusText = Utils.findRequiredViewAsType(source, R.id.payStatusText, "field 'payStatusText'", TextView.class);
    // The layout rows are cast to RelativeLayout or LinearLayout, so changing a row's view type in
    // the layout needs the matching field type here and in the activity.
    target.caseInfoLayout = Utils.findRequiredViewAsType(source, R.id.caseInfoLayout, "field 'caseInfoLayout'", RelativeLayout.class);
    target.summaryLayout = Utils.findRequiredViewAsType(source, R.id.summaryLayout, "field 'summaryLayout'", RelativeLayout.class);
    target.finishLayout = Utils.findRequiredViewAsType(source, R.id.finishLayout, "field 'finishLayout'", LinearLayout.class);
    target.degreeLayout = Utils.findRequiredViewAsType(source, R.id.degreeLayout, "field 'degreeLayout'", LinearLayout.class);
    target.evaluateContentLayout = Utils.findRequiredViewAsType(source, R.id.evaluateContentLayout, "field 'evaluateContentLayout'", LinearLayout.class);
    target.evaluateTimeLayout = Utils.findRequiredViewAsType(source, R.id.evaluateTimeLayout, "field 'evaluateTimeLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TelConsultDetailActivity target = this.target;
    // A second unbind finds target already null and throws, so unbind may run at most once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is set back to null, so the activity holds no view references after
    // destroy.
    target.finishImage = null;
    target.jietongImage = null;
    target.statusText = null;
    target.consultMinuteText = null;
    target.realNameText = null;
    target.sexText = null;
    target.ageText = null;
    target.amountText = null;
    target.payTimeText = null;
    target.finishTimeText = null;
    target.degreeText = null;
    target.evaluateContentText = null;
    target.evaluateTimeText = null;
    target.payStatusText = null;
    target.caseInfoLayout = null;
    target.summaryLayout = null;
    target.finishLayout = null;
    target.degreeLayout = null;
    target.evaluateContentLayout = null;
    target.evaluateTimeLayout = null;
  }
}
