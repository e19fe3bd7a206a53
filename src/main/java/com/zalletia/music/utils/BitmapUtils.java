package com.zalletia.music.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

public class BitmapUtils {

    /**
     * The image resource with every pixel painted in the color's RGB, keeping the pixel's alpha.
     */
    public static Bitmap setBitmapColor(Resources res, int resId, int color) {
        Bitmap source = decodeBitmapFromResource(res, resId);
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(color | 0xFF000000, PorterDuff.Mode.SRC_IN));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }

    /** Null when the resource is not a bitmap. */
    public static Bitmap decodeBitmapFromResource(Resources res, int resId) {
        return BitmapFactory.decodeResource(res, resId);
    }
}
