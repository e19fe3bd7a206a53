package com.zalletia.music.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Activity base with a presenter: createPresenter() runs in onCreate, so mPresenter is set when
 * the subclass goes on; the presenter is unsubscribed in onDestroy.
 */
public abstract class BaseMineActivity<P extends IBasePresenter> extends AppCompatActivity {

    protected P mPresenter;

    protected abstract P createPresenter();

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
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

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        super.onDestroy();
    }
}
