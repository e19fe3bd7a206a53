/*
 * Pauses the shared Player when a call starts ringing and resumes it once the line goes idle, but
 * only if music was playing at ring time. The needPlayMusic flag carries that fact between the two
 * callbacks, so a ringing state must be seen before idle for playback to resume.
 */
package com.zalletia.music.receiver;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.zalletia.music.player.Player;

public class PhoneMusicStateListener extends PhoneStateListener {
    /**
     * Set only when ringing interrupted playback, and cleared before resuming so a later idle
     * state does not restart music.
     */
    public boolean needPlayMusic = false;

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        switch(state) {
            case TelephonyManager.CALL_STATE_RINGING://有来电
                Log.d("DEBUG", "RINGING");
                //如果正在播放音乐，暂停音乐播放
                if (Player.getInstance().isPlaying()) {
                    needPlayMusic = true;
                    Player.getInstance().pause();
                }
                break;
            case TelephonyManager.CALL_STATE_IDLE://无来电
                Log.d("DEBUG", "IDLE");
                //如果电话打完后，需要继续播放音乐，则开始播放音乐
                if (needPlayMusic) {
                    needPlayMusic = false;
                    Player.getInstance().play();
                }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                Log.d("DEBUG", "OFFHOOK");
                break;
        }
    }
}
