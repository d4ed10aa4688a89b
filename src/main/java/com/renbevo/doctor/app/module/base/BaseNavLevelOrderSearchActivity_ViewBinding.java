/*
 * ButterKnife Unbinder for BaseNavLevelOrderSearchActivity: the constructor copies six header
 * views from a source view into the activity's fields, and unbind clears them again. The
 * single-argument constructor uses the window's decor view as that source.
 */
package com.renbevo.doctor.app.module.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbevo.doctor.app.R;

@SuppressWarnings("unused")
public class BaseNavLevelOrderSearchActivity_ViewBinding implements Unbinder {

    private BaseNavLevelOrderSearchActivity target;

    @UiThread
    public BaseNavLevelOrderSearchActivity_ViewBinding(BaseNavLevelOrderSearchActivity target) {
        // The decor view contains the whole window, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseNavLevelOrderSearchActivity_ViewBinding(BaseNavLevelOrderSearchActivity target, View source) {
        this.target = target;

        // findRequiredView throws IllegalStateException when the id is absent, naming the field
        // from this text.
        target.navCommView = Utils.findRequiredView(source, R.id.navCommView, "field 'navCommView'");
        // The AsType variant also fails when the view it finds is not of the given class.
        target.backLayout = Utils.findRequiredViewAsType(source, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
        target.locLayout = Utils.findRequiredViewAsType(source, R.id.locLayout, "field 'locLayout'", LinearLayout.class);
        target.locText = Utils.findRequiredViewAsType(source, R.id.locText, "field 'locText'", TextView.class);
        target.searchText = Utils.findRequiredViewAsType(source, R.id.searchText, "field 'searchText'", EditText.class);
        target.searchBtn = Utils.findRequiredViewAsType(source, R.id.searchBtn, "field 'searchBtn'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseNavLevelOrderSearchActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference before the fields makes a second unbind hit the check above and
        // throw.
        this.target = null;

        target.navCommView = null;
        target.backLayout = null;
        target.locLayout = null;
        target.locText = null;
        target.searchText = null;
        target.searchBtn = null;
    }
}
