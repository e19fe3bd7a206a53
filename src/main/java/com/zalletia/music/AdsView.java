/*
 * Stand-in for the ad service, which is not part of this build: both calls show nothing.
 */
package com.zalletia.music;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

public class AdsView {

    public static void showInterstitial(Context context) {
    }

    public static void showBanner(LinearLayout container, Activity activity) {
    }
}
