/*
 * Formats a duration in milliseconds as mm:ss, or as h:mm:ss once it reaches an hour.
 */
package com.zalletia.music.utils;

import android.annotation.SuppressLint;

public class TimeUtils {
    @SuppressLint("DefaultLocale")
    public static String formatDuration(int duration) {
        String time;
        int second,minutes,hours;
        duration /= 1000;
        minutes = duration / 60;
        hours = minutes / 60;
        minutes %= 60;
        second = duration % 60;
        // 3,725,000 ms gives 3725 s, which is 1 h 2 min 5 s and shows as " 1:02:05" because %2d
        // pads the hour with a space; leftover milliseconds are dropped.
        if (hours != 0) {
            time = String.format("%2d:%02d:%02d", hours, minutes, second);
        } else {
            time = String.format("%02d:%02d",minutes, second);
        }
        return time;
    }
}
