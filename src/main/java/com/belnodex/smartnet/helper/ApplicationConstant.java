/*
 * Static helpers shared by the screens: a length cap for text fields, random uppercase-and-digit
 * strings (ApiServiceGenerator.query uses them as transaction ids), hiding the soft keyboard, a
 * one-button message dialog, and sending a request text by SMS. The only shared state is the
 * character set and one random source.
 */
package com.belnodex.smartnet.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.telephony.SmsManager;
import android.telephony.SubscriptionManager;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.security.SecureRandom;

public class ApplicationConstant {

    /**
     * 36 characters; randomString draws every position from these.
     */
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    /**
     * One SecureRandom serves all calls.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    public static void setEditTextMaxLength(EditText editText, int length) {
        // Replaces any filters already on the field with this single length cap.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    /**
     * Each character is drawn on its own, so a length of 10 gives one of 36^10 strings and repeats
     * are possible; a length of 0 returns an empty string.
     */
    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    public static void hideKeypad(Activity activity) {
        // With no focused view there is no window token to close the keyboard from, so nothing
        // happens.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void DisplayMessageDialog(Activity activity, String title, String message) {
        // The OK button has no listener, so it only dismisses the dialog.
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton("OK", null).show();
    }

    /**
     * Sends the request text by SMS to the gateway's number, on the default SMS SIM of a dual-SIM
     * device. Without the SMS permission it asks for it and sends nothing.
     */
    public static void FetchInfo(Activity activity, Context context, boolean dualSim, String message, String number) {
        // The answer to the request arrives later in the activity's permission callback under
        // request code 1; this message is never sent, and the caller must call again once
        // permission is granted.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.SEND_SMS}, 1);
            DisplayMessageDialog(activity, "Error", "Allow sending SMS and try again");
            return;
        }
        // The default SMS subscription id is read only on API 24 and up; on older devices, or when
        // dualSim is false, the default manager is used.
        SmsManager smsManager = dualSim && Build.VERSION.SDK_INT >= 24
                ? SmsManager.getSmsManagerForSubscriptionId(SubscriptionManager.getDefaultSmsSubscriptionId())
                : SmsManager.getDefault();
        // No sent or delivery intents are passed, so nothing reports whether the SMS actually went
        // out.
        smsManager.sendTextMessage(number, null, message, null, null);
    }
}
