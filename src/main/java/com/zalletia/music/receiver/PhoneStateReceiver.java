/*
 * On every broadcast, registers a fresh PhoneMusicStateListener for call-state changes through the
 * system TelephonyManager; onDestroy stops listening with LISTEN_NONE.
 */
package com.zalletia.music.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class PhoneStateReceiver extends BroadcastReceiver{

    TelephonyManager telephony;
    @Override
    public void onReceive(Context context, Intent intent) {
        // Each broadcast creates a new listener, and each one keeps its own needPlayMusic flag.
        PhoneMusicStateListener phoneListener = new PhoneMusicStateListener();
        telephony = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        telephony.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    public void onDestroy (){
        // Requires onReceive to have run first, since telephony is only assigned there.
        telephony.listen(null, PhoneStateListener.LISTEN_NONE);
    }
}
