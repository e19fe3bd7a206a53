/*
 * Static getters and setters over the default SharedPreferences, one key per setting, each getter
 * falling back to false, 0 or null when the key is unset. Every setter writes with apply(), so the
 * next getter sees the new value at once while the disk write happens in the background. Player
 * reads play mode, playlist JSON, fade-out, shake and sleep settings from here each time it needs
 * them, so a change takes effect without restarting the player.
 */
package com.zalletia.music.data.source;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalletia.music.player.PlayMode;

/**
 * The app's settings in the default shared preferences.
 */
public class PreferenceManager {

    private static final String KEY_SCAN_LIMIT_SIZE = "scan_limit_size";
    private static final String KEY_SCAN_LIMIT_DURATION = "scan_limit_duration";
    private static final String KEY_PLAY_LIST = "play_list";
    private static final String KEY_PLAY_MODE = "play_mode";
    private static final String KEY_FADE_OUT = "fade_out";
    private static final String KEY_SHAKE_PHONE = "shake_phone";
    /**
     * The sleep switch and the sleep minutes use two keys that differ by one letter; keep them
     * apart when renaming.
     */
    private static final String KEY_SLEEPING_TIME = "sleeping_time";
    private static final String KEY_SLEEPING_TIMES = "sleeping_times";

    /**
     * Looked up on every call; no instance is cached here.
     */
    private static SharedPreferences preferences(Context context) {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean isScanLimitSize(Context context) {
        return preferences(context).getBoolean(KEY_SCAN_LIMIT_SIZE, false);
    }

    public static boolean isScanLimitDuration(Context context) {
        return preferences(context).getBoolean(KEY_SCAN_LIMIT_DURATION, false);
    }

    public static void setScanLimitSize(Context context, boolean limit) {
        preferences(context).edit().putBoolean(KEY_SCAN_LIMIT_SIZE, limit).apply();
    }

    public static void setScanLimitDuration(Context context, boolean limit) {
        preferences(context).edit().putBoolean(KEY_SCAN_LIMIT_DURATION, limit).apply();
    }

    /** The current playlist as JSON, or null when none is stored. */
    public static String getPlayList(Context context) {
        return preferences(context).getString(KEY_PLAY_LIST, null);
    }

    public static void setPlayList(Context context, String json) {
        // The JSON is written as given; Player passes the Gson output of its current PlayList.
        preferences(context).edit().putString(KEY_PLAY_LIST, json).apply();
    }

    public static PlayMode getPlayMode(Context context) {
        String name = preferences(context).getString(KEY_PLAY_MODE, null);
        // Stored as the constant's name; valueOf throws IllegalArgumentException for a string that
        // names no PlayMode constant.
        return name == null ? PlayMode.getDefault() : PlayMode.valueOf(name);
    }

    public static void setPlayMode(Context context, PlayMode playMode) {
        // name() is the form valueOf in getPlayMode reads back.
        preferences(context).edit().putString(KEY_PLAY_MODE, playMode.name()).apply();
    }

    public static boolean isFadeOut(Context context) {
        return preferences(context).getBoolean(KEY_FADE_OUT, false);
    }

    public static void setFadeOut(Context context, boolean fadeOut) {
        preferences(context).edit().putBoolean(KEY_FADE_OUT, fadeOut).apply();
    }

    public static boolean isShakePhone(Context context) {
        return preferences(context).getBoolean(KEY_SHAKE_PHONE, false);
    }

    public static void setShakePhone(Context context, boolean shakePhone) {
        preferences(context).edit().putBoolean(KEY_SHAKE_PHONE, shakePhone).apply();
    }

    /** Whether the sleep timer is on. */
    public static boolean isSleepingTime(Context context) {
        return preferences(context).getBoolean(KEY_SLEEPING_TIME, false);
    }

    public static void setSleepingTime(Context context, boolean sleepingTime) {
        preferences(context).edit().putBoolean(KEY_SLEEPING_TIME, sleepingTime).apply();
    }

    /** Sleep timer minutes, 0 when none is chosen. */
    public static int getSleepingTimes(Context context) {
        return preferences(context).getInt(KEY_SLEEPING_TIMES, 0);
    }

    public static void setSleepingTimes(Context context, int minutes) {
        preferences(context).edit().putInt(KEY_SLEEPING_TIMES, minutes).apply();
    }
}
