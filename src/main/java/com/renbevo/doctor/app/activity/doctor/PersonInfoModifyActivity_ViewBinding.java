/*
 * Connects PersonInfoModifyActivity's annotated view fields to the views in its layout and
 * disconnects them again. The constructor looks up each id in a source view, by default the
 * window's decor view, and stores the typed result in the activity's field. unbind nulls the same
 * fields together with its own reference to the activity, so a binding can be released once.
 */
package com.renbevo.doctor.app.activity.doctor;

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

public class PersonInfoModifyActivity_ViewBinding implements Unbinder {
  private PersonInfoModifyActivity target;

  @UiThread
  public PersonInfoModifyActivity_ViewBinding(PersonInfoModifyActivity target) {
    // Uses the whole window as the search root, so the layout must already be set with
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonInfoModifyActivity_ViewBinding(PersonInfoModifyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or the view has a different type, so a
    // layout change shows up as an error here.
    target.headIconLayout = Utils.findRequiredViewAsType(source, R.id.headIconLayout, "field 'headIconLayout'", LinearLayout.class);
    target.headIconImage = Utils.findRequiredViewAsType(source, R.id.headIconImage, "field 'headIconImage'", ImageView.class);
    target.realNameLayout = Utils.findRequiredViewAsType(source, R.id.realNameLayout, "field 'realNameLayout'", LinearLayout.class);
    target.realNameText = Utils.findRequiredViewAsType(source, R.id.realNameText, "field 'realNameText'", TextView.class);
    target.sexLayout = Utils.findRequiredViewAsType(source, R.id.sexLayout, "field 'sexLayout'", LinearLayout.class);
    target.sexText = Utils.findRequiredViewAsType(source, R.id.sexText, "field 'sexText'", TextView.class);
    target.answerMobileLayout = Utils.findRequiredViewAsType(source, R.id.answerMobileLayout, "field 'answerMobileLayout'", LinearLayout.class);
    target.answerMobileText = Utils.findRequiredViewAsType(source, R.id.answerMobileText, "field 'answerMobileText'", TextView.class);
    target.birthdayLayout = Utils.findRequiredViewAsType(source, R.id.birthdayLayout, "field 'birthdayLayout'", LinearLayout.class);
    target.birthdayText = Utils.findRequiredViewAsType(source, R.id.birthdayText, "field 'birthdayText'", TextView.class);
    target.mobileLayout = Utils.findRequiredViewAsType(source, R.id.mobileLayout, "field 'mobileLayout'", LinearLayout.class);
    target.mobileText = Utils.findRequiredViewAsType(source, R.id.mobileText, "field 'mobileText'", TextView.class);
    target.archivesLayout = Utils.findRequiredViewAsType(source, R.id.archivesLayout, "field 'archivesLayout'", LinearLayout.class);
    target.payPwdLayout = Utils.findRequiredViewAsType(source, R.id.payPwdLayout, "field 'payPwdLayout'", RelativeLayout.class);
    target.qrcodeLayout = Utils.findRequiredViewAsType(source, R.id.qrcodeLayout, "field 'qrcodeLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonInfoModifyActivity target = this.target;
    // A second unbind call fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled, so the activity no longer holds these
    // views.
    target.headIconLayout = null;
    target.headIconImage = null;
    target.realNameLayout = null;
    target.realNameText = null;
    target.sexLayout = null;
    target.sexText = null;
    target.answerMobileLayout = null;
    target.answerMobileText = null;
    target.birthdayLayout = null;
    target.birthdayText = null;
    target.mobileLayout = null;
    target.mobileText = null;
    target.archivesLayout = null;
    target.payPwdLayout = null;
    target.qrcodeLayout = null;
  }
}
