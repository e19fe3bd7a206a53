package com.zalletia.music.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.zalletia.music.R;
import com.zalletia.music.ui.base.BaseActivity;

/**
 * Hosts SleepingTimeFragment under a toolbar whose up button closes the screen.
 */
public class SleepingTimeActivity extends BaseActivity {

    public static void startSleepingTimeActivity(Context context) {
        context.startActivity(new Intent(context, SleepingTimeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_activity_host);
        setSupportActionBar((Toolbar) findViewById(R.id.scan_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.scan_title_sleeping_time);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.scan_fl_content, new SleepingTimeFragment()).commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
