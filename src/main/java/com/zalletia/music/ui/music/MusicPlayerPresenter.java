/*
 * Loads a song's saved equalizer settings from the repository and applies them to the player's
 * shared EqualizerHelper. Each load clears the presenter's subscriptions first, so only the most
 * recent load is still subscribed when its result arrives. The work runs on the IO scheduler and
 * delivers on the main thread. A load error is only logged, and the player's current effects stay
 * unchanged.
 */
package com.zalletia.music.ui.music;

import android.util.Log;

import com.zalletia.music.data.model.Equalizer;
import com.zalletia.music.data.source.AppRepository;
import com.zalletia.music.player.Player;
import com.zalletia.music.ui.base.BasePresenter;
import com.zalletia.music.utils.EqualizerHelper;
import com.zalletia.music.utils.EqualizerUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MusicPlayerPresenter extends BasePresenter<MusicPlayerContract.View>
        implements MusicPlayerContract.Presenter {

    public MusicPlayerPresenter(MusicPlayerContract.View view) {
        super(view);
    }

    @Override
    public void loadEqualizer(int songId) {
        // Clearing first unsubscribes a slower, earlier load, so a quick skip cannot let the
        // previous song's settings arrive last and win.
        mSubscriptions.clear();
        // The repository keys equalizers by the song id as a string, for example "42" for id 42.
        mSubscriptions.add(AppRepository.getInstance().getSongEqualizer(String.valueOf(songId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Equalizer>() {
                    @Override
                    public void call(Equalizer equalizer) {
                        applyEqualizer(equalizer);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        Log.e("MusicPlayerPresenter", "loadEqualizer", e);
                    }
                }));
    }

    /**
     * A song whose saved equalizer is turned off plays without effects.
     */
    private void applyEqualizer(Equalizer equalizer) {
        EqualizerHelper helper = Player.getInstance().getEqualizerHelper();
        // The player plays without effects both when the saved setting is off and when the helper
        // has no equalizer to configure.
        if (!equalizer.isTurnOn() || helper.getCurrentEqualizer() == null) {
            helper.setEnabled(false);
            return;
        }
        EqualizerUtils.updateEqualizer(helper, 60000, equalizer.getEq60Hz());
        EqualizerUtils.updateEqualizer(helper, 230000, equalizer.getEq230Hz());
        EqualizerUtils.updateEqualizer(helper, 910000, equalizer.getEq910Hz());
        EqualizerUtils.updateEqualizer(helper, 3600000, equalizer.getEq36Hz());
        EqualizerUtils.updateEqualizer(helper, 14000000, equalizer.getEq14Hz());
        // The (short) casts keep only the low 16 bits, so stored values outside −32768..32767 wrap
        // around. Every effect is set before setEnabled(true), so the settings take effect
        // together.
        helper.getCurrentReverb().setPreset((short) equalizer.getReverb());
        helper.getCurrentBassBoost().setStrength((short) equalizer.getBassBoost());
        helper.getCurrentVirtualizer().setStrength((short) equalizer.getVirtualizer());
        helper.setEnabled(true);
    }
}
