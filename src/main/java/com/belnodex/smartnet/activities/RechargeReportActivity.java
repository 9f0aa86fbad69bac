package com.belnodex.smartnet.activities;

import android.os.Bundle;

import com.belnodex.smartnet.MainActivity;
import com.belnodex.smartnet.adapters.RechargeStatusPager;

/**
 * The recharge report: stored recharges in the Success, Pending and Failure tabs.
 */
public class RechargeReportActivity extends MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabPager("Success", "Pending", "Failure").setAdapter(new RechargeStatusPager(getSupportFragmentManager(), 3));
    }
}
