/*
 * Presenter contract whose subscribe and unSubscribe BasePresenterFragment calls at view start and
 * teardown.
 */
package com.zalletia.music.ui.base;

/**
 * 基本Presenter
 */

public interface IBasePresenter {
    void subscribe();

    void unSubscribe();
}
