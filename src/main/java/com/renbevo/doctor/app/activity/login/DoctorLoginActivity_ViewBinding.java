/*
 * Connects DoctorLoginActivity's annotated view fields to views in its layout and clears them
 * again. Each lookup throws if the id is missing or the view has the wrong type, and names the
 * field in the message. unbind clears the target reference first, so a second call fails with
 * IllegalStateException, and then nulls every field.
 */
package com.renbevo.doctor.app.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.renbevo.doctor.app.R;
import com.renbevo.doctor.app.widget.TimeButton;

public class DoctorLoginActivity_ViewBinding implements Unbinder {
    private DoctorLoginActivity target;

    @UiThread
    public DoctorLoginActivity_ViewBinding(DoctorLoginActivity target) {
        // The decor view spans the whole window, so this constructor finds the content views only
        // after setContentView has run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DoctorLoginActivity_ViewBinding(DoctorLoginActivity target, View source) {
        this.target = target;

        target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.phoneEditText, "field 'phoneEditText'", EditText.class);
        target.verifyCodeText = Utils.findRequiredViewAsType(source, R.id.verifyCodeText, "field 'verifyCodeText'", EditText.class);
        target.getVerifyCodeBtn = Utils.findRequiredViewAsType(source, R.id.getVerifyCodeBtn, "field 'getVerifyCodeBtn'", TimeButton.class);
        target.weixinloginImage = Utils.findRequiredViewAsType(source, R.id.weixinloginImage, "field 'weixinloginImage'", ImageView.class);
        target.qqloginImage = Utils.findRequiredViewAsType(source, R.id.qqloginImage, "field 'qqloginImage'", ImageView.class);
        target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submitBtn, "field 'submitBtn'", QMUIRoundButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local lets the field be cleared before the view fields, so any
        // repeated call trips the guard below.
        DoctorLoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.phoneEditText = null;
        target.verifyCodeText = null;
        target.getVerifyCodeBtn = null;
        target.weixinloginImage = null;
        target.qqloginImage = null;
        target.submitBtn = null;
    }
}
