/*
 * Robolectric tests of the DTH recharge dialog opened from the dashboard. They cover field checks,
 * the gateway request, how each reply is stored in local history, SMS mode, retrying from the
 * report screen, and pending-status polling through UpdateServiceHelper. openDthTile, or the retry
 * test's own setup, must run first, because field, pickOperator and fillAndRecharge read the form
 * view it stores. Gateway messages have the form operator code + number + "a" + amount, e.g.
 * "TS1234567890a300".
 */
package com.belnodex.smartnet;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.belnodex.smartnet.activities.DashBoardFragment;
import com.belnodex.smartnet.activities.OperatorSelectionDialog;
import com.belnodex.smartnet.activities.RechargeReportActivity;
import com.belnodex.smartnet.helper.DBHelper;
import com.belnodex.smartnet.helper.PrefUtils;
import com.belnodex.smartnet.model.OperatorList;
import com.belnodex.smartnet.model.TransactionHistoryData;
import com.belnodex.smartnet.receiver.UpdateServiceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DthRechargeTest extends AppTestBase {

    /**
     * Set by openDthTile or by the retry test; the helpers below look up fragments through it.
     */
    private DashBoardFragment dashboard;
    private View form;

    /** Starts the dashboard as the launcher does and opens the DTH tile. */
    private void openDthTile() throws Exception {
        dashboard = Robolectric.setupActivity(DashBoardFragment.class);
        // Waits for the first balance reply before clicking, so later balance answers arrive in a
        // known order. The tile grid is the first child of frameLayout, and child 1 is the DTH
        // tile.
        waitFor(() -> DashBoardFragment.currentBalance != null);
        ((RecyclerView) dashboard.frameLayout.getChildAt(0)).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        // The DTH form is a dialog fragment tagged "dthRecharge"; its view holds the input fields
        // and the button.
        form = ((DialogFragment) dashboard.getSupportFragmentManager().findFragmentByTag("dthRecharge")).getView();
    }

    private EditText field(int id) {
        return form.findViewById(id);
    }

    private void pickOperator(String name) {
        field(R.id.mobile_operator).performClick();
        ShadowLooper.idleMainLooper();
        OperatorSelectionDialog picker = (OperatorSelectionDialog) dashboard.getSupportFragmentManager().findFragmentByTag("operatorSelectionDialog");
        List<OperatorList> operators = new DBHelper(context).fetchAllOperatorByType("D");
        // The picker rows follow DBHelper's order for type "D", so list index i in that list is
        // row i in the picker. Only the position passed to performItemClick matters here.
        for (int i = 0; i < operators.size(); i++) {
            if (operators.get(i).getOpName().equals(name)) {
                ((ListView) picker.getView()).performItemClick(null, i, i);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    private void fillAndRecharge(String number, String operator, String amount) {
        field(R.id.phone_editText).setText(number);
        pickOperator(operator);
        field(R.id.amount_editText).setText(amount);
        // The request is sent asynchronously; callers wait for its effects with waitFor.
        form.findViewById(R.id.recharge_button).performClick();
    }

    @Test
    public void acceptedRechargeIsStoredPendingUpdatedAndRefreshesTheBalance() throws Exception {
        // Balance checks answer 5000.00 three times and then 4700.00 from then on, so reaching "Rs
        // 4700.00" on screen shows the balance was refreshed after the recharge.
        reply("BAL", "Balance 5000.00", "Balance 5000.00", "Balance 5000.00", "Balance 4700.00");
        reply("TS", "REQUEST ACCEPTED ref=R000001");
        // The status poll that follows acceptance keeps the row Pending.
        reply("STATUS", "Pending R000001 4700.00");
        openDthTile();
        fillAndRecharge("1234567890", "TATASKY", "300");
        DBHelper dbHelper = new DBHelper(context);
        // Waits until both the refreshed balance shows and the newest history row carries the
        // gateway reference from the accepted reply.
        waitFor(() -> screenText(dashboard).contains("Rs 4700.00") && !dbHelper.getTransactionHistory().isEmpty()
                && "R000001".equals(dbHelper.getTransactionHistory().get(0).getMarsTransId()));
        // Exactly one request, so acceptance causes no resend.
        assertEquals(1, sent("TS1234567890a300"));
        TransactionHistoryData row = dbHelper.getTransactionHistory().get(0);
        assertEquals("Pending", row.getStatus());
        assertEquals("TATASKY", row.getOperator());
        assertEquals("TS", row.getOpID());
        assertEquals("300", row.getAmount());
        assertEquals("4700.00", row.getCurrentBal());
        // A successful recharge clears the number and operator fields.
        assertEquals("", field(R.id.phone_editText).getText().toString());
        assertEquals("", field(R.id.mobile_operator).getText().toString());
    }

    @Test
    public void failureRepliesAreStoredAsFailureAndOtherRepliesOnlyShown() throws Exception {
        openDthTile();
        // Six replies that are not acceptances. Every one is shown, and all six requests are sent,
        // but only four rows are stored, all with status FAILURE.
        String[] replies = {"Request sent. No response from device", "Invalid Reference-Duplicate", "Request send Error-1",
                "Error-Request received late", "RECHARGE VALUE NOT ACCEPTED FOR SELECTED OPERATOR", "Invalid Login"};
        for (final String answer : replies) {
            // Re-keying "DT" replaces the answer in place before each attempt.
            reply("DT", answer);
            fillAndRecharge("99887766", "DISHTV", "150");
            // The dialog shows the reply followed directly by "Please Try Again", with no
            // separator.
            waitFor(() -> dialogText().equals(answer + "Please Try Again"));
        }
        DBHelper dbHelper = new DBHelper(context);
        assertEquals(4, dbHelper.getTransactionHistoryByStatus("FAILURE").size());
        assertEquals(4, dbHelper.getTransactionHistory().size());
        assertEquals(6, sent("DT99887766a150"));
    }

    @Test
    public void aServerErrorIsShownAndNothingIsStored() throws Exception {
        openDthTile();
        // A 500 status produces the generic error dialog and stores no history row.
        reply("DT", "HTTP 500");
        fillAndRecharge("99887766", "DISHTV", "150");
        waitFor(() -> dialogText().equals("An Error Occured. Try Again"));
        assertTrue(new DBHelper(context).getTransactionHistory().isEmpty());
    }

    @Test
    public void emptyFieldsAndTooLargeAmountStopTheRecharge() throws Exception {
        openDthTile();
        View button = form.findViewById(R.id.recharge_button);
        // Checks run in order: number, then operator, then amount. Each click stops at the first
        // empty field and sets that field's error, and filling the number clears its earlier
        // error.
        button.performClick();
        assertEquals("Enter Number", field(R.id.phone_editText).getError().toString());
        field(R.id.phone_editText).setText("1234567890");
        button.performClick();
        assertNull(field(R.id.phone_editText).getError());
        assertEquals("Enter Operator", field(R.id.mobile_operator).getError().toString());
        pickOperator("SUNDIRECT");
        button.performClick();
        assertEquals("Enter Amount", field(R.id.amount_editText).getError().toString());
        // 5001 exceeds the stored balance of 5000.00, so the insufficient-balance dialog shows and
        // no request is sent.
        field(R.id.amount_editText).setText("5001");
        button.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Insufficient balance please try again", dialogText());
        assertEquals(0, sent("SD1234567890a5001"));
    }

    @Test
    public void smsRechargeGoesToTheServerNumberAndIsStoredPending() throws Exception {
        // SMS mode sends the recharge as a text to server_number; SEND_SMS is granted beforehand
        // so sending is allowed.
        PrefUtils.saveToPrefs(context, "connectionType", "SMS");
        PrefUtils.saveToPrefs(context, "server_number", "5556");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
        openDthTile();
        fillAndRecharge("1234567890", "AIRTELDTH", "300");
        ShadowLooper.idleMainLooper();
        // ShadowSmsManager records the last text sent; its body uses the same format as the
        // gateway message.
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("5556", sms.getDestinationAddress());
        assertEquals("AD1234567890a300", sms.getText());
        List<TransactionHistoryData> rows = new DBHelper(context).getTransactionHistorySMS();
        assertEquals(1, rows.size());
        assertEquals("Pending", rows.get(0).getStatus());
        // In SMS mode nothing reaches the server, not even a balance check.
        assertTrue(sent("BAL") == 0 && sent("AD1234567890a300") == 0);
    }

    @Test
    public void retryOnAFailedRowReopensTheFilledFormAndRecharges() throws Exception {
        reply("VD", "REQUEST ACCEPTED ref=R000009");
        // A FAILURE row with an empty gateway reference, own reference T9 and operator code VD;
        // the report's third tab (index 2) lists failures.
        new DBHelper(context).insertRechargeTransaction("445566", "VIDEOCOND2H", "250", "01-12-2026", "10:00:00", "T9",
                "", "FAILURE", "AG1001", "D", "", "5000.00", "VD", "5000.00");
        RechargeReportActivity report = Robolectric.setupActivity(RechargeReportActivity.class);
        ((ViewPager) report.findViewById(R.id.pager)).setCurrentItem(2);
        // Selecting the Failure page and idling lets the pager create it before the Retry button
        // is looked up.
        ShadowLooper.idleMainLooper();
        findVisible(report.getWindow().getDecorView(), R.id.btn_retry).performClick();
        // Retry starts the dashboard with ReportPage "RetryRecharge"; building the dashboard from
        // that intent opens the DTH form already filled.
        Intent retry = shadowOf(report).getNextStartedActivity();
        assertEquals("RetryRecharge", retry.getStringExtra("ReportPage"));
        dashboard = Robolectric.buildActivity(DashBoardFragment.class, retry).setup().get();
        form = ((DialogFragment) dashboard.getSupportFragmentManager().findFragmentByTag("dthRecharge")).getView();
        assertEquals("445566", field(R.id.phone_editText).getText().toString());
        assertEquals("VIDEOCOND2H", field(R.id.mobile_operator).getText().toString());
        assertEquals("250", field(R.id.amount_editText).getText().toString());
        // Waits for the balance reply before clicking, so the balance check has finished when the
        // recharge starts.
        waitFor(() -> DashBoardFragment.currentBalance != null);
        form.findViewById(R.id.recharge_button).performClick();
        // One VD request and exactly one Pending row, the new one; the old FAILURE row is still
        // there.
        waitFor(() -> sent("VD445566a250") == 1 && new DBHelper(context).getTransactionHistoryByStatus("Pending").size() == 1);
    }

    @Test
    public void pendingUpdateStoresEachAnsweredStatus() throws Exception {
        DBHelper dbHelper = new DBHelper(context);
        // Two Pending rows with own references T1 and T2; each status query is keyed by that
        // reference, as the replies below show.
        dbHelper.insertRechargeTransaction("111", "TATASKY", "100", "01-12-2026", "10:00:00", "T1", "R1", "Pending", "AG1001", "D", "", "5000.00", "TS", "4900.0");
        dbHelper.insertRechargeTransaction("222", "DISHTV", "200", "01-12-2026", "10:01:00", "T2", "R2", "Pending", "AG1001", "D", "", "4900.00", "DT", "4700.0");
        reply("STATUS T1", "SUCCESS R1 4700.00");
        reply("STATUS T2", "FAILURE R2 4700.00");
        new UpdateServiceHelper(context).updatePendingRechargeStatus();
        waitFor(() -> dbHelper.getTransactionHistoryByStatus("Pending").isEmpty());
        // The SUCCESS row takes the gateway reference and the balance from the status reply.
        TransactionHistoryData success = dbHelper.getTransactionHistoryByStatus("SUCCESS").get(0);
        assertEquals("111", success.getNumber());
        assertEquals("R1", success.getMarsTransId());
        assertEquals("4700.00", success.getCurrentBal());
        assertEquals("222", dbHelper.getTransactionHistoryByStatus("FAILURE").get(0).getNumber());
    }

    @Test
    public void aPendingRechargeIsAskedAboutAtMostFiveTimes() throws Exception {
        // A single row whose status query always answers Pending.
        new DBHelper(context).insertRechargeTransaction("111", "TATASKY", "100", "01-12-2026", "10:00:00", "T1", "R1", "Pending", "AG1001", "D", "", "5000.00", "TS", "4900.0");
        reply("STATUS T1", "Pending R1 4900.00");
        for (int i = 1; i <= 6; i++) {
            new UpdateServiceHelper(context).updatePendingRechargeStatus();
            // Six polls should ask only five times, so the expected count stops at 5.
            final int asked = Math.min(i, 5);
            waitFor(() -> sent("STATUS T1") == asked);
        }
        // Gives a sixth query time to arrive before the final count.
        Thread.sleep(200);
        assertEquals(5, sent("STATUS T1"));
    }
}
