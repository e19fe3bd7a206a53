/*
 * Base for presenters that hold a view and a CompositeSubscription. Subclasses add work to
 * mSubscriptions, and unSubscribe ends all of it.
 */
package com.zalletia.music.ui.skin.base;

import android.support.annotation.NonNull;

import com.zalletia.music.ui.base.IBasePresenter;
import com.zalletia.music.ui.base.IBaseViewN;

import rx.subscriptions.CompositeSubscription;

public class BasePresenterN<V extends IBaseViewN> implements IBasePresenter {
    protected final String TAG = getClass().getSimpleName();
    protected CompositeSubscription mSubscriptions = new CompositeSubscription();
    @NonNull
    protected final V mView;

    public BasePresenterN(@NonNull V view) {
        mView = view;
    }

    @Override
    public void subscribe() {//do nothing
    }

    @Override
    public void unSubscribe() {
        // RxJava's clear unsubscribes every member but keeps the composite usable for later
        // subscriptions.
        mSubscriptions.clear();
    }
}
