package com.zalletia.music.ui.skin.utils;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

public class AnimatorUtil {

    /**
     * One short beat: the view grows a little and shrinks back.
     */
    public static void startHeartBeat(View view) {
        ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.3f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.3f, 1f))
                .setDuration(300)
                .start();
    }
}
