/*
 * Stand-in for PrefUtils of the changeskin library: keeps the chosen skin package.
 */
package com.zhy.changeskin.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefUtils {

    private static final String KEY_PLUGIN_PKG = "plugin_pkg";

    private final SharedPreferences mPrefs;

    public PrefUtils(Context context) {
        mPrefs = context.getSharedPreferences("changeskin", Context.MODE_PRIVATE);
    }

    /**
     * Null removes the stored package.
     */
    public void putPluginPkg(String packageName) {
        mPrefs.edit().putString(KEY_PLUGIN_PKG, packageName).apply();
    }

    public String getPluginPkg() {
        return mPrefs.getString(KEY_PLUGIN_PKG, null);
    }
}
