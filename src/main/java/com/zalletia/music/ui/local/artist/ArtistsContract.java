/*
 * Declares the artist list screen's two sides: the view shows progress, errors, an empty state and
 * loaded artists, and the presenter starts loading through loadSingers.
 */
package com.zalletia.music.ui.local.artist;

import android.content.Context;

import com.zalletia.music.data.model.Artist;
import com.zalletia.music.ui.base.IBasePresenter;
import com.zalletia.music.ui.base.IBaseView;

import java.util.List;

/**
 * Artists Contract
 */
interface ArtistsContract {

  interface View extends IBaseView<Presenter> {
    void emptyView(boolean isEmpty);

    Context getContext();

    void handleError(Throwable throwable);

    void hideProgress();

    void onSingersLoaded(List<Artist> artists);

    void showProgress();
  }

  interface Presenter extends IBasePresenter {
    void loadSingers();
  }
}
