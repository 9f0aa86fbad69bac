/*
 * Lists stored wallet transfers in a ListView placed in the frame that MainActivity builds.
 */
package com.belnodex.smartnet.activities;

import android.os.Bundle;
import android.widget.ListView;

import com.belnodex.smartnet.MainActivity;
import com.belnodex.smartnet.adapters.WalletHistoryAdapter;
import com.belnodex.smartnet.helper.DBHelper;
import com.belnodex.smartnet.helper.PrefUtils;

/**
 * The stored wallet transfers, newest first; in SMS mode those sent by SMS.
 */
public class WalletHistoryActivity extends MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DBHelper dbHelper = new DBHelper(this);
        ListView listView = new ListView(this);
        // Any connectionType other than "SMS", including none stored (default ""), reads the
        // regular history.
        listView.setAdapter(new WalletHistoryAdapter(this, PrefUtils.getFromPrefs(this, "connectionType", "").equals("SMS")
                ? dbHelper.getWalletHistoryDataSMS() : dbHelper.getWalletHistoryData()));
        // frameLayout exists only after super.onCreate has run, so that call must come first.
        frameLayout.addView(listView);
    }
}
