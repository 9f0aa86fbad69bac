/*
 * Robolectric tests of the recharge-plan screen. They cover the plan-service request keyed by
 * circle and operator, splitting plans across six category tabs, tapping a plan to return its
 * amount, leaving before a dropped reply, mapping product names to the service's operator names,
 * and showing the service message when there is no data. start builds the activity from operator
 * and circle extras; tab selects a pager page and waits until its list has an adapter.
 */
package com.belnodex.smartnet;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.belnodex.smartnet.activities.RechargePlanFilterActivity;
import com.belnodex.smartnet.adapters.RechargePlanPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlanTest extends AppTestBase {

    /**
     * Eight plans with one type each. The first five types have their own tabs, while Other, Local
     * and SMS all appear under the sixth tab, Special.
     */
    private static final String[][] PLANS = {{"Full Talktime", "100"}, {"Top up", "50"}, {"2G Data", "98"}, {"3G Data", "255"},
            {"Roaming", "99"}, {"Other", "49"}, {"Local", "29"}, {"SMS", "22"}};

    private RechargePlanFilterActivity plans;

    private void start(String operator, String circle) {
        Intent intent = new Intent(context, RechargePlanFilterActivity.class).putExtra("operator", operator).putExtra("circle", circle);
        plans = Robolectric.buildActivity(RechargePlanFilterActivity.class, intent).setup().get();
    }

    /** Shows the tab and waits for its plans. */
    private RecyclerView tab(final int position) throws Exception {
        ((ViewPager) plans.findViewById(R.id.pager)).setCurrentItem(position);
        // Selecting the page happens just before this; a one-element array is used because the
        // lambda cannot assign a captured local. The visible page is a fragment that has arguments
        // and is user-visible, and the last such fragment wins.
        final Fragment[] page = new Fragment[1];
        waitFor(() -> {
            for (Fragment fragment : plans.getSupportFragmentManager().getFragments()) {
                if (fragment.getArguments() != null && fragment.getUserVisibleHint()) {
                    page[0] = fragment;
                }
            }
            // The adapter is set only once plans have arrived, so this waits for the reply as
            // well.
            return page[0] != null && ((RecyclerView) page[0].getView()).getAdapter() != null;
        });
        return (RecyclerView) page[0].getView();
    }

    private void replyPlans() {
        StringBuilder data = new StringBuilder();
        for (String[] plan : PLANS) {
            // Each plan becomes a JSON object whose short description is "Talktime Rs " + amount,
            // giving the list a talktime figure to show.
            data.append(data.length() == 0 ? "" : ",").append("{\"rechargeType\":\"").append(plan[0]).append("\",\"rechargeAmount\":\"")
                    .append(plan[1]).append("\",\"rechargeValidity\":\"28 days\",\"rechargeShortdesc\":\"Talktime Rs ").append(plan[1])
                    .append("\",\"rechargeLongdesc\":\"").append(plan[0]).append(" plan\"}");
        }
        // One answer for every plans request, repeated for each tab.
        reply("plans", "{\"result\":{\"data\":[" + data + "],\"message\":\"OK\"}}");
    }

    @Test
    public void fullTalktimeTabListsItsPlansAndATapReturnsTheAmount() throws Exception {
        replyPlans();
        start("AIRTEL", "Maharashtra");
        TabLayout tabs = plans.findViewById(R.id.tabLayout);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.append(tabs.getTabAt(i).getText()).append(';');
        }
        // Six tabs, the last of which is not itself a plan type.
        assertEquals("Full Talktime;Top up;2G Data;3G Data;Roaming;Special;", titles.toString());
        RecyclerView list = tab(0);
        assertEquals(1, list.getAdapter().getItemCount());
        // A row reads amount, talktime figure, validity, long description, then type; "100\n100\n"
        // is the amount followed by the figure taken from "Talktime Rs 100".
        assertTrue(screenText(list).contains("100\n100\n28 days\nFull Talktime plan\nFull Talktime\n"));
        assertTrue(sent("plans Maharashtra/AIRTEL") >= 1);
        list.getChildAt(0).performClick();
        // Tapping a plan sets result code 200 with the amount in "Amount" and finishes the
        // activity.
        assertEquals(200, shadowOf(plans).getResultCode());
        assertEquals("100", shadowOf(plans).getResultIntent().getStringExtra("Amount"));
        assertTrue(plans.isFinishing());
    }

    @Test
    public void eachTabKeepsThePlansOfItsCategory() throws Exception {
        replyPlans();
        start("AIRTEL", "Maharashtra");
        for (int position = 1; position < 5; position++) {
            RecyclerView list = tab(position);
            assertEquals(1, list.getAdapter().getItemCount());
            assertTrue(screenText(list).startsWith(PLANS[position][1] + "\n"));
        }
        String special = screenText(tab(5));
        assertTrue(special, special.startsWith("49\n49\n28 days\nOther plan\nOther\n29\n") && special.contains("\n22\n22\n28 days\nSMS plan\nSMS\n"));
    }

    @Test
    public void aPlanWithoutATalktimeFigureIsListed() throws Exception {
        reply("plans", "{\"result\":{\"data\":[{\"rechargeType\":\"Full Talktime\",\"rechargeAmount\":\"199\",\"rechargeValidity\":"
                + "\"28 days\",\"rechargeShortdesc\":\"Unlimited calls\",\"rechargeLongdesc\":\"Calls plan\"}],\"message\":\"OK\"}}");
        start("AIRTEL", "Maharashtra");
        // Without a talktime figure in the short description, only the amount comes before the
        // validity.
        assertTrue(screenText(tab(0)).startsWith("199\n28 days\nCalls plan\nFull Talktime\n"));
    }

    @Test
    public void leavingBeforeTheServiceFailsShowsNothing() throws Exception {
        // The one-second delay before the drop lets the activity be destroyed first.
        reply("plans", "DROP");
        Intent intent = new Intent(context, RechargePlanFilterActivity.class).putExtra("operator", "AIRTEL").putExtra("circle", "Goa");
        ActivityController<RechargePlanFilterActivity> controller = Robolectric.buildActivity(RechargePlanFilterActivity.class, intent).setup();
        controller.pause().stop().destroy();
        // Once no progress dialog is still showing, the late failure must not have shown a toast.
        waitFor(() -> {
            for (Dialog progress : ShadowDialog.getShownDialogs()) {
                if (progress.isShowing()) {
                    return false;
                }
            }
            return true;
        });
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void productNamesMapToThePlanServiceOperator() {
        start("AIRTEL", "Delhi");
        FragmentManager fm = plans.getSupportFragmentManager();
        String[][] names = {{"UNINOR STV", "UNINOR"}, {"docomo special", "TATA DOCOMO"}, {"BSNL TOPUP", "BSNL"},
                {"MTNL RECHARGE", "MTNL MUMBAI"}, {"AIRTEL", "AIRTEL"}};
        for (String[] name : names) {
            // A pager built for six pages; page 5's arguments carry the mapped operator name and
            // the unchanged circle.
            Fragment page = new RechargePlanPager(fm, 6, name[0], "Delhi").getItem(5);
            assertEquals(name[1], page.getArguments().getString("operator_name"));
            assertEquals("Delhi", page.getArguments().getString("circle_name"));
        }
    }

    @Test
    public void noDataShowsTheServiceMessage() throws Exception {
        reply("plans", "{\"result\":{\"data\":null,\"message\":\"No plans found for BSNL in Goa\"}}");
        start("BSNL TOPUP", "Goa");
        // With null data, the service's message is shown as a toast.
        waitFor(() -> ShadowToast.showedToast("No plans found for BSNL in Goa"));
        // The request went out under the mapped operator name, not the product name, so this exact
        // message is never seen.
        assertEquals(0, sent("plans Goa/BSNL TOPUP"));
    }
}
