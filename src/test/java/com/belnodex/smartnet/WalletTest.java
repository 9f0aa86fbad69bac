/*
 * Drives the wallet screens through Robolectric against canned replies set up in AppTestBase: each
 * transfer test opens the Balance transfer tile from the dashboard, fills the id, amount and pin
 * fields, and presses transfer. The tests then check four things: the message sent, the dialog
 * shown, the fields left behind, and the rows written by DBHelper. The SMS test and the history
 * test switch the stored connectionType to SMS to cover the second path and its separate table.
 */
package com.belnodex.smartnet;

import android.Manifest;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;

import com.belnodex.smartnet.activities.DashBoardFragment;
import com.belnodex.smartnet.activities.WalletHistoryActivity;
import com.belnodex.smartnet.activities.WalletTransferActivity;
import com.belnodex.smartnet.helper.DBHelper;
import com.belnodex.smartnet.helper.PrefUtils;
import com.belnodex.smartnet.model.WalletHistoryData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WalletTest extends AppTestBase {

    private WalletTransferActivity wallet;

    /** Opens the Balance transfer tile of the dashboard. */
    private void openTransferTile() throws Exception {
        DashBoardFragment dashboard = Robolectric.setupActivity(DashBoardFragment.class);
        ((RecyclerView) dashboard.frameLayout.getChildAt(0)).getChildAt(4).performClick();
        // Every test uses this one activity, so field and transfer act on it.
        wallet = Robolectric.buildActivity(WalletTransferActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
    }

    private EditText field(int id) {
        return wallet.findViewById(id);
    }

    private void transfer(String id, String amount, String pin) {
        field(R.id.userIdEdittext).setText(id);
        field(R.id.amountEdittext).setText(amount);
        field(R.id.pinEdittext).setText(pin);
        wallet.findViewById(R.id.transfer_button).performClick();
    }

    @Test
    public void transferredReplyIsStoredWithTheNewBalanceAndTheMenuShowsTheGatewaysNext() throws Exception {
        openTransferTile();
        // Opening the screen is expected to ask for the balance twice before any reply is
        // registered.
        waitFor(() -> sent("BAL") == 2);
        reply("BAL", "Balance 4950.00");
        // Replies are set before pressing transfer so the request finds its answer. The stored
        // balance 4950.00 is taken from the text after "New balance Rs".
        reply("ST ", "Amount 50 Transferred to AG1002 Txn R000003 New balance Rs 4950.00");
        transfer("AG1002", "50", "1234");
        DBHelper dbHelper = new DBHelper(context);
        waitFor(() -> !dbHelper.getWalletHistoryData().isEmpty());
        // The request packs id, amount and pin as ST <id>A<amount>P<pin>, so AG1002, 50 and 1234
        // give "ST AG1002A50P1234".
        assertEquals(1, sent("ST AG1002A50P1234"));
        WalletHistoryData row = dbHelper.getWalletHistoryData().get(0);
        assertEquals("AG1002", row.getReceiverName());
        assertEquals("50", row.getAmount());
        assertEquals("4950.00", row.getCurrentBalance());
        assertEquals("SUCCESS", row.getStatus());
        // After a success the id and pin fields are cleared; the amount is not checked.
        assertEquals("", field(R.id.userIdEdittext).getText().toString());
        assertEquals("", field(R.id.pinEdittext).getText().toString());
        waitFor(() -> screenText(wallet).contains("Rs 4950.00"));
    }

    @Test
    public void emptyFieldsAreReportedInTheOrderIdAmountPin() throws Exception {
        openTransferTile();
        // Only the first empty field gets an error on each press, and it clears once that field is
        // filled.
        transfer("", "", "");
        assertEquals("Enter ID", field(R.id.userIdEdittext).getError().toString());
        assertNull(field(R.id.amountEdittext).getError());
        transfer("AG1002", "", "");
        assertNull(field(R.id.userIdEdittext).getError());
        assertEquals("Enter Amount", field(R.id.amountEdittext).getError().toString());
        transfer("AG1002", "50", "");
        assertEquals("Enter Pin", field(R.id.pinEdittext).getError().toString());
        // Running the queued main-thread work first ensures a request that was wrongly sent would
        // already be counted.
        ShadowLooper.idleMainLooper();
        assertEquals(0, sent("ST AG1002A50P"));
    }

    @Test
    public void refusalsAreShownAndNothingIsStored() throws Exception {
        openTransferTile();
        // Each refusal is shown as its own text followed directly by "Please Try Again", with no
        // space between them.
        String[] refusals = {"Request sent. No response from device", "Invalid Reference-Duplicate", "Request send Error-1",
                "Error-Request received late", "PIN Error", "Insufficient balance", "Transfer amount cannot be less than 10", "Invalid ID AG9"};
        for (final String refusal : refusals) {
            reply("ST ", refusal);
            transfer("AG9", "5", "1111");
            waitFor(() -> dialogText().equals(refusal + "Please Try Again"));
        }
        // One request per attempt: eight refusals give eight sends, none of them stored, and the
        // id stays in its field.
        assertEquals(refusals.length, sent("ST AG9A5P1111"));
        assertTrue(new DBHelper(context).getWalletHistoryData().isEmpty());
        assertEquals("AG9", field(R.id.userIdEdittext).getText().toString());
    }

    @Test
    public void aServerErrorOrALostConnectionIsShown() throws Exception {
        openTransferTile();
        reply("ST ", "HTTP 500");
        transfer("AG1002", "50", "1234");
        waitFor(() -> dialogText().equals("An Error Occured. Try Again"));
        // The first dialog is kept so the second wait needs a new dialog rather than matching the
        // one still open.
        Dialog shown = ShadowDialog.getLatestDialog();
        reply("ST ", "DROP");
        transfer("AG1002", "50", "1234");
        waitFor(() -> ShadowDialog.getLatestDialog() != shown && dialogText().equals("An Error Occured. Try Again"));
        assertTrue(new DBHelper(context).getWalletHistoryData().isEmpty());
    }

    @Test
    public void smsTransferGoesToTheServerNumberAndIsStoredAsSuccess() throws Exception {
        PrefUtils.saveToPrefs(context, "connectionType", "SMS");
        PrefUtils.saveToPrefs(context, "server_number", "5556");
        // SEND_SMS is granted before the screen opens so the SMS path is taken.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
        openTransferTile();
        transfer("AG1002", "75", "1234");
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("5556", sms.getDestinationAddress());
        // In SMS mode the same message text goes to server_number. It is stored as SUCCESS at
        // once, with no gateway request.
        assertEquals("ST AG1002A75P1234", sms.getText());
        List<WalletHistoryData> rows = new DBHelper(context).getWalletHistoryDataSMS();
        assertEquals("SUCCESS", rows.get(0).getStatus());
        assertEquals("75", rows.get(0).getAmount());
        assertEquals(0, sent("ST AG1002A75P1234"));
    }

    @Test
    public void historyListsTheTransfersOfTheConnectionType() {
        DBHelper dbHelper = new DBHelper(context);
        // One row goes into each table; the history screen lists only the table matching
        // connectionType.
        dbHelper.InsertWalletTransferData("T1", "01-12-2026", "10:00:00", "AG1001", "AG1002", "50", "4950.00", "SUCCESS");
        dbHelper.InsertWalletTransferDataSMS("T2", "01-12-2026", "11:00:00", "AG1001", "AG1003", "75", "", "SUCCESS");
        WalletHistoryActivity history = Robolectric.setupActivity(WalletHistoryActivity.class);
        String screen = screenText(history);
        // GPRS rows show the balance after "Cur Bal :" with two spaces.
        assertTrue(screen.contains("AG1002\n") && screen.contains("Cur Bal :  4950.00") && !screen.contains("AG1003"));
        View rows = history.getWindow().getDecorView();
        // With rows present, neither the retry nor the refresh button is visible.
        assertTrue(findVisible(rows, R.id.btn_retry) == null && findVisible(rows, R.id.btn_refresh) == null);
        PrefUtils.saveToPrefs(context, "connectionType", "SMS");
        screen = screenText(Robolectric.setupActivity(WalletHistoryActivity.class));
        assertTrue(screen.contains("AG1003\n") && screen.contains("Rs 75") && !screen.contains("AG1002"));
    }
}
