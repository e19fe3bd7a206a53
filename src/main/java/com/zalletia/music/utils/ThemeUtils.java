/*
 * Sets an image view's picture from the loaded theme APK when that APK supplies the theme
 * resource; otherwise it uses the app's own resource, recolored by BitmapUtils.setBitmapColor with
 * a fixed color value.
 */
package com.zalletia.music.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.zalletia.music.apk.Settings;

public class ThemeUtils {

    public static final void setImageButtonIfResourcesIsVisibility(Context context, ImageView imgView, int resourcesId,
                                                                   int themeResourcesId) {
        Resources res = context.getResources();
        int color = 0x00FFFFFF;
        // A missing theme and a missing theme resource both fall back to the same recolored app
        // image.
        if (Settings.ApkTheme != null) {
            Drawable drawable = Settings.ApkTheme.getResourcesFromApk(themeResourcesId);
            if (drawable == null) {
                imgView.setImageBitmap(BitmapUtils.setBitmapColor(res, resourcesId, color));
            } else {
                imgView.setImageDrawable(drawable);
            }
        } else {
            imgView.setImageBitmap(BitmapUtils.setBitmapColor(res, resourcesId, color));
        }
    }
}
