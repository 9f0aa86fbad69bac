/*
 * Builds the pages of a recharge plan tab strip, one plan category fragment per position. Before
 * creating a page, getItem rewrites a few operator names to a shorter or fuller form and stores
 * that back in the op field, so every later page sees the rewritten name. Each page receives the
 * operator and circle names in its arguments under operator_name and circle_name.
 */
package com.belnodex.smartnet.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.belnodex.smartnet.fragments.Fulltalktime;
import com.belnodex.smartnet.fragments.Roaming;
import com.belnodex.smartnet.fragments.SpecialRechargeFragment;
import com.belnodex.smartnet.fragments.ThreeGFragment;
import com.belnodex.smartnet.fragments.TopUpTalktime;
import com.belnodex.smartnet.fragments.TwoGFragment;

public class RechargePlanPager extends FragmentStatePagerAdapter {

    int tabCount;
    String op,circlename;


    /**
     * tabCount is what getCount reports. getItem builds pages only for positions 0 to 5 and
     * returns null for any other position.
     */
    public RechargePlanPager(FragmentManager fm, int tabCount,String op,String circlename) {
        super(fm);
        this.tabCount = tabCount;
        this.op = op;
        this.circlename = circlename;
    }

    @Override
    public Fragment getItem(int position) {

        // Names are compared ignoring case. For example, "bsnl topup" becomes "BSNL" and "MTNL
        // SPECIAL" becomes "MTNL MUMBAI". No rewritten name matches a later test, so the order of
        // the four checks does not change the result. op must be non-null.
        if(op.equalsIgnoreCase("UNINOR STV") || op.equalsIgnoreCase("UNINOR RECHARGE")){
            op = "UNINOR";
        }

      if(op.equalsIgnoreCase("DOCOMO RECHARGE") || op.equalsIgnoreCase("DOCOMO SPECIAL")){
            op = "TATA DOCOMO";
        }

        if(op.equalsIgnoreCase("BSNL RECHARGE") || op.equalsIgnoreCase("BSNL TOPUP")){
            op = "BSNL";
        }

        if(op.equalsIgnoreCase("MTNL RECHARGE") || op.equalsIgnoreCase("MTNL SPECIAL") || op.equalsIgnoreCase("MTNL TOPUP")){
            op = "MTNL MUMBAI";
        }

        // Positions 0 to 5 map to Fulltalktime, TopUpTalktime, TwoGFragment, ThreeGFragment,
        // Roaming and SpecialRechargeFragment. Each gets a new instance and its own Bundle with
        // the same two strings.
        switch (position){
            case 0:
                Fulltalktime fulltalktime = new Fulltalktime();
                Bundle bundle = new Bundle();
                bundle.putString("operator_name",op);
                bundle.putString("circle_name",circlename);
                fulltalktime.setArguments(bundle);
                return fulltalktime;
            case 1:
                TopUpTalktime topUpTalktime = new TopUpTalktime();
                Bundle bundle1 = new Bundle();
                bundle1.putString("operator_name",op);
                bundle1.putString("circle_name",circlename);
                topUpTalktime.setArguments(bundle1);
                return topUpTalktime;
            case 2:
                TwoGFragment twoGFragment = new TwoGFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putString("operator_name",op);
                bundle2.putString("circle_name",circlename);
                twoGFragment.setArguments(bundle2);
                return twoGFragment;
            case 3:
                ThreeGFragment threeGFragment = new ThreeGFragment();
                Bundle bundle3 = new Bundle();
                bundle3.putString("operator_name",op);
                bundle3.putString("circle_name",circlename);
                threeGFragment.setArguments(bundle3);
                return threeGFragment;
            case 4:
                Roaming roaming = new Roaming();
                Bundle bundle4 = new Bundle();
                bundle4.putString("operator_name",op);
                bundle4.putString("circle_name",circlename);
                roaming.setArguments(bundle4);
                return roaming;
            case 5:
                SpecialRechargeFragment specialRechargeFragment = new SpecialRechargeFragment();
                Bundle bundle5 = new Bundle();
                bundle5.putString("operator_name",op);
                bundle5.putString("circle_name",circlename);
                specialRechargeFragment.setArguments(bundle5);
                return specialRechargeFragment;
                default:
        }
        // Any other position, including negative ones, falls through to null.
        return null;
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
