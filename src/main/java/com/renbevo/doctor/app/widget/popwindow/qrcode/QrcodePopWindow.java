/*
 * Shows a centred popup card with a user's avatar, name, score and QR code over the host Activity.
 * The anonymous CommonPopupWindow finds the four views in initView, and the public setters fill
 * them, so they rely on initView having run. showPopWindow centres the card and dims the Activity
 * to half opacity. On dismiss, initWindow's listener restores full opacity, clears the dim flag
 * and then notifies the caller.
 */
package com.renbevo.doctor.app.widget.popwindow.qrcode;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.renbevo.doctor.app.R;
import com.renbevo.doctor.app.utils.ImageLoader;
import com.renbevo.doctor.app.widget.popwindow.CommonPopupWindow;

public class QrcodePopWindow {
    private Activity mContext;
    private CommonPopupWindow window;
    private LayoutInflater inflater;
    private View view;
    /**
     * Corner radius for the avatar, read in pixels from the doctor_image_height dimension.
     */
    private int imgRoundRadius;

    private ImageView headIconImage, qrcodeImage;
    private TextView userNameText, scoreText;

    private QrcodePopWindowListener listener;

    public QrcodePopWindow(Activity context, View view, QrcodePopWindowListener listener) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(mContext);
        this.view = view;
        this.listener = listener;
        imgRoundRadius = mContext.getResources().getDimensionPixelOffset(R.dimen.doctor_image_height);
        // The card is 80% of screen width, so on a 1080-pixel-wide screen it is 864 pixels wide;
        // the cast to int truncates any fraction.
        double screenW = QMUIDisplayHelper.getScreenWidth(context) * 0.8;
        window = new CommonPopupWindow(mContext, R.layout.qrcode_popwindow, (int)screenW, ViewGroup.LayoutParams.WRAP_CONTENT) {
            @Override
            protected void initView() {
                View view = getContentView();
                headIconImage = (ImageView) view.findViewById(R.id.headIconImage);
                userNameText = (TextView) view.findViewById(R.id.userNameText);
                scoreText = (TextView) view.findViewById(R.id.scoreText);
                qrcodeImage = (ImageView) view.findViewById(R.id.qrcodeImage);
            }

            @Override
            protected void initEvent() {

            }

            @Override
            protected void initWindow() {
                super.initWindow();
                PopupWindow pop = getPopupWindow();
                pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = mContext.getWindow()
                                .getAttributes();
                        lp.alpha = 1.0f;
                        mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        mContext.getWindow().setAttributes(lp);
                        // Called after the window is restored, so the caller sees the Activity at
                        // full opacity.
                        if (listener != null) {
                            listener.onChange();
                        }
                    }
                });
            }
        };
        window.getPopupWindow().setAnimationStyle(R.style.DateSelectPop);
    }

    public void setHeadIconImage(String headIconUrl) {
        // Falls back to the default_head_icon image and rounds with imgRoundRadius.
        ImageLoader.loadRoundCenterCropPix(mContext, headIconUrl, headIconImage, R.mipmap.default_head_icon, imgRoundRadius);
    }

    public void setQrcode(String qrcodeImgUrl) {
        // Uses a fixed radius of 10 and the default_pic fallback, unlike the avatar.
        ImageLoader.loadRoundCenterCropPix(mContext, qrcodeImgUrl, qrcodeImage, R.drawable.default_pic, 10);
    }

    public void setUserName(String userName) {
        userNameText.setText(userName);
    }

    public void setScore(String score) {
        // Prepends a fixed label to the given score text.
        scoreText.setText("积分：" + score);
    }

    public void showPopWindow() {
        window.showAtLocation(view, Gravity.CENTER, 0, 0);
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        // Half opacity plus the dim flag; both are reverted by the OnDismissListener.
        lp.alpha = 0.5f;
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mContext.getWindow().setAttributes(lp);
    }

    public interface QrcodePopWindowListener {
        void onChange();
    }
}
