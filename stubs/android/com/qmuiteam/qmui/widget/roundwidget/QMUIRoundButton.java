// Stand-in for QMUI 1.x QMUIRoundButton: a Button on a rounded solid background.
package com.qmuiteam.qmui.widget.roundwidget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.widget.Button;

public class QMUIRoundButton extends Button {

    public QMUIRoundButton(Context context) {
        this(context, null);
    }

    public QMUIRoundButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    /**
     * None of QMUI's qmui_ attributes (background colour, border colour and width, radius) are
     * read here, though the library's button applies them.
     */
    public QMUIRoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A selector set in the layout stays; a plain colour becomes the fill; otherwise a blue fill.
        Drawable old = getBackground();
        if (old instanceof StateListDrawable) {
            return;
        }
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(old instanceof ColorDrawable ? ((ColorDrawable) old).getColor() : 0xFF3A8FEA);
        ViewCompat.setBackground(this, bg);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (getBackground() instanceof GradientDrawable)
            ((GradientDrawable) getBackground()).setCornerRadius(Math.min(w, h) / 2f);
    }
}
