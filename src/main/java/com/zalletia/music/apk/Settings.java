/*
 * Stores theme choices in SharedPreferences under fixed keys and holds the APK theme in use. The
 * static read helpers return the caller's default when a key is absent, and the write helpers use
 * apply(), so writes are asynchronous. ApkThemeON marks the layout setting as -1, then resolves
 * the package into a Context and, only if that succeeds, builds an APKTheme, records its package
 * name and raises restart. The singleton does nothing until init(), which stores the context and
 * registers it to log each preference change.
 */
package com.zalletia.music.apk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.util.Log;

import com.zalletia.music.data.model.APKTheme;

import java.util.concurrent.locks.ReentrantLock;

public final class Settings implements SharedPreferences.OnSharedPreferenceChangeListener {
    private static final String TAG = Settings.class.getSimpleName();

    //当前索引
    public static final String PREF_THEME_CURRENT_INDEX = "ThemeCurrentIndex";

    //内置主题，竖屏播放界面布局；-1为APK主题；
    public static final String PREF_MUSICPLAY_LAYOUT = "pref_apktheme_layout";
    //APK主题皮肤包名
    public static final String PREF_APKTHEME_PACKAGE_NAME = "pref_apktheme_package_name";

    /**
     * Created eagerly; its fields stay null until init() is called.
     */
    private static final Settings sInstance = new Settings();

    private Resources mRes;
    private Context mContext;
    /**
     * Static and unsynchronized; replaced by ApkThemeON and cleared by ApkThemeOFF, so readers
     * must handle null.
     */
    public static APKTheme ApkTheme = null;//APK主题资源
    /**
     * Set to true when ApkThemeON succeeds; nothing in this class resets it.
     */
    public static boolean restart = false;

    public static Settings getInstance() {
        return sInstance;
    }

    private Settings() {
        // Intentional empty constructor for singleton.
    }

    private SharedPreferences mPrefs;
    private final ReentrantLock mSettingsValuesLock = new ReentrantLock();

    /**
     * Call once with a Context before relying on the instance; a second call registers the
     * listener on the new preferences again.
     */
    public static void init(final Context context) {
        sInstance.onCreate(context);
    }

    private void onCreate(final Context context) {
        mContext = context;
        mRes = context.getResources();
        mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        // SharedPreferences holds listeners weakly; the static sInstance keeps this one reachable.
        mPrefs.registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * The value -1 here means an APK theme rather than a built-in layout.
     */
    public static int readThemeSettingID(final SharedPreferences prefs, final int def) {
        return prefs.getInt(PREF_MUSICPLAY_LAYOUT, def);
    }

    public static void writeThemeSettingID(final SharedPreferences prefs, final int ind) {
        prefs.edit()
                .putInt(PREF_MUSICPLAY_LAYOUT, ind)
                .apply();
    }

    public static int readThemeCurrentIndex(final SharedPreferences prefs, final int def) {
        return prefs.getInt(PREF_THEME_CURRENT_INDEX, def);
    }

    public static String readApkThemePackageName(final SharedPreferences prefs, final String def) {
        return prefs.getString(PREF_APKTHEME_PACKAGE_NAME, def);
    }

    /**
     * packageName may be null; ApkThemeOFF relies on that.
     */
    public static void writeApkThemePackageName(final SharedPreferences prefs, final String packageName) {
        prefs.edit()
                .putString(PREF_APKTHEME_PACKAGE_NAME, packageName)
                .apply();
    }

    public static void writeThemeCurrentIndex(final SharedPreferences prefs, final int ind) {
        prefs.edit()
                .putInt(PREF_THEME_CURRENT_INDEX, ind)
                .apply();
    }

    public static void ApkThemeON(final Context context, final SharedPreferences prefs, final String apkPackageName) {
        // -1 is written before the lookup, so the layout switches to APK mode even when the
        // package cannot be opened; then ApkTheme stays null and the stored package name is
        // unchanged.
        writeThemeSettingID(prefs, -1);
        ApkTheme = null;

        Context apkContext = APKTheme.getContextFromPackageName(context, apkPackageName);
        // Example: "com.music.skin.blue" installed gives a Context, a new APKTheme, the name saved
        // and restart true; an uninstalled name gives only the -1.
        if (apkContext != null) {//包名进行APK主题切换
            ApkTheme = new APKTheme(apkContext, apkPackageName);
            writeApkThemePackageName(prefs, apkPackageName);
            restart = true;
        }
    }

    public static void ApkThemeOFF(final SharedPreferences prefs) {
        ApkTheme = null;
        // A null value passed to putString removes the key, so later reads return the caller's
        // default.
        writeApkThemePackageName(prefs, null);
    }

    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences,
                                          final String key) {
        // Logs every change; no key is acted on.
        Log.d(TAG, "onSharedPreferenceChanged");
    }


}
