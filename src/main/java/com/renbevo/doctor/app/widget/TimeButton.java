/*
 * A rounded button that counts down, used as a verification-code request button. startTimer resets
 * the count and starts a Timer that ticks once a second on a background thread. Each tick posts to
 * the Handler, which updates the label on the thread that created the button. At zero it restores
 * the idle label, re-enables the button and stops the timer.
 */
package com.renbevo.doctor.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("AppCompatCustomView")
public class TimeButton extends QMUIRoundButton {

    private long remaining = 60;
    private long duration = 60;
    private Timer timer;
    /**
     * Created with the no-argument constructor, so it runs on the thread that builds the view,
     * normally the UI thread; setText and setEnabled are safe from here but not from the
     * TimerTask.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Decrements before showing, so a 60-second run first displays 59, one second after
            // start.
            remaining--;
            if (remaining <= 0) {
                TimeButton.this.setText("获取验证码");
                TimeButton.this.setEnabled(true);
                timer.cancel();
            } else {
                TimeButton.this.setText("重新获取(" + remaining + ")");
                TimeButton.this.setEnabled(false);
            }
        }
    };

    public TimeButton(Context context) {
        super(context);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Always restarts from the length given by setDuration, 60 unless set.
     */
    public void startTimer() {
        remaining = duration;
        // Cancels any running timer so a second call does not leave two tasks decrementing the
        // same counter.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        }, 1000, 1000);
    }
}
