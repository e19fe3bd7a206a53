package com.zalletia.music.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * A pager page that loads lazily: onLazyLoad() runs when the page is first shown to the user,
 * and again on the next showing after setInitFinish(false).
 */
public abstract class BaseViewPagerFragment<T extends IBasePresenter> extends BasePresenterFragment<T> {

    private boolean isInitFinish;
    private boolean isViewReady;

    public BaseViewPagerFragment() {
        // The page loads in onLazyLoad, not when its view is created.
        isNeedLoadData = false;
    }

    public void setInitFinish(boolean initFinish) {
        isInitFinish = initFinish;
    }

    protected void onLazyLoad() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The subclass has set up its views by now.
        isViewReady = true;
        if (getUserVisibleHint()) {
            lazyLoad();
        }
    }

    private void lazyLoad() {
        if (isViewReady && !isInitFinish) {
            isInitFinish = true;
            onLazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        // A new view starts empty, so it loads again when shown.
        isViewReady = false;
        isInitFinish = false;
        super.onDestroyView();
    }
}
