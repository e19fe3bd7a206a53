/*
 * Loads genres from the media store off the main thread and hands them to the view. Both subscribe
 * and loadGenres show progress and start one RxJava chain. That chain queries the genres table for
 * id and name on the io scheduler, turns the cursor into Genre objects, sorts them by name and
 * delivers the list on the main thread. Progress is hidden on completion or on error.
 */
package com.zalletia.music.ui.local.genre;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.ContentResolverCompat;
import android.util.Log;

import com.zalletia.music.data.model.Genre;
import com.zalletia.music.ui.base.BasePresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GenresPresenter extends BasePresenter<GenresContract.View> implements
		GenresContract.Presenter {
	private static final String TAG = "GenresPresenter";

	private static final Uri GENRES_URI = MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI;

	private static final String ORDER_BY = MediaStore.Audio.Genres.NAME + " ASC";

	/**
	 * Only id and name are queried; cursorToGenre looks both columns up by name and throws if
	 * either is missing.
	 */
	private static String[] PROJECTIONS = new String[]{
			MediaStore.Audio.Genres._ID,
			MediaStore.Audio.Genres.NAME,
	};

	public GenresPresenter(GenresContract.View view) {
		super(view);
	}

	@Override
	public void subscribe() {
		loadGenres();
	}

	@Override
	public void loadGenres() {
		mView.showProgress();
		onLoadAllGenres();
	}

	private void onLoadAllGenres() {
		// Clears what was held from an earlier call before the new subscription is added at the
		// end of this method.
		mSubscriptions.clear();
		Subscription subscription = Observable.create(new Observable.OnSubscribe<Cursor>() {
			@Override
			public void call(Subscriber<? super Cursor> subscriber) {
				ContentResolver resolver = mView.getContext().getContentResolver();
				Cursor cursor = ContentResolverCompat.query(resolver, GENRES_URI, PROJECTIONS, null, null, ORDER_BY, null);
				// A null cursor goes on as null, which the next step turns into an empty list.
				if (cursor != null) {
					try {
						subscriber.onNext(cursor);
						subscriber.onCompleted();
					} catch (RuntimeException e) {
						cursor.close();
						e.printStackTrace();
						subscriber.onError(e);
					}
				} else {
					subscriber.onNext(null);
					subscriber.onCompleted();
				}
			}
		}).flatMap(new Func1<Cursor, Observable<List<Genre>>>() {
			@Override
			public Observable<List<Genre>> call(Cursor cursor) {
				final List<Genre> genres = new ArrayList<Genre>();
				if (cursor != null) {
					// Each row becomes one Genre in query order, and a count of zero leaves the
					// list empty; the cursor is closed in both cases before the list is emitted.
					if (cursor.getCount() > 0) {
						cursor.moveToFirst();
						do {
							Genre genre = cursorToGenre(cursor);
							genres.add(genre);
						} while (cursor.moveToNext());
					}
					cursor.close();
				}
				return Observable.create(new Observable.OnSubscribe<List<Genre>>() {
					@Override
					public void call(Subscriber<? super List<Genre>> subscriber) {
						subscriber.onNext(genres);
						subscriber.onCompleted();
					}
				});
			}
		}).doOnNext(new Action1<List<Genre>>() {
			@Override
			public void call(List<Genre> genres) {
				Log.d(TAG, "onLoadFinished: " + genres.size());
				// Sorts again with String.compareTo, which is case-sensitive, so "Rock" comes
				// before "jazz" because 'R' has a lower code than 'j'.
				Collections.sort(genres, new Comparator<Genre>() {
					@Override
					public int compare(Genre o1, Genre o2) {
						return o1.getName().compareTo(o2.getName());
					}
				});
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<Genre>>() {
			@Override
			public void onStart() {
				mView.showProgress();
			}

			@Override
			public void onCompleted() {
				mView.hideProgress();
			}

			@Override
			public void onError(Throwable throwable) {
				mView.hideProgress();
				Log.e(TAG, "onError: ", throwable);
				mView.handleError(throwable);
			}

			@Override
			public void onNext(List<Genre> genres) {
				mView.onGenresLoaded(genres);
				// Runs after the list is set: zero genres shows the empty message and hides the
				// scroller.
				mView.emptyView(genres.isEmpty());
			}
		});

		mSubscriptions.add(subscription);
	}

	private Genre cursorToGenre(Cursor cursor) {
		Genre genre = new Genre();
		genre.setId(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)));
		genre.setName(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Genres.NAME)));
		return genre;
	}
}
