package com.zalletia.music.ui.skin.utils;

/**
 * Receives the result of a subscription, or the error that ended it.
 */
public interface SubscriberOnNextListener<T> {
    /**
     * interface having the method to handle the result {@param t}
     */
    void onNext(T t);

    /**
     * interface having the method to handle the exception
     */
    void onError(Throwable e);
}
