/*
 * Supplies the three recharge status tabs: position 0 is a new SuccessFragment, 1 a new
 * PendingFragment and 2 a new FailureFragment.
 */
package com.belnodex.smartnet.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.belnodex.smartnet.fragments.status_fragment.FailureFragment;
import com.belnodex.smartnet.fragments.status_fragment.PendingFragment;
import com.belnodex.smartnet.fragments.status_fragment.SuccessFragment;

public class RechargeStatusPager extends FragmentStatePagerAdapter {

    /**
     * Reported by getCount. Positions from 3 up get null from getItem.
     */
    int tabCount;


    public RechargeStatusPager(FragmentManager fm, int tabCount) {
        super(fm);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position){
            case 0:
                return new SuccessFragment();
            case 1:
                return new PendingFragment();
            case 2:
                return new FailureFragment();
                default:
        }
        return null;
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
