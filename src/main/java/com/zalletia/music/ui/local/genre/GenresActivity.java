/*
 * Opened through startGenresActivity. onCreate passes a new GenresFragment, the pages_genres_title
 * string and the saved state to setUpToolbarScreen, which places the fragment under the toolbar.
 */
package com.zalletia.music.ui.local.genre;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalletia.music.R;
import com.zalletia.music.ui.base.BaseActivity;

/**
 * Hosts GenresFragment under a toolbar with a back arrow.
 */
public class GenresActivity extends BaseActivity {

    public static void startGenresActivity(Context context) {
        context.startActivity(new Intent(context, GenresActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolbarScreen(R.string.pages_genres_title, new GenresFragment(), savedInstanceState);
    }
}
