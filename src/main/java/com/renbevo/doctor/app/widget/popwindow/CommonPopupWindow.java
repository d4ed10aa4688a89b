/*
 * Base for popups. The constructor inflates the layout with no parent, calls the subclass's
 * initView and initEvent, wraps the view in a focusable PopupWindow of the given size, then calls
 * initWindow. The hooks run inside the base constructor, before any subclass field initializers.
 * So getPopupWindow() is still null during initView and initEvent, and only initWindow may use it.
 */
package com.renbevo.doctor.app.widget.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 通用弹窗：构造时加载布局并依次调用initView、initEvent、initWindow
 */
public abstract class CommonPopupWindow {

    // private, so the subclasses' own fields of the same names are not shadowed
    private View contentView;
    private PopupWindow popupWindow;

    public CommonPopupWindow(Context context, int layoutRes, int width, int height) {
        contentView = LayoutInflater.from(context).inflate(layoutRes, null, false);
        initView();
        initEvent();
        // The last argument makes the window focusable, so it takes key events such as back while
        // shown.
        popupWindow = new PopupWindow(contentView, width, height, true);
        initWindow();
    }

    public View getContentView() {
        return contentView;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    protected abstract void initView();

    protected abstract void initEvent();

    /**
     * Subclasses may override this to change the window; an override that skips super loses the
     * outside-touch settings below.
     */
    protected void initWindow() {
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
    }

    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // The null check guards calls that happen while the constructor's hooks are still running,
        // before the window exists.
        if (popupWindow != null) {
            popupWindow.showAsDropDown(anchor, xoff, yoff);
        }
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (popupWindow != null) {
            popupWindow.showAtLocation(parent, gravity, x, y);
        }
    }
}
