/*
 * Defines the scan screen's two sides: the presenter starts a scan with time and size limits, and
 * the view shows progress, errors and the loaded song list.
 */
package com.zalletia.music.ui.scan;

import android.content.Context;

import com.zalletia.music.data.model.Song;
import com.zalletia.music.ui.base.IBasePresenter;
import com.zalletia.music.ui.base.IBaseView;

import java.util.List;

public interface ScanContract {
    interface Presenter extends IBasePresenter {
        void startScanMusics(boolean canScanTime, boolean canScanSize);
    }

    interface View extends IBaseView<Presenter> {
        void showProgress();

        void hideProgress();

        void handleError(Throwable e);

        void onScanMusicLoaded(List<Song> songs);

        Context getContext();
    }
}
