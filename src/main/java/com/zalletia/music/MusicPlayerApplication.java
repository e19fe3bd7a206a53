/*
 * Sets up process-wide state at start: default preferences, a static self-reference, the default
 * Calligraphy font and Picasso.
 */
package com.zalletia.music;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zalletia.music.apk.Settings;
import com.squareup.picasso.Picasso;
import com.zhy.changeskin.SkinManager;
import com.zhy.changeskin.base.BaseSkinApplication;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class MusicPlayerApplication extends BaseSkinApplication {

    private static MusicPlayerApplication sInstance;
    private SharedPreferences mPre;

    @Override
    public void onCreate() {
        super.onCreate();
        mPre = PreferenceManager.getDefaultSharedPreferences(this);

        // getInstance returns null until this assignment, so callers such as Injection need
        // onCreate to have run.
        sInstance = this;

        //字体
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/Roboto-Monospace-Regular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());

        // Picasso.with builds the global Picasso instance on its first call.
        Picasso.with(this);

        // With no skin reported, stored theme name becomes "default" and any applied skin is
        // dropped.
        if (!SkinManager.getInstance().isHave) {
            Settings.writeApkThemePackageName(mPre, "default");
            SkinManager.getInstance().removeAnySkin();
        }
    }

    public static MusicPlayerApplication getInstance() {
        return sInstance;
    }


}
