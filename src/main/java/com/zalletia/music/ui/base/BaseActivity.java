package com.zalletia.music.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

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
