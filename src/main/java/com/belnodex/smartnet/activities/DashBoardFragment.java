package com.belnodex.smartnet.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.belnodex.smartnet.MainActivity;
import com.belnodex.smartnet.R;
import com.belnodex.smartnet.adapters.DashboardAdapter;
import com.belnodex.smartnet.dialog_fragment.DTHRechargeDialogFragment;
import com.belnodex.smartnet.helper.DBHelper;
import com.belnodex.smartnet.model.OperatorList;
import com.google.gson.Gson;

import java.io.InputStreamReader;

/**
 * The launcher: the service tiles, the balance in the options menu, and the operator table
 * filled from the operator list that ships in res/raw. A "BalanceRefresh" broadcast rebuilds the
 * menu, which checks the balance again; started with ReportPage "RetryRecharge" it opens the DTH
 * form filled from the failed recharge.
 */
public class DashBoardFragment extends MainActivity {

    public static String currentBalance;

    private final BroadcastReceiver balanceRefresh = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            supportInvalidateOptionsMenu();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new DashboardAdapter(this, this));
        frameLayout.addView(recyclerView);
        loadOperators();
        LocalBroadcastManager.getInstance(this).registerReceiver(balanceRefresh, new IntentFilter("BalanceRefresh"));
        Intent intent = getIntent();
        if ("RetryRecharge".equals(intent.getStringExtra("ReportPage"))) {
            Bundle bundle = new Bundle();
            bundle.putString("OPERATOR_OPCODE", intent.getStringExtra("OPID"));
            bundle.putString("OPERATOR", intent.getStringExtra("OPERATOR"));
            bundle.putString("GETNUM", intent.getStringExtra("NUMBER"));
            bundle.putString("GETAMT", intent.getStringExtra("AMOUNT"));
            openDTH(bundle);
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(balanceRefresh);
        super.onDestroy();
    }

    private void loadOperators() {
        DBHelper dbHelper = new DBHelper(this);
        OperatorList[] operators = new Gson().fromJson(new InputStreamReader(getResources().openRawResource(R.raw.operators)), OperatorList[].class);
        dbHelper.deleteExistingOperator();
        for (OperatorList operator : operators) {
            dbHelper.insertOperator(operator);
        }
    }

    /**
     * Opens the screen of a tile, in the order of DashboardAdapter's icons. Tiles whose screens
     * this app does not hold do nothing.
     */
    public void onTileClick(int position) {
        switch (position) {
            case 1:
                openDTH(new Bundle());
                break;
            case 3:
                startActivity(new Intent(this, RechargeReportActivity.class));
                break;
            case 4:
                startActivity(new Intent(this, WalletTransferActivity.class));
                break;
            default:
                break;
        }
    }

    private void openDTH(Bundle bundle) {
        DTHRechargeDialogFragment dialogFragment = new DTHRechargeDialogFragment();
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getSupportFragmentManager(), "dthRecharge");
    }
}
