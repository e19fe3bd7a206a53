/*
 * Mutable row for a theme list: title, package, preview drawable, cache key, type and selected
 * state; isLabel marks title rows.
 */
package com.zalletia.music.apk;

import android.graphics.drawable.Drawable;

public class LocalTheme {

    public String title;
    public String packageName;
    public Drawable drawable;
    public boolean isSelected;
    public String cacheKey;
    public int type = 0;
    public boolean isLabel;//是否是标题

    public LocalTheme(String title, String packageName, String cacheKey,int type,boolean isLabel, Drawable drawable) {
        this.title = title;
        this.packageName = packageName;
        this.cacheKey = cacheKey;
        this.type=type;
        this.isLabel = isLabel;
        this.drawable = drawable;
    }

    @Override
    public String toString() {
        // String conversion yields the package name, which may be null.
        return packageName;
    }
}
