/*
 * Declares the two sides of the genre list: the presenter loads genres, and the view shows or
 * hides progress and the empty message, reports errors and receives the loaded list.
 */
package com.zalletia.music.ui.local.genre;

import android.content.Context;

import com.zalletia.music.data.model.Genre;
import com.zalletia.music.ui.base.IBasePresenter;
import com.zalletia.music.ui.base.IBaseView;

import java.util.List;

/**
 * This specifies the contract between the view and the presenter.
 */
interface GenresContract {

	interface View extends IBaseView<Presenter> {

		void showProgress();

		void hideProgress();

		void emptyView(boolean showHide);

		void handleError(Throwable e);

		void onGenresLoaded(List<Genre> genres);

		Context getContext();
	}

	interface Presenter extends IBasePresenter {
		void loadGenres();
	}
}
