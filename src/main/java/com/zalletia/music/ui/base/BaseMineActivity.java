package com.zalletia.music.ui.base;

import android.os.Bundle;

/**
 * Activity base with a presenter: createPresenter() runs in onCreate, so mPresenter is set when
 * the subclass goes on; the presenter is unsubscribed in onDestroy.
 */
public abstract class BaseMineActivity<P extends IBasePresenter> extends BaseActivity {

    protected P mPresenter;

    protected abstract P createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        super.onDestroy();
    }
}
