package com.belnodex.smartnet.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.belnodex.smartnet.MainActivity;
import com.belnodex.smartnet.R;
import com.belnodex.smartnet.adapters.RechargeStatusPager;

/**
 * The recharge report: stored recharges in the Success, Pending and Failure tabs.
 */
public class RechargeReportActivity extends MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.tab_pager, frameLayout);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        for (String title : new String[]{"Success", "Pending", "Failure"}) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(new RechargeStatusPager(getSupportFragmentManager(), tabLayout.getTabCount()));
        RechargePlanFilterActivity.linkTabs(tabLayout, viewPager);
    }
}
