/*
 * Opens the sleep-timer screen.
 */
package com.zalletia.music.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalletia.music.R;
import com.zalletia.music.ui.base.BaseActivity;

/**
 * Hosts SleepingTimeFragment under a toolbar whose up button closes the screen (BaseActivity).
 */
public class SleepingTimeActivity extends BaseActivity {

    /**
     * Any Context can start it. No extras are passed.
     */
    public static void startSleepingTimeActivity(Context context) {
        context.startActivity(new Intent(context, SleepingTimeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // savedInstanceState goes to setUpToolbarScreen, which receives it along with a new
        // SleepingTimeFragment on each create.
        setUpToolbarScreen(R.string.scan_title_sleeping_time, new SleepingTimeFragment(), savedInstanceState);
    }
}
