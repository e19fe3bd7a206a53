/*
 * Groups the view, presenter and model roles for listing local themes. The presenter's
 * loadLocalThemes drives the model's onLoadLocalThemes, which delivers a theme list through a
 * Subscriber. The view then receives either that list or an error message.
 */
package com.zalletia.music.ui.skin;

import android.content.Context;

import com.zalletia.music.apk.LocalTheme;
import com.zalletia.music.ui.base.IBaseModel;
import com.zalletia.music.ui.base.IBasePresenter;
import com.zalletia.music.ui.base.IBaseViewN;

import java.util.List;

import rx.Subscriber;

/**
 * 本地主题契约定义
 */

public interface LocalThemeContract {

  /**
   * UI
   */
  interface View extends IBaseViewN {
    void showError(String errorMsg);

    void showLoadLocalThemesSuccess(List<LocalTheme> list);
  }

  /**
   * UI交互
   */
  interface Presenter extends IBasePresenter {
    /**
     * 加载本地皮肤数据
     *
     * @param context 上下文
     */
    void loadLocalThemes(Context context);

  }

  /**
   * 模型层
   */
  interface Model extends IBaseModel {
    void onLoadLocalThemes(Context context, Subscriber<List<LocalTheme>> subscriber);
  }
}
