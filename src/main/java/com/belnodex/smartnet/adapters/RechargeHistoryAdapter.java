/*
 * Fills each row of a transaction history list from a TransactionHistoryData item: number, date,
 * time, amount, status text and colour, operator icon, transaction id and balances. getView reuses
 * row views through a ViewHolder kept as the view tag. It sets each visibility it touches in both
 * branches on every bind, because a recycled row still carries the previous row's state. The
 * status string drives most choices; some tests are exact-case and some ignore case. Failed rows
 * get a retry button that restarts DashBoardFragment with the row's recharge details. Pending rows
 * get a refresh button that shows a progress dialog and hands the row's ids to
 * UpdateServiceHelper.
 */
package com.belnodex.smartnet.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnodex.smartnet.R;
import com.belnodex.smartnet.activities.DashBoardFragment;
import com.belnodex.smartnet.helper.CustomProgressDialog;
import com.belnodex.smartnet.model.TransactionHistoryData;
import com.belnodex.smartnet.receiver.UpdateServiceHelper;

import java.util.List;

public class RechargeHistoryAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, to resolve strings, colours and drawables, and as the source and
     * starter of the retry Intent.
     */
    Context context;
    List<TransactionHistoryData> rowItems;
    /**
     * Passed to CustomProgressDialog and UpdateServiceHelper when a pending row is refreshed.
     */
    Activity activity;
    /**
     * Caches one row's views, so findViewById runs only when a row is first inflated.
     */
    private class ViewHolder implements View.OnClickListener {
        private ImageView mImgOperator;
        private TextView mTxtDate, mTxtAmount, mTxtNumber,
                        mTxtRechargeTIme, mTxtRechargeRefId, mTxtStatus,mTxtCurrentBal,mTxtClosingBalance;

        private Button mBtn_retry,mbtn_refresh;

        @Override
        public void onClick(View view) {

        }


    }

    /**
     * rowItems is read on every getCount and getView call, so it must not be null.
     */
    public RechargeHistoryAdapter(Context context, List<TransactionHistoryData> rowItems,Activity activity) {
        this.context = context;
        this.rowItems = rowItems;
        this.activity = activity;
    }

    /**
     * Replaces the list reference rather than its contents, then notifies the list view, which
     * calls getCount and getView again for the visible rows.
     */
    public void UpdateRefresh(List<TransactionHistoryData> rowItems) {
        this.rowItems = rowItems;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // A null convertView means no recycled row is available. In that case a new row is
        // inflated, its views are looked up once and the holder is kept as its tag. Otherwise the
        // holder comes back from the tag.
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.single_report_list, null);
            holder = new ViewHolder();
            holder.mImgOperator = convertView.findViewById(R.id.imgOperator);
            holder.mTxtNumber = convertView.findViewById(R.id.txtNumber);
            holder.mTxtDate = convertView.findViewById(R.id.txtDate);
            holder.mTxtRechargeTIme = convertView.findViewById(R.id.txtRechargeTIme);
            holder.mTxtAmount = convertView.findViewById(R.id.txtAmount);
            holder.mTxtStatus =convertView.findViewById(R.id.txtStatus);
            holder.mTxtRechargeRefId = convertView.findViewById(R.id.txtRechargeRefId);
            holder.mTxtCurrentBal = convertView.findViewById(R.id.txtCurrentBal);
            holder.mTxtClosingBalance = convertView.findViewById(R.id.TxtClosingBalance);
            holder.mBtn_retry = convertView.findViewById(R.id.btn_retry);
            holder.mbtn_refresh = convertView.findViewById(R.id.btn_refresh);
            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mTxtCurrentBal.setVisibility(View.GONE);
        holder.mTxtNumber.setText("Mobile No : " + rowItems.get(position).getNumber());
        holder.mTxtDate.setText(rowItems.get(position).getDate());
        holder.mTxtRechargeTIme.setText(rowItems.get(position).getTime());
        // The amount is prefixed with the R.string.Rs text and a space.
        holder.mTxtAmount.setText(context.getResources()
                .getString(R.string.Rs)+" " + rowItems.get(position).getAmount());

        //status
        holder.mTxtStatus.setText(rowItems.get(position).getStatus());


        // The closing balance starts out shown only for SUCCESS in any case; a short SUCC hides
        // it. The failure check further down can hide it again. getStatus() is called here and
        // below with no null check, so each item needs a non-null status.
        if (rowItems.get(position).getStatus().equalsIgnoreCase("SUCCESS"))
        {
            holder.mTxtClosingBalance.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.mTxtClosingBalance.setVisibility(View.GONE);
        }

        //closing balance
        if ( rowItems.get(position).getClosingBal()!= null)
        {
            // Text is set only when a closing balance exists, with the prefix "C B ".
            holder.mTxtClosingBalance.setText("C B "+ rowItems.get(position).getClosingBal());
        }



        Drawable drawable_status = getStatusImage(rowItems.get(position).getStatus());


        // Colour matching is exact-case for the confirm, pending and success codes. FAILURE in any
        // case, or the short "FAIL", is red. Any other value ends up green.
        if (rowItems.get(position).getStatus().equals("CONFIRM")
                || rowItems.get(position).getStatus().equals("CONFIRM")) {
            holder.mTxtStatus.setTextColor(ContextCompat.getColor(context, R.color.green));

        } else if (rowItems.get(position).getStatus().equals("Pending")
                || rowItems.get(position).getStatus().equals("PEND")) {
            holder.mTxtStatus.setTextColor(ContextCompat.getColor(context, R.color.orange));
        } else if (rowItems.get(position).getStatus().equals("SUCCESS")
                || rowItems.get(position).getStatus().equals("SUCC")) {
            holder.mTxtStatus.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));

        } else {
            // For example, "failure" in lower case matches here and turns red. Lower-case
            // "success" fails the exact SUCCESS test above and lands in the green branch below.
            if (rowItems.get(position).getStatus().equalsIgnoreCase("FAILURE") || rowItems.get(position).getStatus().equals("FAIL")) {
                holder.mTxtStatus.setTextColor(ContextCompat.getColor(context, R.color.red));
            } else {
                holder.mTxtStatus.setTextColor(ContextCompat.getColor(context, R.color.green));
            }
        }

        // Failed rows, FAILURE in any case or the short FAIL, show retry and hide the closing
        // balance, overriding the SUCCESS check above.
        if (rowItems.get(position).getStatus().equalsIgnoreCase("FAILURE") || rowItems.get(position).getStatus().equals("FAIL")) {
            holder.mBtn_retry.setVisibility(View.VISIBLE);
            holder.mTxtClosingBalance.setVisibility(View.GONE);
        } else {
            holder.mBtn_retry.setVisibility(View.GONE);
        }

        // Only "Pending" in any case shows refresh. A "PEND" status is coloured orange above but
        // gets no refresh button.
        if (rowItems.get(position).getStatus().equalsIgnoreCase("Pending")) {
            holder.mbtn_refresh.setText("Refresh");
            holder.mbtn_refresh.setVisibility(View.VISIBLE);
        } else {
            holder.mbtn_refresh.setVisibility(View.GONE);
        }

        // The operator name must be non-null, since getOperatorImage calls contains on it.
        Drawable op = getOperatorImage(context,  rowItems.get(position).getOperator());
        holder.mImgOperator.setImageDrawable(op);


        //trans id
        if (rowItems.get(position).getStatus().equalsIgnoreCase("FAILURE")) {
            // Only FAILURE in any case shows NA; a row with the short FAIL status still shows its
            // MarsTransId.
            holder.mTxtRechargeRefId.setText("Trans ID :  NA");
        } else {
            holder.mTxtRechargeRefId.setText("Trans ID :  " + rowItems.get(position).getMarsTransId());
        }

        //op balance
        if(rowItems.get(position).getCurrentBal()!= null && !TextUtils.isEmpty(rowItems.get(position).getCurrentBal())) {
            // Shown only when the current balance is non-null and non-empty; otherwise the view is
            // hidden, so a recycled row does not keep an old value.
            holder.mTxtCurrentBal.setText("Op Bal :  " + rowItems.get(position).getCurrentBal());
            holder.mTxtCurrentBal.setVisibility(View.VISIBLE);
        }
        else{
            holder.mTxtCurrentBal.setVisibility(View.GONE);
        }



        // Listeners are set again on every bind, so the captured final position always matches the
        // row this recycled view now shows.
        holder.mBtn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DashBoardFragment.class);
                // Carries the row's type, operator, number, amount and operator id, plus
                // ReportPage=RetryRecharge, to the dashboard screen.
                intent.putExtra("OPERATOR_OPTYPE", rowItems.get(position).getType());
                intent.putExtra("OPERATOR", rowItems.get(position).getOperator());
                intent.putExtra("NUMBER", rowItems.get(position).getNumber());
                intent.putExtra("AMOUNT", rowItems.get(position).getAmount());
                intent.putExtra("OPID", rowItems.get(position).getOpID());
                intent.putExtra("ReportPage","RetryRecharge");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // setFlags replaces the whole flag set, including the flag added on the line
                // above, so the intent starts with NEW_TASK and CLEAR_TASK only.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
            }
        });

        holder.mbtn_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is shown before the update call and passed into it with the row's
                // MyRefID and MarsTransId.
                ProgressDialog pd = CustomProgressDialog.ctor(activity);
                pd.show();

             new UpdateServiceHelper(activity).updateData(rowItems.get(position).getMyRefID(),rowItems.get(position).getMarsTransId(),pd);
            }
        });

        return convertView;
    }




    public int getCount() {

        return rowItems.size();
    }

    /*get list object*/

    public Object getItem(int position) {
        return rowItems.get(position);
    }

    /*get List item*/

    public long getItemId(int position) {
        // indexOf finds the item again through equals, so equal items share the index of the first
        // one. For distinct items this is just position.
        return rowItems.indexOf(getItem(position));
    }

    /*status icon for the given status*/
    private Drawable getStatusImage(String status) {


        // Starts from the fail icon, so any status not matched exactly keeps it. Matching is
        // case-sensitive, so "success" in lower case gets the fail icon.
        Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.icon_fail);
        if (status.equals("SUCCESS") || status.equals("SUCC")) {
            drawable = ContextCompat.getDrawable(context, R.mipmap.icon_success);
        } else if (status.equals("Pending") || status.equals("PEND")) {
            drawable = ContextCompat.getDrawable(context, R.mipmap.icon_painding);
        } else if (status.equals("FAILURE") || status.equals("FAIL")) {
            drawable = ContextCompat.getDrawable(context, R.mipmap.icon_fail);
        }
        return drawable;
    }


    private Drawable getOperatorImage(Context context, String operatorname) {


        // Substrings are tested in this order and the first hit wins, so "RELIANCEBIGTV" comes
        // before "RELIANCE". Matching is case-sensitive, and a name with no match keeps the
        // launcher icon.
        Drawable dw = ContextCompat.getDrawable(context, R.mipmap.ic_launcher);
        if (operatorname.contains("AIRTEL")) {
            dw = ContextCompat.getDrawable(context, R.mipmap.ic_airtel);
        } else if (operatorname.contains("AIRCEL")) {
            dw = ContextCompat.getDrawable(context, R.mipmap.ic_aircel);
        } else if (operatorname.contains("IDEA")) {
            dw = ContextCompat.getDrawable(context, R.mipmap.ic_idea);
        } else if (operatorname.contains("VODAFONE")) {
            dw = ContextCompat.getDrawable(context, R.mipmap.ic_vodafone);
        } else if (operatorname.contains("DOCOMO")) {
            dw = ContextCompat.getDrawable(context, R.mipmap.ic_docomo);
        } else if (operatorname.contains("UNINOR")) {
            dw = ContextCompat.getDrawable(context, R.mipmap.ic_uninor);
        }else if (operatorname.contains("RELIANCEBIGTV")) {
            dw = ContextCompat.getDrawable(context, R.mipmap.ic_reliancedth);
        }else if (operatorname.contains("RELIANCE")) {
            dw = ContextCompat.getDrawable(context, R.mipmap.ic_reliance_gsm);
        }else if (operatorname.contains("BSNL")) {
            dw = ContextCompat.getDrawable(context, R.mipmap.ic_bsnl);
        }else if (operatorname.contains("TATASKY")) {
            dw = ContextCompat.getDrawable(context, R.mipmap.ic_tatasky);
        }else if (operatorname.contains("DISHTV")) {
            dw = ContextCompat.getDrawable(context, R.mipmap.ic_dishtv);
        }else if (operatorname.contains("VIDEOCOND2H")) {
            dw = ContextCompat.getDrawable(context, R.mipmap.ic_videocondth);
        }else if (operatorname.contains("SUNDIRECT")) {
            dw = ContextCompat.getDrawable(context, R.mipmap.ic_sundth);
        }else if (operatorname.contains("ELECTRICITY BILL")) {
            dw = ContextCompat.getDrawable(context, R.mipmap.electricity);
        }else if (operatorname.contains("GAS BILL")) {
            dw = ContextCompat.getDrawable(context, R.mipmap.gas);
        }else if (operatorname.contains("INSURANCE BILL")) {
            dw = ContextCompat.getDrawable(context, R.mipmap.insurance);
        }else if (operatorname.contains("WATER BILL")) {
            dw = ContextCompat.getDrawable(context, R.mipmap.water);
        }else if (operatorname.contains("JIO")) {
            dw = ContextCompat.getDrawable(context, R.mipmap.jio);
        }

        return dw;
    }


}
