package com.belnodex.smartnet.receiver;

import android.app.ProgressDialog;
import android.content.Context;

import com.belnodex.smartnet.helper.ApiServiceGenerator;
import com.belnodex.smartnet.helper.DBHelper;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the gateway for the status of stored recharges ("STATUS <transaction id>", answered as
 * "<status> <gateway reference> <balance>") and stores what it answers.
 */
public class UpdateServiceHelper {
    Context mContext;

    public UpdateServiceHelper(Context context) {
        mContext = context;
    }

    /**
     * Every pending recharge that getPendingRechargeId hands out gets its status, reference and
     * balance updated.
     */
    public void updatePendingRechargeStatus() {
        for (String refId : new DBHelper(mContext).getPendingRechargeId()) {
            askStatus(refId, null);
        }
    }

    /**
     * One recharge, from the report's Refresh button: only its status is stored, then the
     * progress dialog is closed.
     */
    public void updateData(String myRefId, String marsTransId, ProgressDialog progressDialog) {
        askStatus(myRefId, progressDialog);
    }

    private void askStatus(final String refId, final ProgressDialog progressDialog) {
        ApiServiceGenerator.query(mContext, "STATUS " + refId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (response.body() == null) {
                    return;
                }
                try {
                    String[] reply = response.body().string().trim().split("\\s+");
                    if (reply.length == 3) {
                        DBHelper dbHelper = new DBHelper(mContext);
                        if (progressDialog == null) {
                            dbHelper.upDateRechargeStatus(reply[0], refId, reply[1], reply[2]);
                        } else {
                            dbHelper.upDateRechargeStatusSingle(reply[0], refId);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }
}
