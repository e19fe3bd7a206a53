/*
 * Creates an equalizer, preset reverb, bass boost and virtualizer, each at priority 0, on one
 * audio session id. It exposes them through getters, plus one switch that enables or disables all
 * four together.
 */
package com.zalletia.music.utils;

import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;
import android.util.Log;

/**
 * The audio effects on one audio session (the player's), set through EqualizerUtils.
 */
public class EqualizerHelper {
    private Equalizer mEqualizer;
    private PresetReverb mReverb;
    private BassBoost mBassBoost;
    private Virtualizer mVirtualizer;

    public EqualizerHelper(int audioSessionId) {
        try {
            // The effects are created in this order. A failure at any step skips the rest, so
            // later effects stay null while earlier ones already exist.
            mEqualizer = new Equalizer(0, audioSessionId);
            mReverb = new PresetReverb(0, audioSessionId);
            mBassBoost = new BassBoost(0, audioSessionId);
            mVirtualizer = new Virtualizer(0, audioSessionId);
        } catch (RuntimeException e) {
            // a device without these effects: getCurrentEqualizer() stays null
            Log.e("EqualizerHelper", "audio effects unavailable", e);
            mEqualizer = null;
        }
    }

    public Equalizer getCurrentEqualizer() {
        return mEqualizer;
    }

    public PresetReverb getCurrentReverb() {
        return mReverb;
    }

    public BassBoost getCurrentBassBoost() {
        return mBassBoost;
    }

    public Virtualizer getCurrentVirtualizer() {
        return mVirtualizer;
    }

    public void setEnabled(boolean enabled) {
        // A null equalizer marks a failed constructor, so the other three are not touched.
        if (mEqualizer == null) return;
        mEqualizer.setEnabled(enabled);
        mReverb.setEnabled(enabled);
        mBassBoost.setEnabled(enabled);
        mVirtualizer.setEnabled(enabled);
    }
}
