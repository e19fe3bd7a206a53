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
        setContentView(R.layout.pages_activity_toolbar);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.pages_genres_title);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.pages_content, new GenresFragment())
                    .commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
