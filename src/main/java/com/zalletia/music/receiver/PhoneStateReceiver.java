/*
 * On every broadcast, registers the one PhoneMusicStateListener for call-state changes through the
 * system TelephonyManager; onDestroy stops it listening with LISTEN_NONE.
 */
package com.zalletia.music.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class PhoneStateReceiver extends BroadcastReceiver{

    // Static: the system makes a new receiver for each broadcast, and registering the same
    // listener again replaces its registration.
    static TelephonyManager telephony;
    static PhoneMusicStateListener phoneListener;
    @Override
    public void onReceive(Context context, Intent intent) {
        if (phoneListener == null) phoneListener = new PhoneMusicStateListener();
        telephony = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        telephony.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    public void onDestroy (){
        // Requires onReceive to have run first, since telephony is only assigned there.
        telephony.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
    }
}
