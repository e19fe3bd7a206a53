/*
 * Maps equalizer seek-bar levels to band levels, with 16 as flat, and resets all effects to
 * neutral through an EqualizerHelper.
 */
package com.zalletia.music.utils;

public class EqualizerUtils {

    public static void resetEqualizer(EqualizerHelper equalizerHelper) {

        // Only the helper and its equalizer are checked; the reverb, bass boost and virtualizer
        // must exist as well.
        if (equalizerHelper == null || equalizerHelper.getCurrentEqualizer() == null) return;

        equalizerHelper.getCurrentReverb().setPreset((short) 0);
        equalizerHelper.getCurrentBassBoost().setStrength((short) 0);
        equalizerHelper.getCurrentVirtualizer().setStrength((short) 0);
        // Level 16 sets each of the five bands to 0.
        updateEqualizer(equalizerHelper, 60000, 16);
        updateEqualizer(equalizerHelper, 230000, 16);
        updateEqualizer(equalizerHelper, 910000, 16);
        updateEqualizer(equalizerHelper, 3600000, 16);
        updateEqualizer(equalizerHelper, 14000000, 16);
    }

    /**
     * Level 16 gives 0 and each step away from it is 100, so 20 gives 400 and 3 gives -1300; level
     * 0 gives -1500, not -1600. Any exception, such as a failed band lookup, is printed and
     * swallowed, and no level is set.
     */
    public static void updateEqualizer(EqualizerHelper equalizerHelper, int frequency, int seekBarLevel) {
        try {
            short equalIndex = equalizerHelper.getCurrentEqualizer().getBand(frequency);

            if (seekBarLevel == 16) {
                equalizerHelper.getCurrentEqualizer().setBandLevel(equalIndex, (short) 0);
            } else if (seekBarLevel < 16) {
                if (seekBarLevel == 0) {
                    equalizerHelper.getCurrentEqualizer().setBandLevel(equalIndex, (short) (-1500));
                } else {
                    equalizerHelper.getCurrentEqualizer().setBandLevel(equalIndex, (short) (-(16 - seekBarLevel) * 100));
                }
            } else if (seekBarLevel > 16) {
                equalizerHelper.getCurrentEqualizer().setBandLevel(equalIndex, (short) ((seekBarLevel - 16) * 100));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
