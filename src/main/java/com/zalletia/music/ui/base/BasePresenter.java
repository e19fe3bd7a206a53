package com.zalletia.music.ui.base;

import rx.subscriptions.CompositeSubscription;

/**
 * Presenter base: keeps the view, hands itself to it and collects subscriptions that
 * unSubscribe() clears.
 */
public class BasePresenter<V extends IBaseView> implements IBasePresenter {

    protected V mView;
    protected CompositeSubscription mSubscriptions = new CompositeSubscription();

    @SuppressWarnings("unchecked")
    public BasePresenter(V view) {
        mView = view;
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
        mSubscriptions.clear();
    }
}
