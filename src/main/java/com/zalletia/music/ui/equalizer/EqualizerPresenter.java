/*
 * Runs equalizer and preset requests against the repository on the io scheduler and hands results
 * to the view on the Android main thread. Each request method clears mSubscriptions before adding
 * its new subscription, and its Subscriber shows loading on start, hides it on completion or
 * error, passes errors to handleError and forwards each emitted value to the matching view
 * callback. subscribe() starts by loading the preset list. mView and mSubscriptions come from
 * BasePresenter. updatePresetEqualizer alone does more on failure, reloading the presets.
 */
package com.zalletia.music.ui.equalizer;

import com.zalletia.music.data.model.Equalizer;
import com.zalletia.music.data.model.Preset;
import com.zalletia.music.data.source.AppRepository;
import com.zalletia.music.ui.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EqualizerPresenter extends BasePresenter<EqualizerContract.View>
    implements EqualizerContract.Presenter {
  /**
   * Set once in the constructor; every request observable here comes from it.
   */
  private AppRepository mRepository;

  public EqualizerPresenter(AppRepository repository, EqualizerContract.View view) {
    super(view);
    mRepository = repository;
  }

  @Override
  public void subscribe() {
    // Only the preset list loads on subscribe; a song's equalizer waits for an explicit
    // loadEqualizer call.
    loadEqualizers();
  }

  @Override
  public void loadEqualizers() {
    // All request methods share mSubscriptions, so this clear also covers a subscription added by
    // any other method, not only an earlier loadEqualizers.
    mSubscriptions.clear();
    Subscription subscription = mRepository.equalizers()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<List<Preset>>() {
          @Override
          public void onStart() {
            // In RxJava 1 onStart runs on the thread that calls subscribe, before work moves to
            // io, so the loading indicator appears at once.
            mView.showLoading();
          }

          @Override
          public void onCompleted() {
            mView.hideLoading();
          }

          @Override
          public void onError(Throwable e) {
            // The indicator is hidden before the error is handled, so it is already gone when the
            // error is shown.
            mView.hideLoading();
            mView.handleError(e);
          }

          @Override
          public void onNext(List<Preset> presets) {
            mView.onEqualizersLoaded(presets);
          }
        });
    mSubscriptions.add(subscription);
  }

  @Override
  public void loadEqualizer(int songId) {
    mSubscriptions.clear();
    // The repository looks equalizers up by a String key, so the int id is converted; song 42 is
    // queried as "42".
    Subscription subscription = mRepository.getSongEqualizer(String.valueOf(songId))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Equalizer>() {
          @Override
          public void onStart() {
            mView.showLoading();
          }

          @Override
          public void onCompleted() {
            mView.hideLoading();
          }

          @Override
          public void onError(Throwable e) {
            mView.hideLoading();
            mView.handleError(e);
          }

          @Override
          public void onNext(Equalizer equalizer) {
            mView.onEqualizerSuccess(equalizer);
          }
        });
    mSubscriptions.add(subscription);
  }

  @Override
  public ArrayList<String> loadReverberations() {
    // Built fresh on each call without the repository or the view; the spinner sees this order, so
    // index 0 is "None" and index 6 is "Plate".
    ArrayList<String> reverberationPresets = new ArrayList<>();
    reverberationPresets.add("None");
    reverberationPresets.add("Large Hall");
    reverberationPresets.add("Large Room");
    reverberationPresets.add("Medium Hall");
    reverberationPresets.add("Medium Room");
    reverberationPresets.add("Small Room");
    reverberationPresets.add("Plate");
    return reverberationPresets;
  }

  @Override
  public void savePresetEqualizer(Preset preset) {
    mSubscriptions.clear();
    // Resolves to the repository's create overload for Preset; the Equalizer overload below is
    // chosen by the argument's static type.
    Subscription subscription = mRepository.create(preset)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Preset>() {
          @Override
          public void onStart() {
            mView.showLoading();
          }

          @Override
          public void onCompleted() {
            mView.hideLoading();
          }

          @Override
          public void onError(Throwable e) {
            mView.hideLoading();
            mView.handleError(e);
          }

          @Override
          public void onNext(Preset preset) {
            // The callback gets the preset as the repository emits it, not the argument passed in.
            mView.onSavePresetEqualizerSuccess(preset);
          }
        });
    mSubscriptions.add(subscription);
  }

  @Override
  public void saveEqualizer(Equalizer equalizer) {
    mSubscriptions.clear();
    Subscription subscription = mRepository.create(equalizer)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Equalizer>() {
          @Override
          public void onStart() {
            mView.showLoading();
          }

          @Override
          public void onCompleted() {
            mView.hideLoading();
          }

          @Override
          public void onError(Throwable e) {
            mView.hideLoading();
            mView.handleError(e);
          }

          @Override
          public void onNext(Equalizer equalizer) {
            mView.onSaveEqualizerSuccess(equalizer);
          }
        });
    mSubscriptions.add(subscription);
  }

  @Override
  public void deletePresetEqualizer(Preset preset) {
    mSubscriptions.clear();
    // On success the view gets the preset that the delete observable emits.
    Subscription subscription = mRepository.delete(preset)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Preset>() {
          @Override
          public void onStart() {
            mView.showLoading();
          }

          @Override
          public void onCompleted() {
            mView.hideLoading();
          }

          @Override
          public void onError(Throwable e) {
            mView.hideLoading();
            mView.handleError(e);
          }

          @Override
          public void onNext(Preset preset) {
            mView.onDeletePresetEqualizerSuccess(preset);
          }
        });
    mSubscriptions.add(subscription);
  }

  @Override
  public void updatePresetEqualizer(Preset preset) {
    mSubscriptions.clear();
    Subscription subscription = mRepository.update(preset)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Preset>() {
          @Override
          public void onStart() {
            mView.showLoading();
          }

          @Override
          public void onCompleted() {
            mView.hideLoading();
          }

          @Override
          public void onError(Throwable e) {
            // Unlike the other requests, a failed update then reloads the presets; that reload
            // clears mSubscriptions from inside this callback and shows the loading indicator
            // again right after it was hidden.
            mView.hideLoading();
            mView.handleError(e);
            // the refused name goes: the stored presets are shown again
            loadEqualizers();
          }

          @Override
          public void onNext(Preset preset) {
            // Only a successful update reaches here; the stored presets are not reloaded on this
            // path.
            mView.onUpdatePresetEqualizerSuccess(preset);
          }
        });
    mSubscriptions.add(subscription);
  }
}
