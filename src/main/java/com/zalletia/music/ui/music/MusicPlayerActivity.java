/*
 * Opened through startMusicPlayerActivity, and fills the window's content area with a
 * MusicPlayerFragment.
 */
package com.zalletia.music.ui.music;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalletia.music.ui.base.BaseActivity;

/**
 * Hosts the full player.
 */
public class MusicPlayerActivity extends BaseActivity {

    public static void startMusicPlayerActivity(Context context) {
        context.startActivity(new Intent(context, MusicPlayerActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is recreated, the fragment manager restores the existing fragment, so
        // adding one only on first creation avoids a second player on top.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new MusicPlayerFragment())
                    .commit();
        }
    }
}
