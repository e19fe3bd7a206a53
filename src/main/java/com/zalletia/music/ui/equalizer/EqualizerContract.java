/*
 * Pairs the equalizer screen with its presenter: presenter requests for presets and a song's
 * equalizer each answer through one matching View success callback, with loading shown and hidden
 * around the work and failures passed to handleError.
 */
package com.zalletia.music.ui.equalizer;

import com.zalletia.music.data.model.Equalizer;
import com.zalletia.music.data.model.Preset;
import com.zalletia.music.ui.base.IBasePresenter;
import com.zalletia.music.ui.base.IBaseView;

import java.util.ArrayList;
import java.util.List;

public class EqualizerContract {
  interface View extends IBaseView<Presenter> {
    void onEqualizersLoaded(List<Preset> list);

    void onEqualizerSuccess(Equalizer equalizer);

    void onSavePresetEqualizerSuccess(Preset preset);

    void onSaveEqualizerSuccess(Equalizer equalizer);

    void onDeletePresetEqualizerSuccess(Preset preset);

    void onUpdatePresetEqualizerSuccess(Preset preset);

    void showLoading();

    void hideLoading();

    void handleError(Throwable e);
  }

  interface Presenter extends IBasePresenter {
    void loadEqualizers();

    void loadEqualizer(int songId);

    /**
     * The only presenter member that returns its result directly instead of through a View
     * callback.
     */
    ArrayList<String> loadReverberations();

    void savePresetEqualizer(Preset preset);

    void saveEqualizer(Equalizer equalizer);

    void deletePresetEqualizer(Preset preset);

    void updatePresetEqualizer(Preset preset);
  }
}
