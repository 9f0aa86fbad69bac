/*
 * Robolectric tests of the launcher dashboard: the gateway balance shown with the tiles, a refused
 * balance check, and upgrading an older local database at start.
 */
package com.belnodex.smartnet;

import android.database.sqlite.SQLiteDatabase;

import com.belnodex.smartnet.activities.DashBoardFragment;
import com.belnodex.smartnet.helper.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends AppTestBase {

    @Test
    public void launcherShowsTilesAndGatewayBalance() throws Exception {
        // Replaces the default balance reply; currentBalance only takes the value once this reply
        // has been handled.
        reply("BAL", "Balance 2750.50");
        final DashBoardFragment activity = Robolectric.setupActivity(DashBoardFragment.class);
        waitFor(() -> "2750.50".equals(DashBoardFragment.currentBalance));
        String screen = screenText(activity);
        for (String title : new String[]{"Mobile", "DTH", "Postpaid", "Report", "Balance Transfer", "Add User", "Bill Payment", "Help", "Feedback"}) {
            // Matching title + "\n" requires a TextView whose whole text is the title, not one
            // that merely contains it.
            assertTrue(title, screen.contains(title + "\n"));
        }
        assertTrue(screen.contains("Rs 2750.50"));
    }

    @Test
    public void refusedBalanceCheckIsShownAndTheStoredBalanceKept() throws Exception {
        // A reply that is not a balance is shown as a dialog; the stored 5000.00 stays on screen
        // and the static balance stays null.
        reply("BAL", "Invalid Login");
        DashBoardFragment activity = Robolectric.setupActivity(DashBoardFragment.class);
        waitFor(() -> dialogText().equals("Invalid Login"));
        assertTrue(screenText(activity).contains("Rs 5000.00"));
        assertNull(DashBoardFragment.currentBalance);
    }

    @Test
    public void anOlderInstallsDatabaseIsRebuiltAtStart() throws Exception {
        // Builds a version-2 database holding only a recharge table. Starting the dashboard must
        // rebuild it, so that six DTH operators ("D") are listed and no pending recharge ids
        // remain.
        SQLiteDatabase old = context.openOrCreateDatabase("mars_operator.db", 0, null);
        old.execSQL("CREATE TABLE recharge (_id INTEGER PRIMARY KEY, status TEXT)");
        old.setVersion(2);
        old.close();
        Robolectric.setupActivity(DashBoardFragment.class);
        assertEquals(6, new DBHelper(context).fetchAllOperatorByType("D").size());
        assertTrue(new DBHelper(context).getPendingRechargeId().isEmpty());
    }
}
