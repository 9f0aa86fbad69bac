/*
 * Dialog for recharging a DTH account, prefilled from arguments with operator name, operator code,
 * number and amount. Tapping the operator field opens OperatorSelectionDialog, whose onComplete
 * callback replaces the shown name and the opcode. The recharge button checks the fields and the
 * stored balance, then runs a balance check whose callback calls RechargeMobile. RechargeMobile
 * builds one request string and, depending on the stored connection type, either hands it to the
 * SMS path at once or posts it through the Retrofit service. Each outcome is stored as a local
 * transaction row through insertRechargeTransaction.
 */
package com.belnodex.smartnet.dialog_fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnodex.smartnet.R;
import com.belnodex.smartnet.activities.DashBoardFragment;
import com.belnodex.smartnet.activities.OperatorSelectionDialog;
import com.belnodex.smartnet.helper.ApiServiceGenerator;
import com.belnodex.smartnet.helper.ApplicationConstant;
import com.belnodex.smartnet.helper.ConvertDate;
import com.belnodex.smartnet.helper.CustomProgressDialog;
import com.belnodex.smartnet.helper.DBHelper;
import com.belnodex.smartnet.helper.PrefUtils;
import com.belnodex.smartnet.helper.ServiceCallApi;
import com.belnodex.smartnet.helper.TelephonyInfo;
import com.belnodex.smartnet.receiver.UpdateServiceHelper;
import com.belnodex.smartnet.utils.BalanceCheck;

