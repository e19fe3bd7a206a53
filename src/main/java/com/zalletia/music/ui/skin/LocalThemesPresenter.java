/*
 * Connects a LocalThemeContract.View to a LocalThemesModel. loadLocalThemes wraps callbacks that
 * forward the theme list, or the error message, to the view in a ProgressSubscriber. It then hands
 * that subscriber to the model, which emits on the main thread.
 */
package com.zalletia.music.ui.skin;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zalletia.music.apk.LocalTheme;
import com.zalletia.music.ui.skin.base.BasePresenterN;
import com.zalletia.music.ui.skin.utils.ProgressSubscriber;
import com.zalletia.music.ui.skin.utils.SubscriberOnNextListener;

import java.util.List;

/**
 * 本地皮肤presenter
 */

public class LocalThemesPresenter extends BasePresenterN<LocalThemeContract.View> implements
    LocalThemeContract.Presenter {
  private final LocalThemesModel mModel;

  public LocalThemesPresenter(Context context, @NonNull LocalThemeContract.View view) {
    super(view);
    // The model receives null for HttpApiMethods. Its theme loading reads only installed packages,
    // resources and preferences.
    mModel = new LocalThemesModel(context, null);
  }

  @Override
  public void loadLocalThemes(Context context) {
    // Drops earlier subscriptions before adding the new one, so only the latest load is tracked.
    mSubscriptions.clear();
    SubscriberOnNextListener<List<LocalTheme>> dataSubscriber =
        new SubscriberOnNextListener<List<LocalTheme>>() {
          @Override
          public void onError(Throwable e) {
            e.printStackTrace();
            mView.showError(e.getMessage());
          }

          @Override
          public void onNext(List<LocalTheme> list) {
            mView.showLoadLocalThemesSuccess(list);
          }
        };

    ProgressSubscriber<List<LocalTheme>> subscriber =
        new ProgressSubscriber<>(dataSubscriber, context, false, false);
    mModel.onLoadLocalThemes(context, subscriber);
    mSubscriptions.add(subscriber);
  }

}
