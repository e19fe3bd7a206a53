/*
 * Spins an image around its centre until cancelled.
 */
package com.zalletia.music.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * An ImageView that spins around its centre while a scan runs.
 */
public class RotateImageView extends ImageView {

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startRotateAnimation() {
        // A pivot of 0.5 of the view's own size on both axes keeps the spin on the view's centre.
        RotateAnimation rotate = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // One turn per second, repeated forever, at constant speed, until cancelRotateAnimation is
        // called.
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        startAnimation(rotate);
    }

    public void cancelRotateAnimation() {
        // Stops the animation and returns the view to its resting angle.
        clearAnimation();
    }
}
