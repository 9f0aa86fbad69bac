/*
 * Lists successful recharge transactions with a count and total amount shown above the list.
 * onCreateView finds the views of the shared transaction_history layout and loads the rows, and
 * setUserVisibleHint reloads them once the view exists. getRechargeHistory picks the SMS or status
 * query from the "connectionType" preference, and filterData fills the labels, sets the empty
 * message and installs a fresh adapter.
 */
package com.belnodex.smartnet.fragments.status_fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnodex.smartnet.R;
import com.belnodex.smartnet.adapters.RechargeHistoryAdapter;
import com.belnodex.smartnet.helper.DBHelper;
import com.belnodex.smartnet.helper.PrefUtils;
import com.belnodex.smartnet.model.TransactionHistoryData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SuccessFragment extends Fragment {

    List<TransactionHistoryData> transactionHistoryDataList = new ArrayList<>();
    View rootView;
    Context mContext;
    private ListView mActivity_main_listview;
    private ProgressBar mRegistrationProgressBar;
    private TextView mTxtTotalRechargeCount, mTxtTotalAmount;
    private EditText mEdittextSearchByNumber;
    private ImageView mImageViewSearch;
    RechargeHistoryAdapter rechargeHistoryAdapter;
    RelativeLayout mcountLayout;
    private TextView mEmpty_view;

    private boolean isViewShown = false;


    /**
     * The search controls are hidden and the count layout is shown. All views and mContext are set
     * before getRechargeHistory, which depends on them through filterData and DBHelper.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.transaction_history, container, false);
        mContext = getActivity();
        mActivity_main_listview = rootView.findViewById(R.id.activity_main_listview);
        mRegistrationProgressBar = rootView.findViewById(R.id.registrationProgressBar);
        mEmpty_view = rootView.findViewById(R.id.empty_view);
        mcountLayout = rootView.findViewById(R.id.countLayout);
        mcountLayout.setVisibility(View.VISIBLE);
        mEdittextSearchByNumber = rootView.findViewById(R.id.edittextSearchByNumber);
        mImageViewSearch = rootView.findViewById(R.id.imageViewSearch);
        mEdittextSearchByNumber.setVisibility(View.GONE);
        mImageViewSearch.setVisibility(View.GONE);
        mTxtTotalRechargeCount = rootView.findViewById(R.id.txtTotalRechargeCount);
        mTxtTotalAmount = rootView.findViewById(R.id.TxtTotalAmount);

        //fetch the Recharge History from Database
        getRechargeHistory("CR");
        return rootView;

    }

    /**
     * getView() stays null until onCreateView returns, so an early hint only clears the flag. Each
     * hint after that reloads the list, whether the tab is being shown or hidden.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getView() != null) {
            isViewShown = true;
            getRechargeHistory("CR");
        } else {
            isViewShown = false;
        }
    }

    /**
     * The SMS branch keeps only rows whose status is exactly "SUCCESS", case included. Any other
     * connection type, including the "" default, queries the database by status "SUCCESS".
     */
    private void getRechargeHistory(String status) {

        DBHelper dbHelper = new DBHelper(mContext);

        String mConnectionType = PrefUtils.getFromPrefs(mContext, "connectionType", "");

        if (mConnectionType.equals("SMS")) {
            mEdittextSearchByNumber.setVisibility(View.GONE);
            mImageViewSearch.setVisibility(View.GONE);
            // SMS history is loaded with no status filter, so the rows of other statuses are
            // dropped here.
            transactionHistoryDataList = dbHelper.getTransactionHistorySMS();
            // Iterator removal avoids ConcurrentModificationException and requires the returned
            // list to allow removal.
            for (Iterator<TransactionHistoryData> row = transactionHistoryDataList.iterator(); row.hasNext(); )
                if (!"SUCCESS".equals(row.next().getStatus())) row.remove();
            filterData(transactionHistoryDataList);
        } else {
            transactionHistoryDataList = dbHelper.getTransactionHistoryByStatus("SUCCESS");
            filterData(transactionHistoryDataList);
        }
    }

    /**
     * Every row is counted and summed, whatever its status. For example, amounts 100 and 200 give
     * "TOTAL RECHARGE COUNT : 2" and a total of 300.
     */
    private void filterData(List<TransactionHistoryData> transactionHistoryDataList) {

        mTxtTotalRechargeCount.setText("TOTAL RECHARGE COUNT : " + String.valueOf(transactionHistoryDataList.size()));
        int totalAmount = 0;
        for (TransactionHistoryData transactionHistoryData : transactionHistoryDataList) {

            if (transactionHistoryDataList.size() > 0) {
                // If the amount is a string that is not a whole number, Integer.valueOf throws
                // NumberFormatException and the later label and adapter updates do not run.
                totalAmount += Integer.valueOf(transactionHistoryData.getAmount());
            } else {
                mEmpty_view.setText("No Record found");
                mEmpty_view.setVisibility(View.VISIBLE);
            }
        }
        // The label joins the R.string.Rs currency text, a space and the total, which stays 0 for
        // an empty list.
        mTxtTotalAmount.setText("TOTAL AMOUNT : " + getResources().getString(R.string.Rs) + " " + String.valueOf(totalAmount));
        // The message shows exactly while the list is empty.
        mEmpty_view.setText("No Record found");
        mEmpty_view.setVisibility(transactionHistoryDataList.isEmpty() ? View.VISIBLE : View.GONE);
        // A new adapter on each load makes the list show only the rows just queried.
        rechargeHistoryAdapter = new RechargeHistoryAdapter(getActivity(), transactionHistoryDataList, getActivity());
        mActivity_main_listview.setAdapter(rechargeHistoryAdapter);
    }
}
