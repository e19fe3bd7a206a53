package com.zalletia.music.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.zalletia.music.R;

import rx.Subscription;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Activity base: applies the Calligraphy default font and keeps the RxBus subscription of
 * subscribeEvents() for the activity's lifetime.
 */
public class BaseActivity extends AppCompatActivity {

    private Subscription mSubscription;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSubscription = subscribeEvents();
    }

    /**
     * Shows the pages_activity_toolbar layout: a toolbar with the title and an up button that
     * closes the screen, over pages_content, which holds the fragment when one is given.
     */
    protected void setUpToolbarScreen(@StringRes int title, Fragment fragment, Bundle savedInstanceState) {
        setContentView(R.layout.pages_activity_toolbar);
        supportActionBar((Toolbar) findViewById(R.id.toolbar));
        setTitle(title);
        if (fragment != null && savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.pages_content, fragment).commit();
        }
    }

    /**
     * Sets the toolbar as the action bar, with an up button that closes the screen.
     */
    protected void supportActionBar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Subclasses return their event subscription here; null means none.
     */
    protected Subscription subscribeEvents() {
        return null;
    }

    @Override
    protected void onDestroy() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
