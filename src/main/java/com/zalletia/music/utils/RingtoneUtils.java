/*
 * Marks a media store audio row as a ringtone and makes it the default ringtone, shows a success
 * or failure toast, and returns whether it worked.
 */
package com.zalletia.music.utils;

import android.content.ContentValues;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.zalletia.music.R;

public class RingtoneUtils {
    public static boolean setRingtone(Context context,int id) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(MediaStore.Audio.Media.IS_RINGTONE,true);
            int result=context.getContentResolver().update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cv, MediaStore.MediaColumns._ID + "=?",
                    new String[]{String.valueOf(id)});
            // Zero updated rows means no audio row has that id, so control falls through to the
            // failure toast.
            if(result>0){
                Uri uri= Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,String.valueOf(id));
                // If this throws, for instance a SecurityException without permission to write
                // system settings, the catch leads to the failure path even though the row was
                // already flagged.
                RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, uri);
                Toast.makeText(context,context.getString(R.string.mp_play_set_ring_success), Toast.LENGTH_SHORT).show();
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Toast.makeText(context,context.getString(R.string.mp_play_set_ring_fail), Toast.LENGTH_SHORT).show();
        return false;
    }
}
