/*
 * Static helpers read, write and remove string values in the app's default SharedPreferences, and
 * an instance method clears a fixed set of account keys. Every write goes through an Editor and
 * commit(), which writes synchronously before returning.
 */
package com.belnodex.smartnet.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefUtils {

    /**
     * Overwrites any existing value for the key. Passing a null value makes the editor remove the
     * key instead.
     */
    public static void saveToPrefs(Context context, String key, String value) {
        SharedPreferences.Editor preferencesEditor;
        preferencesEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        preferencesEditor.putString(key, value);
        // commit blocks the calling thread until the write is saved and returns a success flag,
        // which is discarded here.
        preferencesEditor.commit();
    }

    public static String getFromPrefs(Context context, String key, String defaultValue) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            // getString throws ClassCastException when the key holds a non-string value. That case
            // is caught, so callers get defaultValue instead.
            return preferences.getString(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return defaultValue;
    }

    /**
     * Removing a key that is not stored leaves the preferences unchanged.
     */
    public static void removeFromPrefs(Context context, String key) {
        SharedPreferences.Editor preferencesEditor;
        preferencesEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        preferencesEditor.remove(key);
        preferencesEditor.commit();
    }

    /**
     * clear deletes every key in the default preferences file, not just keys written through these
     * helpers.
     */
    public static void removeAllFromPrefs(Context context) {
        SharedPreferences.Editor preferencesEditor;
        preferencesEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        preferencesEditor.clear();
        preferencesEditor.commit();
    }

    /*Remove Preferences Data Based On Keys*/
    public void removeMoneyPref(Context context) {
        SharedPreferences.Editor preferencesEditor;
        preferencesEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        preferencesEditor.remove("login");
        preferencesEditor.remove("BALANCE");
        preferencesEditor.remove("NAME");
        preferencesEditor.remove("MIDDLENAME");
        preferencesEditor.remove("LASTNAME");
        preferencesEditor.remove("DOB");
        preferencesEditor.remove("PINCODE");
        preferencesEditor.remove("ADDRESS");
        preferencesEditor.remove("CITY");
        preferencesEditor.remove("EMAILID");
        preferencesEditor.remove("STATE");
        preferencesEditor.remove("MOBILE");
        preferencesEditor.remove("KYCSTATUS");
        preferencesEditor.remove("CARDNO");
        preferencesEditor.remove("SECURITYKEY");
        preferencesEditor.remove("TRANSACTIONLIMIT");
        preferencesEditor.commit();
    }

}
