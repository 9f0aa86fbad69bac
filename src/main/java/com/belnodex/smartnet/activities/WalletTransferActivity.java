/*
 * Collects a recipient ID, amount and PIN, checks that each is filled in, and sends a wallet
 * transfer either by SMS or through an HTTP call, depending on the stored connection type.
 * onCreate inflates the form into the inherited frame, and bindViews wires the button whose click
 * runs the whole flow in onClick. Both paths build the same request text. The SMS path writes a
 * local record at once, while the HTTP path writes one only when the server reply contains
 * "Transferred". Shared preferences supply the user's ID, password, auth number and server number
 * on every send.
 */
package com.belnodex.smartnet.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belnodex.smartnet.MainActivity;
import com.belnodex.smartnet.R;
import com.belnodex.smartnet.helper.ApiServiceGenerator;
import com.belnodex.smartnet.helper.ApplicationConstant;
import com.belnodex.smartnet.helper.ConvertDate;
import com.belnodex.smartnet.helper.CustomProgressDialog;
import com.belnodex.smartnet.helper.DBHelper;
import com.belnodex.smartnet.helper.PrefUtils;
import com.belnodex.smartnet.helper.ServiceCallApi;
import com.belnodex.smartnet.helper.TelephonyInfo;

import java.io.IOException;
import java.util.Calendar;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("NewApi")
public class WalletTransferActivity extends MainActivity implements View.OnClickListener {


