/*
 * View contract through which a presenter of type T is handed over.
 */
package com.zalletia.music.ui.base;

/**
 * 基本View
 */

public interface IBaseView<T> {
    void setPresenter(T presenter);
}
