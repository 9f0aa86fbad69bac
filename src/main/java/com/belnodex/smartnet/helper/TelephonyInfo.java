/*
 * Works out once per process whether the phone reports more than one SIM slot and keeps the answer
 * in a single shared instance.
 */
package com.belnodex.smartnet.helper;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Tells whether the device has more than one SIM slot.
 */
public class TelephonyInfo {

    private static TelephonyInfo telephonyInfo;
    private boolean dualSIM;

    public static TelephonyInfo getInstance(Context context) {
        // Only the first call reads its context; later calls return the cached answer.
        if (telephonyInfo == null) {
            telephonyInfo = new TelephonyInfo();
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // This counts slots, not inserted SIMs, so a two-slot phone holding one SIM still
            // counts as dual.
            telephonyInfo.dualSIM = manager.getPhoneCount() > 1;
        }
        return telephonyInfo;
    }

    public boolean isDualSIM() {
        return dualSIM;
    }
}
