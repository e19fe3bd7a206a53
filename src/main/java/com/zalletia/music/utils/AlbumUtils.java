package com.zalletia.music.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.zalletia.music.data.model.Song;

public class AlbumUtils {

    /**
     * The cover embedded in the song's file, else the album art file; null when there is none.
     */
    public static Bitmap parseAlbum(Song song) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(song.getPath());
            byte[] picture = retriever.getEmbeddedPicture();
            if (picture != null) {
                return BitmapFactory.decodeByteArray(picture, 0, picture.length);
            }
        } catch (RuntimeException e) {
            // unreadable file: try the album art file
        } finally {
            FileUtils.release(retriever);
        }
        return TextUtils.isEmpty(song.getAlbumArt()) ? null : BitmapFactory.decodeFile(song.getAlbumArt());
    }

    /**
     * The centre square of the bitmap.
     */
    public static Bitmap getSquareBitmap(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2,
                (bitmap.getHeight() - size) / 2, size, size);
    }
}