import java.io.IOException;
import java.util.Calendar;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DTHRechargeDialogFragment extends DialogFragment implements View.OnClickListener, OperatorSelectionDialog.OnCompleteListener {
    Context mContext;
    /**
     * Operator code placed at the front of every recharge request. It starts from the
     * OPERATOR_OPCODE argument and is replaced by onComplete when the user picks another operator.
     */
    String opcode;
    private EditText mPhone_editText;
    private Button mRecharge_button;
    private TextView mview_plan_textView;
    private RelativeLayout mrelativeLayout2;
    private ImageView mImageViewPicNumber;
    private EditText mAmount_editText, mMobile_operator;
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;
    private int SELECTOPERATOR = 1101;
    /**
     * Created anew on each network recharge; only the non-SMS path uses it.
     */
    ServiceCallApi service;
    private int CONTACTPICK = 301;

    public DTHRechargeDialogFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // centre the dialog on screen
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A fresh LayoutParams replaces the window attributes with defaults plus centre gravity.
        final Window window = dialog.getWindow();
        WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
        windowParams.gravity = Gravity.CENTER;
        window.setAttributes(windowParams);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            // Sizing is done in onStart because the dialog window exists by then. WRAP_CONTENT
            // lets the dialog shrink to the inflated layout.
            int width = ViewGroup.LayoutParams.WRAP_CONTENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mobile_fragment, container,
                false);
        // The layout is shared with mobile recharge. The rest of bindViews hides the plan link,
        // the extra layout and the contact picker, and relabels the number hint and button for
        // DTH.
        setStyle(DialogFragment.STYLE_NORMAL, 0);
        bindViews(rootView);
        return rootView;
    }

    private void bindViews(View rootView) {
        // mContext is the hosting activity, which the preference, database and broadcast calls
        // below use.
        mContext = getActivity();
        mPhone_editText = rootView.findViewById(R.id.phone_editText);
        mMobile_operator = rootView.findViewById(R.id.mobile_operator);
        mAmount_editText = rootView.findViewById(R.id.amount_editText);
        mRecharge_button = rootView.findViewById(R.id.recharge_button);
        mImageViewPicNumber = rootView.findViewById(R.id.imageViewPicNumber);
        mview_plan_textView = rootView.findViewById(R.id.view_plan_textView);
        mview_plan_textView.setVisibility(View.GONE);
        mrelativeLayout2 = rootView.findViewById(R.id.relativeLayout2);
        mrelativeLayout2.setVisibility(View.GONE);
        mImageViewPicNumber.setOnClickListener(this);
        mRecharge_button.setOnClickListener(this);
        // Caps input at 18 characters for the number and 5 for the amount, so the largest amount
        // that can be typed is 99999.
        ApplicationConstant.setEditTextMaxLength(mPhone_editText, 18);
        ApplicationConstant.setEditTextMaxLength(mAmount_editText, 5);
        // getArguments() must be non-null here. The caller has to supply OPERATOR_OPCODE,
        // OPERATOR, GETNUM and GETAMT, and a missing key leaves that field empty.
        opcode = getArguments().getString("OPERATOR_OPCODE");
        mMobile_operator.setText(getArguments().getString("OPERATOR"));
        mPhone_editText.setText(getArguments().getString("GETNUM"));
        mAmount_editText.setText(getArguments().getString("GETAMT"));
        mPhone_editText.setHint("DTH Number");
        mRecharge_button.setText("Recharge DTH");
        mImageViewPicNumber.setVisibility(View.GONE);
        mMobile_operator.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.recharge_button:
                // Fields are checked in order (number, then operator, then amount). The first
                // empty one gets an error and stops the rest, and each field that passes has its
                // old error cleared.
                if (TextUtils.isEmpty(mPhone_editText.getText().toString().trim())) {
                    mPhone_editText.setError("Enter Number");

                } else if (mPhone_editText.getText().toString().trim().length() > 0) {
                    mPhone_editText.setError(null);
                    if (TextUtils.isEmpty(mMobile_operator.getText().toString().trim())) {
                        mMobile_operator.setError("Enter Operator");

                    } else {
                        mMobile_operator.setError(null);

                        if (TextUtils.isEmpty(mAmount_editText.getText().toString().trim())) {
                            mAmount_editText.setError("Enter Amount");

                        } else {
                            mAmount_editText.setError(null);

                            // The amount and the stored "Balance" preference must both parse as
                            // numbers, since Double.parseDouble throws on text such as an empty
                            // string.
                            double usedBalance = Double.parseDouble(mAmount_editText.getText().toString().trim());
                            double presentBalance = Double.parseDouble(PrefUtils.getFromPrefs(mContext, "Balance", ""));
                            // Local check before any request. With an amount of 600 against a
                            // stored balance of 500, the message dialog is shown and nothing is
                            // sent.
                            if (usedBalance > presentBalance) {
                                ApplicationConstant.DisplayMessageDialog(getActivity(), "Response", "Insufficient balance please try again");
                            }
                            else {
                                // The recharge is sent only from inside the BalanceCheck callback.
                                // The field values are read again at that moment, not captured
                                // when the button was tapped.
                                new BalanceCheck(getActivity(), new BalanceCheck.getCurrentBalance() {
                                    @Override
                                    public void userCurrentBalance(double currentBalance) {
                                        RechargeMobile(mPhone_editText.getText().toString().trim(), mMobile_operator.getText().toString().trim(), mAmount_editText.getText().toString().trim());
                                    }
                                }).getbalance();
                                getActivity().supportInvalidateOptionsMenu();

                            }


                        }
                    }
                } else {
                    mPhone_editText.setError("Enter Valid Number");
                }
                break;
            case R.id.mobile_operator:
                // Only the service type "D" and the origin "DTH" go to the operator list. The
                // first two arguments are not forwarded by LoadOperator.
                LoadOperator("0", "RECHARGETYPE", "D", "DTH");
                break;
        }
    }


    private void LoadOperator(String selectOperator, String mPlan, String mService_type, String type) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        OperatorSelectionDialog operatorDialog = new OperatorSelectionDialog();
        Bundle bundle = new Bundle();
        bundle.putString("SERVICETYPE", mService_type);
        bundle.putString("frompage", type);
        operatorDialog.setArguments(bundle);
        // Setting this fragment as the target ties the operator dialog to this fragment, and the
        // onComplete callback below receives the selection.
        operatorDialog.setTargetFragment(this, 0);
        operatorDialog.show(fm, "operatorSelectionDialog");

    }


    private void RechargeMobile(final String mobile_number, final String operator, final String amount) {

        ApplicationConstant.hideKeypad(getActivity());
        // The request is the opcode, the number, a literal "a", then the amount. For example,
        // opcode "XY", number "1234" and amount "200" give "XY1234a200".
        final String rechargeRequest = opcode + mobile_number + "a" + amount;
        Calendar c = Calendar.getInstance();
        final String todaysDate = ConvertDate.getDate(c.getTime());
        final String todaysTime = ConvertDate.getTime(c.getTime());
        // A 10-character random id is saved as this recharge's local transaction id and is also
        // sent with the network request.
        final String m_transId = ApplicationConstant.randomString(10);

        // When the stored connection type is exactly "SMS", no network call is made. The dialog
        // closes, a Pending row is saved, and the request string plus stored server number go to
        // ApplicationConstant.FetchInfo with the dual-SIM flag.
        if (PrefUtils.getFromPrefs(mContext, "connectionType", "").equals("SMS")) {
            getDialog().dismiss();
            String presentBalance = DashBoardFragment.currentBalance;
            // The new balance is computed from DashBoardFragment.currentBalance as text. "500"
            // minus "200" gives "300.0", because String.valueOf on a double keeps the decimal.
            String updatedBalance = String.valueOf(Double.parseDouble(DashBoardFragment.currentBalance) - Double.parseDouble(amount));
            // Passing "sms" sends this row to the SMS insert in insertRechargeTransaction, which
            // stores no balances.
            insertRechargeTransaction(mobile_number, operator, amount, todaysDate, todaysTime, m_transId, "", "Pending", PrefUtils.getFromPrefs(mContext, "userid", ""), "Mobile", presentBalance, updatedBalance, "sms");
            TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(getActivity());
            ApplicationConstant.FetchInfo(getActivity(), mContext, telephonyInfo.isDualSIM(), rechargeRequest, PrefUtils.getFromPrefs(mContext, "server_number", ""));
        } else {

            final ProgressDialog progressDialog = CustomProgressDialog.ctor(getActivity());
            progressDialog.show();
            service = ApiServiceGenerator.createService(ServiceCallApi.class);
            // Sends the stored userid, password and authno along with the request string,
            // transaction id, date and time. The reply arrives asynchronously in one of the two
            // callbacks below.
            service.rechargeMobile("YOUR_API_KEY", "EXIN", PrefUtils.getFromPrefs(mContext, "userid", ""), PrefUtils.getFromPrefs(mContext, "password", ""), PrefUtils.getFromPrefs(mContext, "authno", ""), rechargeRequest, m_transId, todaysDate, todaysTime).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // The progress dialog is closed first on every path, so no outcome leaves it
                    // showing.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // A reply with an error status has no body and takes the error branch below.
                    if (response != null && response.body() != null) {
                        String message = null;
                        try {
                            // The body can be read only once. The string kept here is checked
                            // against the replies below and then printed.
                            message = response.body().string();

                            // These four exact replies are saved as FAILURE with the present and
                            // updated balance both set to the current balance, so the stored
                            // balance does not move.
                            if (message.equals("Request sent. No response from device") || message.equals("Invalid Reference-Duplicate") || message.equals("Request send Error-1") || message.equals("Error-Request received late")) {
                                insertRechargeTransaction(mobile_number, operator, amount, todaysDate, todaysTime, m_transId, "", "FAILURE", PrefUtils.getFromPrefs(mContext, "userid", ""), "Mobile", DashBoardFragment.currentBalance, DashBoardFragment.currentBalance, "GPRS");
                                ApplicationConstant.DisplayMessageDialog(getActivity(), "Error", message + "Please Try Again");

                            } else if (message.equals("RECHARGE VALUE NOT ACCEPTED FOR SELECTED OPERATOR")) {

                                // This reply only shows the error, and no transaction row is
                                // saved.
                                ApplicationConstant.DisplayMessageDialog(getActivity(), "Error", message + "Please Try Again");
                            } else if (message.contains("ACCEPTED")) {
                                // Any other reply containing "ACCEPTED" counts as success. The
                                // dialog closes and its fields are cleared before the Pending row
                                // is saved.
                                getDialog().dismiss();
                                ApplicationConstant.DisplayMessageDialog(getActivity(), "Submission Successfully", message);

                                mPhone_editText.setText("");
                                mAmount_editText.setText("");
                                mMobile_operator.setText("");


                                // The reference is whatever follows the accepted prefix, so
                                // "REQUEST ACCEPTED ref=AB12" gives "AB12".
                                String reference_no = message.replace("REQUEST ACCEPTED ref=", "").trim();
                                String presentBalance = DashBoardFragment.currentBalance;
                                String updatedBalance = String.valueOf(Double.parseDouble(DashBoardFragment.currentBalance) - Double.parseDouble(amount));

                                insertRechargeTransaction(mobile_number, operator, amount, todaysDate, todaysTime, m_transId, reference_no, "Pending", PrefUtils.getFromPrefs(mContext, "userid", ""), "Mobile", presentBalance, updatedBalance, "GPRS");
                                // Asks UpdateServiceHelper to update pending recharge statuses
                                // once the new Pending row exists.
                                new UpdateServiceHelper(mContext).updatePendingRechargeStatus();
                                // Local broadcast with action "BalanceRefresh" for receivers in
                                // this app registered on that action.
                                Intent intent = new Intent("BalanceRefresh");
                                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);


                            } else {
                                ApplicationConstant.DisplayMessageDialog(getActivity(), "Error", message + "Please Try Again");
                            }
                        } catch (IOException e) {
                            // If reading the body fails, message stays null and the print below
                            // shows null.
                            e.printStackTrace();
                            ApplicationConstant.DisplayMessageDialog(getActivity(), "Error", "An Error Occured. Try Again");
                        }

                        System.out.println("postJSONRequest response.body : " + message);
                    } else {

                        // Also reached when the reply has no body.
                        ApplicationConstant.DisplayMessageDialog(getActivity(), "Error", "An Error Occured. Try Again");
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A network or conversion failure gets the same generic error dialog. Nothing
                    // is written to the database on this path.
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();

                    System.out.println("response failed" + t.getMessage());
                    ApplicationConstant.DisplayMessageDialog(getActivity(), "Error", "An Error Occured. Try Again");
                }
            });
        }
    }

    private void insertRechargeTransaction(String mobile_number, String operator, String amount, String todaysDate, String todaysTime, String m_transId, String reference_no, String recharge_status, String logged_user_id, String recharge_type, String presentBalance, String updatedBalance, String connectiontype) {
        DBHelper dbHelper = new DBHelper(mContext);
        // Only "GPRS" rows store the present and updated balances and refresh the options menu.
        // Every other value, including "sms", uses the SMS insert with an empty balance field. The
        // stored type is always the fixed "D", and the user id is read again from preferences.
        if (connectiontype.equals("GPRS")) {
            dbHelper.insertRechargeTransaction(mobile_number, operator, amount, todaysDate, todaysTime, m_transId, reference_no, recharge_status, PrefUtils.getFromPrefs(mContext, "userid", ""), "D", "", presentBalance, opcode, updatedBalance);
            getActivity().supportInvalidateOptionsMenu();
        } else {
            dbHelper.insertRechargeTransactionSMS(mobile_number, operator, amount, todaysDate, todaysTime, m_transId, reference_no, recharge_status, PrefUtils.getFromPrefs(mContext, "userid", ""), "D", "", "", opcode);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onComplete(String opcode, String optName, String type, String start,
                           String action, String content) {
        // Called with the operator picked in the dialog opened by LoadOperator. The new opcode
        // replaces the field, so the next request string starts with it.
        mMobile_operator.setText(optName);
        this.opcode = opcode;

    }

}
