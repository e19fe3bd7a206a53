/*
 * Loads every artist from the external media store and hands the list to the view. loadSingers
 * shows progress and builds an Rx chain: the query runs on an io thread, each row becomes an
 * Artist with album art found by a second query on the artist's name, the list is sorted by name,
 * and results arrive on the main thread. Earlier subscriptions are cleared before each load, so
 * only the latest load reaches the view.
 */
package com.zalletia.music.ui.local.artist;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.Artists;
import android.support.v4.content.ContentResolverCompat;
import android.util.Log;

import com.zalletia.music.data.model.Artist;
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

/**
 * Artist Presenter, implement logic for {@link ArtistsContract}
 */
public class ArtistsPresenter extends BasePresenter<ArtistsContract.View>
    implements ArtistsContract.Presenter {
  private static final String TAG = "ArtistsPresenter";

  private static final Uri ARTISTS_URI = Artists.EXTERNAL_CONTENT_URI;

  private static final String ORDER_BY = Artists.ARTIST + " ASC";

  /**
   * Column order does not matter, because cursorToArtist looks each column up by name.
   */
  private static String[]
      PROJECTIONS =
      {BaseColumns._ID, Artists.ARTIST, Artists.NUMBER_OF_ALBUMS, Artists.NUMBER_OF_TRACKS};

  public ArtistsPresenter(ArtistsContract.View view) {
    super(view);
  }

  @Override
  public void subscribe() {
    loadSingers();
  }

  @Override
  public void loadSingers() {
    mView.showProgress();
    onLoadAllSingers();
  }

  private void onLoadAllSingers() {
      mSubscriptions.clear();  // 结束之前的Observable


      // A null cursor goes on as null, which the next step turns into an empty list.
      Subscription subscription = Observable.create(new Observable.OnSubscribe<Cursor>() {
          @Override
          public void call(Subscriber<? super Cursor> subscriber) {
              Cursor cursor = ContentResolverCompat.query(mView.getContext().getContentResolver(), ARTISTS_URI, PROJECTIONS, null, null, ORDER_BY, null);
              if (cursor != null) {
                  try {
                      // If delivering the cursor throws, the cursor is closed here and the error
                      // goes to the subscriber rather than escaping the producer.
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
      }).flatMap(new Func1<Cursor, Observable<List<Artist>>>() {
          @Override
          public Observable<List<Artist>> call(final Cursor cursor) {
              final List<Artist> artists = new ArrayList<>();
              if (cursor != null) {
                  // The count check keeps the do-while from reading a row of an empty cursor; with
                  // rows present, moveToFirst followed by moveToNext visits each row once.
                  if (cursor.getCount() > 0) {
                      cursor.moveToFirst();
                      do {
                          Artist artist = cursorToArtist(cursor);
                          artists.add(artist);
                      } while (cursor.moveToNext());
                  }
                  // The cursor is closed here, on the io thread, once all rows are mapped.
                  cursor.close();
              }
              // Wraps the finished list as a one-item stream, so flatMap emits exactly one list
              // per cursor.
              return Observable.create(new Observable.OnSubscribe<List<Artist>>() {
                  @Override
                  public void call(Subscriber<? super List<Artist>> subscriber) {
                      subscriber.onNext(artists);
                      subscriber.onCompleted();
                  }
              });
          }
      }).doOnNext(new Action1<List<Artist>>() {
          @Override
          public void call(List<Artist> artists) {
              Log.d(TAG, "onLoadFinished: " + artists.size());
              // Sorts in place before onNext runs on the main thread; String.compareTo is
              // case-sensitive, so "abba" sorts after "ZZ Top" because 'a' is greater than 'Z'.
              Collections.sort(artists, new Comparator<Artist>() {
                  @Override
                  public int compare(Artist lhs, Artist rhs) {
                      return lhs.getName().compareTo(rhs.getName());
                  }
              });
          }
      }).subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Subscriber<List<Artist>>() {
                  @Override
                  public void onStart() {
                     // onStart runs at subscribe time on the calling thread, before the query
                     // starts.
                     mView.showProgress();
                  }

                  @Override
                  public void onCompleted() {
                    mView.hideProgress();
                  }

                  @Override
                  public void onError(Throwable e) {
                      mView.hideProgress();
                      Log.e(TAG, "onError: ", e);
                      mView.handleError(e);
                  }

                  @Override
                  public void onNext(List<Artist> artists) {
                      // The adapter gets the new rows before visibility is updated; an empty list
                      // shows the empty text and hides the fast scroller.
                      mView.onSingersLoaded(artists);
                      mView.emptyView(artists.isEmpty());
                  }
              });

      // Kept so that the clear at the start of the next load unsubscribes it.
      mSubscriptions.add(subscription);

  }



  /**
   * Runs once per row on the io thread and makes one album query per artist, so 50 artists cost 51
   * queries in total.
   */
  private Artist cursorToArtist(Cursor cursor) {
    Artist artist = new Artist();
    artist.setId(cursor.getInt(cursor.getColumnIndexOrThrow(BaseColumns._ID)));
    artist.setName(cursor.getString(cursor.getColumnIndexOrThrow(Artists.ARTIST)));
    artist.setNumOfAlbums(cursor.getInt(cursor.getColumnIndexOrThrow(Artists.NUMBER_OF_ALBUMS)));
    artist.setNumOfSongs(cursor.getInt(cursor.getColumnIndexOrThrow(Artists.NUMBER_OF_TRACKS)));
    artist.setAlbumArt(getSongAlbumArt(mView.getContext(), artist.getName()));
    return artist;
  }


  /**
   * Returns the art path of the first album whose artist equals the given name exactly, or an
   * empty string when nothing matches or the query returns null. A match with no art value gives
   * null from getString, which the item view also treats as no art.
   */
  public String getSongAlbumArt(Context context, String artist) {

    String album_art = "";
    ContentResolver contentResolver = context.getContentResolver();
    String[] projections = new String[]{MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ARTIST, MediaStore.Audio.Albums.ALBUM_ART};
    // The bound selection argument means names that contain quotes need no escaping.
    Cursor mediaCursor = contentResolver.query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, projections, MediaStore.Audio.Albums.ARTIST + "=?", new String[]{artist}, MediaStore.Audio.Albums.ARTIST + " ASC");
    if (mediaCursor != null) {
      if (mediaCursor.moveToFirst()){

        album_art = mediaCursor.getString(mediaCursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM_ART));
      }
      mediaCursor.close();
    }

    return album_art;
  }
}
