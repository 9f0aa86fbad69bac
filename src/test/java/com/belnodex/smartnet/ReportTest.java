/*
 * Robolectric tests of the recharge report reached from the dashboard. Its Success, Pending and
 * Failure tabs each list DBHelper rows of their status with a count and an amount total. In SMS
 * mode the tabs read the SMS rows instead, and a pending row's Refresh asks the gateway and moves
 * the row to its new status. insert writes a DTH row with fixed fields; openReportTile must run
 * before page and tab, which read the report it stores.
 */
package com.belnodex.smartnet;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.belnodex.smartnet.activities.DashBoardFragment;
import com.belnodex.smartnet.activities.RechargeReportActivity;
import com.belnodex.smartnet.fragments.status_fragment.FailureFragment;
import com.belnodex.smartnet.fragments.status_fragment.PendingFragment;
import com.belnodex.smartnet.fragments.status_fragment.SuccessFragment;
import com.belnodex.smartnet.helper.DBHelper;
import com.belnodex.smartnet.helper.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportTest extends AppTestBase {

    private RechargeReportActivity report;

    private void insert(String number, String amount, String status, String myRef) {
        // The gateway reference is "R" + own reference, and the stored current balance is 4000.0.
        new DBHelper(context).insertRechargeTransaction(number, "TATASKY", amount, "01-12-2026", "10:00:00", myRef, "R" + myRef,
                status, "AG1001", "D", "", "5000.00", "TS", "4000.0");
    }

    /** Opens the Report tile of the dashboard. */
    private void openReportTile() {
        // Tile 3 of the grid is Report. Robolectric only records the started intent, so the report
        // activity is built from it here.
        DashBoardFragment dashboard = Robolectric.setupActivity(DashBoardFragment.class);
        ((RecyclerView) dashboard.frameLayout.getChildAt(0)).getChildAt(3).performClick();
        report = Robolectric.buildActivity(RechargeReportActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
    }

    /** Shows the tab and returns its page. */
    private Fragment page(int position, Class<? extends Fragment> page) {
        ((ViewPager) report.findViewById(R.id.pager)).setCurrentItem(position);
        // Selecting the page and idling lets the pager create the fragment; the first fragment of
        // the requested class is returned, and the test fails if none exists.
        ShadowLooper.idleMainLooper();
        for (Fragment fragment : report.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError(page + " not shown");
    }

    private String tab(int position, Class<? extends Fragment> page) {
        return screenText(page(position, page).getView());
    }

    @Test
    public void eachTabListsItsRechargesWithCountAndTotal() {
        insert("111", "200", "SUCCESS", "T1");
        insert("222", "75", "SUCCESS", "T2");
        insert("333", "100", "Pending", "T3");
        insert("444", "50", "FAILURE", "T4");
        openReportTile();
        TabLayout tabs = report.findViewById(R.id.tabLayout);
        assertEquals("Success Pending Failure", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());
        String success = tab(0, SuccessFragment.class);
        // The totals add the amounts of the tab's rows: 200 + 75 gives Rs 275 for two rows.
        assertTrue(success.contains("TOTAL RECHARGE COUNT : 2\nTOTAL AMOUNT : Rs 275\n"));
        assertTrue(success.contains("Mobile No : 111") && success.contains("Mobile No : 222") && success.contains("C B 4000.0"));
        String pending = tab(1, PendingFragment.class);
        assertTrue(pending.contains("TOTAL RECHARGE COUNT : 1\nTOTAL AMOUNT : Rs 100\n") && pending.contains("Mobile No : 333\n"));
        // Pending rows offer Refresh but not Retry; failure rows offer the reverse.
        assertTrue(pending.contains("Refresh") && !pending.contains("Retry"));
        String failure = tab(2, FailureFragment.class);
        assertTrue(failure.contains("TOTAL RECHARGE COUNT : 1\nTOTAL AMOUNT : Rs 50\n") && failure.contains("Mobile No : 444\n"));
        // Failure rows show "NA" as the transaction ID.
        assertTrue(failure.contains("Retry") && failure.contains("Trans ID :  NA") && !failure.contains("Refresh"));
    }

    @Test
    public void smsTabsListOnlyTheRowsOfTheirStatus() {
        // In SMS connection mode the tabs read rows stored by insertRechargeTransactionSMS, one
        // row for each status here.
        PrefUtils.saveToPrefs(context, "connectionType", "SMS");
        DBHelper dbHelper = new DBHelper(context);
        dbHelper.insertRechargeTransactionSMS("111", "TATASKY", "200", "01-12-2026", "10:00:00", "T1", "", "SUCCESS", "AG1001", "D", "", "", "TS");
        dbHelper.insertRechargeTransactionSMS("333", "TATASKY", "100", "01-12-2026", "10:00:00", "T3", "", "Pending", "AG1001", "D", "", "", "TS");
        dbHelper.insertRechargeTransactionSMS("444", "TATASKY", "50", "01-12-2026", "10:00:00", "T4", "", "FAILURE", "AG1001", "D", "", "", "TS");
        openReportTile();
        assertTrue(tab(0, SuccessFragment.class).contains("TOTAL RECHARGE COUNT : 1\nTOTAL AMOUNT : Rs 200\nMobile No : 111\n"));
        assertTrue(tab(1, PendingFragment.class).contains("TOTAL RECHARGE COUNT : 1\nTOTAL AMOUNT : Rs 100\nMobile No : 333\n"));
        assertTrue(tab(2, FailureFragment.class).contains("TOTAL RECHARGE COUNT : 1\nTOTAL AMOUNT : Rs 50\nMobile No : 444\n"));
    }

    @Test
    public void refreshStoresTheGatewayStatusOfAPendingRow() throws Exception {
        insert("333", "100", "Pending", "T3");
        // Gateway answer for the status query keyed by own reference T3.
        reply("STATUS T3", "SUCCESS R77 4900.00");
        openReportTile();
        assertTrue(tab(0, SuccessFragment.class).contains("No Record found"));
        findVisible(page(1, PendingFragment.class).getView(), R.id.btn_refresh).performClick();
        // A progress dialog is showing while the refresh request is out, and it must be dismissed
        // once the row is updated.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        DBHelper dbHelper = new DBHelper(context);
        waitFor(() -> dbHelper.getTransactionHistoryByStatus("Pending").isEmpty());
        assertFalse(progress.isShowing());
        assertEquals("T3", dbHelper.getTransactionHistoryByStatus("SUCCESS").get(0).getMarsTransId());
        // The tabs read the database again when shown, so the row now appears under Success and no
        // longer under Pending.
        String success = tab(0, SuccessFragment.class);
        assertTrue(success.contains("Mobile No : 333\n") && success.contains("SUCCESS\n") && !success.contains("No Record found"));
        assertTrue(tab(1, PendingFragment.class).contains("No Record found"));
    }
}
