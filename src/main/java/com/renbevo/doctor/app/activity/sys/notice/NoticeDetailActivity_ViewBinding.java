/*
 * Looks up the title, date, image and content views of NoticeDetailActivity by id, stores them in
 * its fields, and clears them in unbind. The single-argument constructor uses the activity's decor
 * view as the search root. Each lookup fails if the id is missing or the view has the wrong type,
 * for example a view under contentText that is not a WebView.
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

public class NoticeDetailActivity_ViewBinding implements Unbinder {
  private NoticeDetailActivity target;

  @UiThread
  public NoticeDetailActivity_ViewBinding(NoticeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeDetailActivity_ViewBinding(NoticeDetailActivity target, View source) {
    this.target = target;

    target.articleTitleText = Utils.findRequiredViewAsType(source, R.id.articleTitleText, "field 'articleTitleText'", TextView.class);
    target.dateText = Utils.findRequiredViewAsType(source, R.id.dateText, "field 'dateText'", TextView.class);
    target.articleImage = Utils.findRequiredViewAsType(source, R.id.articleImage, "field 'articleImage'", ImageView.class);
    target.contentText = Utils.findRequiredViewAsType(source, R.id.contentText, "field 'contentText'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeDetailActivity target = this.target;
    // unbind nulls target before clearing the fields, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.articleTitleText = null;
    target.dateText = null;
    target.articleImage = null;
    target.contentText = null;
  }
}
