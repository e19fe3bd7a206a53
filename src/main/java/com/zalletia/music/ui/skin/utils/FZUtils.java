/*
 * Shows or hides a view.
 */
package com.zalletia.music.ui.skin.utils;

import android.view.View;

public class FZUtils {

    public static void setGone(View view, boolean gone) {
        view.setVisibility(gone ? View.GONE : View.VISIBLE);
    }
}