    /**
     * Created afresh on each HTTP send, not in onCreate.
     */
    ServiceCallApi service;
    /**
     * Set in bindViews and used for preferences, the database helper and dialogs, so bindViews
     * must run before any click is handled.
     */
    Context mContext;
    private EditText  mUserIdEdittext, mAmountEdittext, mPinEdittext;
    private Button mTransfer_button;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the form into the frameLayout inherited from MainActivity instead of calling
        // setContentView, so the parent's layout stays around it.
        getLayoutInflater().inflate(R.layout.wallet_transfer, frameLayout);
        bindViews();
    }

    /*********************************
     * Method to Bind View
     *********************************/
    public void bindViews() {
        mContext = WalletTransferActivity.this;
        mUserIdEdittext = findViewById(R.id.userIdEdittext);
        mAmountEdittext = findViewById(R.id.amountEdittext);
        mPinEdittext = findViewById(R.id.pinEdittext);
        mTransfer_button = findViewById(R.id.transfer_button);
        // Caps amount and PIN entry at five characters each, so the largest amount that can be
        // typed has five digits.
        ApplicationConstant.setEditTextMaxLength(mAmountEdittext, 5);
        ApplicationConstant.setEditTextMaxLength(mPinEdittext, 5);
        mTransfer_button.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.transfer_button:
                // The date, the time and a ten-character random transaction ID are taken before
                // validation, so each tap that reaches a send uses fresh values. The same transId
                // goes to the server and into the local record.
                Calendar calendar = Calendar.getInstance();
                final String todaysDate = ConvertDate.getDate(calendar.getTime());
                final String todaysTime = ConvertDate.getTime(calendar.getTime());
                final String transId = ApplicationConstant.randomString(10);
                // The keyboard is hidden on every tap, whether or not the fields pass.
                ApplicationConstant.hideKeypad(this);
                // Fields are checked in the order ID, amount, PIN on trimmed text. Only the first
                // empty one gets an error, and nothing is sent. Input made only of whitespace
                // counts as empty.
                if (TextUtils.isEmpty(mUserIdEdittext.getText().toString().trim())) {
                    mUserIdEdittext.setError("Enter ID");
                } else {
                    mUserIdEdittext.setError(null);
                    if (TextUtils.isEmpty(mAmountEdittext.getText().toString().trim())) {
                        mAmountEdittext.setError("Enter Amount");
                    } else {
                        mAmountEdittext.setError(null);
                        if (TextUtils.isEmpty(mPinEdittext.getText().toString().trim())) {
                            mPinEdittext.setError("Enter Pin");
                        } else {
                            mPinEdittext.setError(null);
                            // Builds the request as "ST ", then the ID, "A" and the amount, then
                            // "P" and the PIN, with no other separators. For example, ID 1234,
                            // amount 50 and PIN 9999 give "ST 1234A50P9999".
                            final String finalRequest = "ST " + mUserIdEdittext.getText().toString().trim() + "A" + mAmountEdittext.getText().toString().trim() + "P" + mPinEdittext.getText().toString().trim();
                            // Any connection type other than exactly "SMS", including an unset one
                            // that reads as "", takes the HTTP path.
                            if(PrefUtils.getFromPrefs(mContext, "connectionType", "").equals("SMS")){
                            	TelephonyInfo mTelephonyInfo = TelephonyInfo.getInstance(WalletTransferActivity.this);
                            	// Passes the dual-SIM flag, the request text and the stored server
                            	// number to FetchInfo.
                            	ApplicationConstant.FetchInfo(WalletTransferActivity.this,mContext,mTelephonyInfo.isDualSIM(),finalRequest,PrefUtils.getFromPrefs(mContext, "server_number", ""));
								DBHelper helper = new DBHelper(mContext);
								// The local record is written right after FetchInfo returns, with
								// an empty reference and status "SUCCESS", because this path reads
								// no reply.
								helper.InsertWalletTransferDataSMS(transId,todaysDate,todaysTime,PrefUtils.getFromPrefs(mContext, "userid", ""),mUserIdEdittext.getText().toString().trim(),mAmountEdittext.getText().toString().trim(),"","SUCCESS");
                            } else {
                            // Declared final so that both callbacks below can close the same
                            // dialog.
                            final ProgressDialog progressDialog = CustomProgressDialog.ctor(this);
                            progressDialog.show();
                            service = ApiServiceGenerator.createService(ServiceCallApi.class);
                            // Sends the fixed codes "0598" and "EXIN" with the stored user ID,
                            // password and auth number, followed by the request text, transId,
                            // date and time.
                            Call<ResponseBody> call = service.rechargeMobile("0598", "EXIN", PrefUtils.getFromPrefs(mContext, "userid", ""), PrefUtils.getFromPrefs(mContext, "password", ""), PrefUtils.getFromPrefs(mContext, "authno", ""), finalRequest, transId, todaysDate, todaysTime);
                            // enqueue runs the call off the main thread. Retrofit on Android
                            // delivers both callbacks on the main thread, so they can touch the
                            // views and dialogs directly.
                            call.enqueue(new Callback<ResponseBody>() {
                                /*********************************
                                 * Method to Handle Success Operation
                                 *********************************/
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    try {
                                        // The dialog is closed before the body is read, so it goes
                                        // away on every outcome, including a failed read.
                                        if (progressDialog != null) {
                                            if (progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                        }
                                        // A reply with an error status has no body and is shown
                                        // as an error.
                                        if (response != null && response.body() != null) {
                                            // string() consumes the whole body, and the body
                                            // cannot be read a second time, so the text is kept in
                                            // mResponse for all the tests below.
                                            String mResponse = response.body().string();
                                            // These four replies must match exactly. The single |
                                            // evaluates every comparison, which gives the same
                                            // result as || here.
                                            if (mResponse.equals("Request sent. No response from device") | mResponse.equals("Invalid Reference-Duplicate") | mResponse.equals("Request send Error-1") | mResponse.equals("Error-Request received late")) {
                                                // The suffix is appended without a space, so
                                                // "Request send Error-1" is shown as "Request send
                                                // Error-1Please Try Again".
                                                String message = mResponse + "Please Try Again";
                                                ApplicationConstant.DisplayMessageDialog(WalletTransferActivity.this, "Error", message);
                                            } else if (mResponse.contains("PIN Error")) {
                                                String message = mResponse + "Please Try Again";
                                                ApplicationConstant.DisplayMessageDialog(WalletTransferActivity.this, "Error", message);
                                             } else if (mResponse.contains("Insufficient balance")) {
                                                String message = mResponse + "Please Try Again";
                                                ApplicationConstant.DisplayMessageDialog(WalletTransferActivity.this, "Error", message);
                                            } else if (mResponse.contains("Transfer amount cannot")) {
                                                String message = mResponse + "Please Try Again";
                                                ApplicationConstant.DisplayMessageDialog(WalletTransferActivity.this, "Error", message);
                                            } else if (mResponse.contains("Transferred")) {
                                                // Splits on single whitespace characters. Token 10,
                                                // the eleventh, is read below, so a success reply
                                                // must have at least eleven tokens.
                                                String[] requestArrayResponse = mResponse.split("\\s");
                                                DBHelper helper = new DBHelper(mContext);
                                                // The field values are read here, before the fields
                                                // are cleared below, so the record holds exactly
                                                // what was sent.
                                                helper.InsertWalletTransferData(transId, todaysDate, todaysTime, PrefUtils.getFromPrefs(mContext, "userid", ""), mUserIdEdittext.getText().toString().trim(), mAmountEdittext.getText().toString().trim(), requestArrayResponse[10], "SUCCESS");
                                                ApplicationConstant.DisplayMessageDialog(WalletTransferActivity.this, "", mResponse);
                                                // Rebuilds the options menu after a completed
                                                // transfer.
                                                supportInvalidateOptionsMenu();
                                                // After all three fields are cleared, a further tap
                                                // stops at the empty-ID check and sends nothing.
                                                mAmountEdittext.setText("");
                                                mPinEdittext.setText("");
                                                mUserIdEdittext.setText("");
                                            } else {
                                                String message = mResponse + "Please Try Again";
                                                ApplicationConstant.DisplayMessageDialog(WalletTransferActivity.this, "Error", message);
                                            }
                                        } else {
                                            ApplicationConstant.DisplayMessageDialog(WalletTransferActivity.this, "Error", "An Error Occured. Try Again");
                                        }
                                    } catch (IOException e) {
                                        // A failed body read is logged and shown as an error.
                                        // Nothing is stored.
                                        e.printStackTrace();
                                        ApplicationConstant.DisplayMessageDialog(WalletTransferActivity.this, "Error", "An Error Occured. Try Again");
                                    }
                                }

                                /*********************************
                                 * Method to Handle On-Failure Operation
                                 *********************************/
                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    // On network failure the dialog is closed and the error is
                                    // shown. No record is written.
                                    if (progressDialog != null) {
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                    }
                                    ApplicationConstant.DisplayMessageDialog(WalletTransferActivity.this, "Error", "An Error Occured. Try Again");
                                }
                            });
                        }
                        }
                     }
                }
                break;

            default:
                break;
        }
    }


}
