package com.zalletia.music.ui.music;

import com.zalletia.music.ui.base.IBasePresenter;
import com.zalletia.music.ui.base.IBaseView;

/**
 * The player views and their presenter.
 */
public interface MusicPlayerContract {

    interface View extends IBaseView<Presenter> {
    }

    interface Presenter extends IBasePresenter {
        /**
         * Applies the song's saved equalizer to the player when it is turned on.
         */
        void loadEqualizer(int songId);
    }
}
