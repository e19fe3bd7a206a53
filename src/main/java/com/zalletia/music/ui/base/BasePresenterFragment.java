/*
 * Fragment base that ties a presenter to the view lifecycle. onViewCreated calls createdPresenter,
 * onActivityCreated subscribes the presenter when isNeedLoadData is true, and onDestroyView
 * unsubscribes it and drops the reference.
 */
package com.zalletia.music.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

public abstract class BasePresenterFragment<T extends IBasePresenter> extends BaseFragment implements IBaseView<T> {

    protected T mPresenter;
    protected boolean isNeedLoadData = true;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The returned value is ignored; mPresenter is filled only when the implementation calls
        // setPresenter.
        createdPresenter();
    }

    protected abstract T createdPresenter();

    @Override
    public void setPresenter(T mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (isNeedLoadData) {
            // mPresenter must already be set through setPresenter by this point.
            mPresenter.subscribe();
        }
    }

    @Override
    public void onDestroyView() {
        // The null check makes a second teardown a no-op.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
            mPresenter = null;
        }
        super.onDestroyView();
    }
}
