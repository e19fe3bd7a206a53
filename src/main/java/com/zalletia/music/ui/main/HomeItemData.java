/*
 * Holds a tile's title and picture id. No setter exists, so both stay as the constructor set them.
 */
package com.zalletia.music.ui.main;

/**
 * A home tile: its title and picture.
 */
public class HomeItemData {

    private String mTitle;
    private int mPictureId;

    public HomeItemData(String title, int pictureId) {
        mTitle = title;
        mPictureId = pictureId;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getPictureId() {
        return mPictureId;
    }
}
