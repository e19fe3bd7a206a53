package com.zalletia.music.ui.skin.utils;

/**
 * Callback run when the user cancels a progress display.
 */
public interface ProgressCancelListener {
    /**
     * listen the cancel action
     */
    void onCancelProgress();
}
