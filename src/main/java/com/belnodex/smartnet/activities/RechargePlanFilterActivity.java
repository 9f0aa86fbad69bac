package com.belnodex.smartnet.activities;

import android.os.Bundle;

import com.belnodex.smartnet.MainActivity;
import com.belnodex.smartnet.adapters.RechargePlanPager;
import com.belnodex.smartnet.pojo.plans.recghargeplan_pojo.PlanDataList;

import java.util.ArrayList;
import java.util.List;

/**
 * Recharge plans of the operator and circle in the extras "operator" and "circle", one tab per
 * category. Tapping a plan returns its amount (result 200, extra "Amount").
 */
public class RechargePlanFilterActivity extends MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabPager("Full Talktime", "Top up", "2G Data", "3G Data", "Roaming", "Special").setAdapter(new RechargePlanPager(
                getSupportFragmentManager(), 6, getIntent().getStringExtra("operator"), getIntent().getStringExtra("circle")));
    }

    /**
     * The plans whose type is the given category, in their order; none when the reply had no data.
     */
    public static List<PlanDataList> filterByRechargePlans(List<PlanDataList> plans, String category) {
        List<PlanDataList> filtered = new ArrayList<>();
        for (PlanDataList plan : plans == null ? filtered : plans) {
            if (category.equals(plan.getRechargeType())) {
                filtered.add(plan);
            }
        }
        return filtered;
    }
}
