/*
 * Stand-in for BaseSkinApplication of the changeskin library: sets SkinManager up at start.
 */
package com.zhy.changeskin.base;

import android.app.Application;

import com.zhy.changeskin.SkinManager;

public class BaseSkinApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SkinManager.getInstance().init(this);
    }
}
