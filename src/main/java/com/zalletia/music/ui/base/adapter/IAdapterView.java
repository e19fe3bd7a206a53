/*
 * Binds one item of type T at its list position.
 */
package com.zalletia.music.ui.base.adapter;

/**
 * 视图接口
 */

public interface IAdapterView<T> {
    void bind(T item, int position);
}
