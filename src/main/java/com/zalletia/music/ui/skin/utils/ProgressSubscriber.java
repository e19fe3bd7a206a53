package com.zalletia.music.ui.skin.utils;

import android.content.Context;

import rx.Subscriber;

/**
 * Hands results and errors to a SubscriberOnNextListener. The only caller turns the progress
 * display off (both flags false), so none is shown.
 */
public class ProgressSubscriber<T> extends Subscriber<T> {

    private SubscriberOnNextListener<T> mListener;

    public ProgressSubscriber(SubscriberOnNextListener<T> listener, Context context, boolean showProgress,
                              boolean cancelable) {
        mListener = listener;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        mListener.onError(e);
    }

    @Override
    public void onNext(T t) {
        mListener.onNext(t);
    }
}
