/*
 * Opens the settings screen.
 */
package com.zalletia.music.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalletia.music.R;
import com.zalletia.music.ui.base.BaseActivity;

/**
 * Hosts SettingsFragment under a toolbar whose up button closes the screen (BaseActivity).
 */
public class SettingsActivity extends BaseActivity {

    /**
     * Needs no extras: the screen is fully described by its fragment.
     */
    public static void startSettingsActivity(Context context) {
        context.startActivity(new Intent(context, SettingsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // savedInstanceState goes to setUpToolbarScreen, which receives it along with a new
        // SettingsFragment on each create.
        setUpToolbarScreen(R.string.scan_title_settings, new SettingsFragment(), savedInstanceState);
    }
}
