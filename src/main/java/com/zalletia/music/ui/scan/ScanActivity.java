/*
 * Opens the music-scan screen.
 */
package com.zalletia.music.ui.scan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalletia.music.R;
import com.zalletia.music.ui.base.BaseActivity;

/**
 * Hosts ScanFragment under a toolbar whose up button closes the screen (BaseActivity).
 */
public class ScanActivity extends BaseActivity {

    /**
     * A plain explicit intent with no extras: the scan screen needs no arguments.
     */
    public static void startScanActivity(Context context) {
        context.startActivity(new Intent(context, ScanActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // savedInstanceState is passed along, so setUpToolbarScreen can decide whether a new
        // fragment is needed after recreation.
        setUpToolbarScreen(R.string.scan_title_scan, new ScanFragment(), savedInstanceState);
    }
}
