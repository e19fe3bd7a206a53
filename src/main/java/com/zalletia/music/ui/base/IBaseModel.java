/*
 * Empty marker interface for models, declaring no methods.
 */
package com.zalletia.music.ui.base;

public interface  IBaseModel {
}
