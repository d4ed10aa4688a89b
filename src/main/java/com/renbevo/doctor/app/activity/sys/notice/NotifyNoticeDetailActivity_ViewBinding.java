/*
 * Fills and clears the four view fields of NotifyNoticeDetailActivity. ButterKnife.bind finds this
 * class by the activity's class name plus _ViewBinding and returns the instance as the activity's
 * Unbinder.
 */
package com.renbevo.doctor.app.activity.sys.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbevo.doctor.app.R;

public class NotifyNoticeDetailActivity_ViewBinding implements Unbinder {

    private NotifyNoticeDetailActivity target;

    @UiThread
    public NotifyNoticeDetailActivity_ViewBinding(NotifyNoticeDetailActivity target) {
        // Searches the whole window through the decor view, so setContentView must already have
        // run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NotifyNoticeDetailActivity_ViewBinding(NotifyNoticeDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different type, naming the
        // field in the message.
        target.articleTitleText = Utils.findRequiredViewAsType(source, R.id.articleTitleText, "field 'articleTitleText'", TextView.class);
        target.dateText = Utils.findRequiredViewAsType(source, R.id.dateText, "field 'dateText'", TextView.class);
        target.articleImage = Utils.findRequiredViewAsType(source, R.id.articleImage, "field 'articleImage'", ImageView.class);
        target.contentText = Utils.findRequiredViewAsType(source, R.id.contentText, "field 'contentText'", WebView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        NotifyNoticeDetailActivity target = this.target;
        // target is cleared before the fields are nulled, so a second unbind fails with this
        // exception instead of silently repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.articleTitleText = null;
        target.dateText = null;
        target.articleImage = null;
        target.contentText = null;
    }
}
