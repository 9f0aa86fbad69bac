package com.belnodex.smartnet.helper;

import android.app.ProgressDialog;
import android.content.Context;

public class CustomProgressDialog {

    /**
     * A wait dialog that the caller shows and dismisses; the user cannot cancel it.
     */
    public static ProgressDialog ctor(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Please wait...");
        dialog.setCancelable(false);
        return dialog;
    }
}
