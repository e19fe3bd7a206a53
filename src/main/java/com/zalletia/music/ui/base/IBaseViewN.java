package com.zalletia.music.ui.base;

/**
 * 基本View
 */

public interface IBaseViewN {
}
