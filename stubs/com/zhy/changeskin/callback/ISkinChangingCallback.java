/*
 * Stand-in for ISkinChangingCallback of the changeskin library.
 */
package com.zhy.changeskin.callback;

public interface ISkinChangingCallback {
    void onStart();

    void onError(Exception e);

    void onComplete();
}
