package com.zalletia.music.ui.details;

/**
 * The details screen launchIntentForGenre starts; a tap on tv_space goes back.
 */
public class DetailsPlaylistActivity extends PlayListDetailsActivity {

    void onBack() {
        onBackPressed();
    }
}
