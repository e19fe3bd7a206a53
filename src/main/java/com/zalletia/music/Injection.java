/*
 * Returns the application instance as a Context; it is null until that application's onCreate has
 * run.
 */
package com.zalletia.music;

import android.content.Context;

/**
 * 启动注入
 *
 */
public class Injection {

    public static Context provideContext() {
        return MusicPlayerApplication.getInstance();
    }

}
