/*
 * Every path that produces a balance goes through answer, which sets the static
 * DashBoardFragment.currentBalance before calling the single listener. A gateway reply without the
 * "Balance " prefix is shown in an error dialog instead. A network failure is only printed. In
 * both of those cases the listener is not called.
 */
package com.belnodex.smartnet.utils;

import android.app.Activity;

import com.belnodex.smartnet.activities.DashBoardFragment;
import com.belnodex.smartnet.helper.ApiServiceGenerator;
import com.belnodex.smartnet.helper.ApplicationConstant;
import com.belnodex.smartnet.helper.PrefUtils;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the gateway for the agent's balance ("BAL", answered as "Balance <amount>"), keeps it in
 * prefs "Balance" and DashBoardFragment.currentBalance and hands it to the caller. In SMS mode the
 * stored balance is answered without the network.
 */
public class BalanceCheck {

    /**
     * Called at most once per getbalance, and only when a balance was read.
     */
    public interface getCurrentBalance {
        void userCurrentBalance(double currentBalance);
    }

    Activity activity;
    getCurrentBalance listener;

    public BalanceCheck(Activity activity, getCurrentBalance listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void getbalance() {
        // Any value other than "SMS", including none stored, takes the network path.
        if (PrefUtils.getFromPrefs(activity, "connectionType", "").equals("SMS")) {
            // With nothing stored, the default "0" is answered, so the listener gets 0.0.
            answer(PrefUtils.getFromPrefs(activity, "Balance", "0"));
            return;
        }
        ApiServiceGenerator.query(activity, "BAL").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit gives a null body for a non-2xx reply, so that case becomes "No
                    // reply", fails the prefix check and ends up in the error dialog; the body
                    // text is read once and kept in message.
                    String message = response.body() == null ? "No reply" : response.body().string().trim();
                    if (message.startsWith("Balance ")) {
                        // Example: "Balance 1520.50" yields "1520.50", which is saved and passed
                        // on as 1520.5.
                        String balance = message.substring("Balance ".length()).trim();
                        // Saved before answer because MainActivity's listener ignores the number
                        // and rereads this pref to build the menu title.
                        PrefUtils.saveToPrefs(activity, "Balance", balance);
                        answer(balance);
                    } else {
                        ApplicationConstant.DisplayMessageDialog(activity, "Error", message);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The listener is not called, so the menu keeps showing the last stored balance.
                System.out.println("balance check failed " + t.getMessage());
            }
        });
    }

    private void answer(String balance) {
        DashBoardFragment.currentBalance = balance;
        // parseDouble throws NumberFormatException for text such as "NA", after the pref and the
        // static field have already taken that text.
        listener.userCurrentBalance(Double.parseDouble(balance));
    }
}
