/*
 * Shows wallet transaction history rows in a list by binding each WalletHistoryData item into the
 * single_report_list layout. getView inflates a row only when no recycled view is given and caches
 * its child views in a ViewHolder stored as the view's tag. Each row then gets the receiver name,
 * date, time, amount, a status label coloured by the exact status string, and optional
 * transaction-id and current-balance lines. The status- and operator-to-drawable helpers pick
 * icons by exact string match and fall back to a default drawable.
 */
package com.belnodex.smartnet.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnodex.smartnet.R;
import com.belnodex.smartnet.model.WalletHistoryData;

import java.util.List;

public class WalletHistoryAdapter extends BaseAdapter {
    Context context;
    List<WalletHistoryData> rowItems;

    /**
     * The adapter keeps the caller's list itself, so later changes to that list show up in
     * getCount and getView once the list view refreshes.
     */
    public WalletHistoryAdapter(Context context, List<WalletHistoryData> items) {
        this.context = context;
        this.rowItems = items;
    }

    /*private view holder class*/
    private class ViewHolder {
        private TextView mTxtNumber;
        private TextView mTxtDate;
        private TextView mTxtRechargeTIme;
        private TextView mTxtAmount;
        private ImageView mImgOperator;
        private TextView mTxtStatus;
        private TextView mTxtCurrentBal;
        private TextView mTxtRechargeRefId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView is a recycled row that already holds its ViewHolder as its tag.
        // This lets the findViewById lookups run only once per inflated row.
        ViewHolder holder = null;
        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.single_report_list, null);
            holder = new ViewHolder();
            holder.mImgOperator = convertView.findViewById(R.id.imgOperator);
            holder.mTxtNumber = convertView.findViewById(R.id.txtNumber);
            holder.mTxtDate = convertView.findViewById(R.id.txtDate);
            holder.mTxtRechargeTIme = convertView.findViewById(R.id.txtRechargeTIme);
            holder.mTxtAmount = convertView.findViewById(R.id.txtAmount);
            holder.mTxtStatus = convertView.findViewById(R.id.txtStatus);
            holder.mTxtRechargeRefId = convertView.findViewById(R.id.txtRechargeRefId);
            holder.mTxtCurrentBal = convertView.findViewById(R.id.txtCurrentBal);
            // The tag is how the else branch below gets the cached holder back when this view is
            // reused for another position.
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        holder.mTxtNumber.setText(rowItems.get(position).getReceiverName());
        holder.mTxtDate.setText(rowItems.get(position).getDate());
        holder.mTxtRechargeTIme.setText(rowItems.get(position).getTime());
        // The amount is prefixed with the R.string.Rs text and one space, so an amount of "150"
        // shows as that prefix followed by " 150".
        holder.mTxtAmount.setText(context.getResources().getString(R.string.Rs) + " " + rowItems.get(position).getAmount());
        getStatusImage(rowItems.get(position).getStatus());
        // Status matching is exact and case-sensitive: "CONFIRM" gives green, "Pending" or "PEND"
        // gives orange, and "SUCCESS" or "SUCC" gives colorPrimary. Every other value gives red,
        // so "pending" is shown red. getStatus() must not be null, because equals is called on it.
        if (rowItems.get(position).getStatus().equals("CONFIRM") || rowItems.get(position).getStatus().equals("CONFIRM"))
            holder.mTxtStatus.setTextColor(ContextCompat.getColor(context, R.color.green));
        else if (rowItems.get(position).getStatus().equals("Pending") || rowItems.get(position).getStatus().equals("PEND"))
            holder.mTxtStatus.setTextColor(ContextCompat.getColor(context, R.color.orange));
        else if (rowItems.get(position).getStatus().equals("SUCCESS") || rowItems.get(position).getStatus().equals("SUCC"))
            holder.mTxtStatus.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        else
            holder.mTxtStatus.setTextColor(ContextCompat.getColor(context, R.color.red));

        holder.mTxtStatus.setText(rowItems.get(position).getStatus());
        // Every row gets the launcher icon, whatever its status or operator.
        holder.mImgOperator.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_launcher));

        // Both branches set visibility because rows are recycled. Without the GONE branch, a row
        // reused from an item that had a transaction id would keep showing the old line.
        if (null != rowItems.get(position).getTransId() && !TextUtils.isEmpty(rowItems.get(position).getTransId())) {
            holder.mTxtRechargeRefId.setVisibility(View.VISIBLE);
            holder.mTxtRechargeRefId.setText("Trans ID :  " + rowItems.get(position).getTransId());
        } else {
            holder.mTxtRechargeRefId.setVisibility(View.GONE);
        }

        // As with the transaction id, an empty or null balance hides the line (GONE frees its
        // space), and the visible branch undoes a hide left over from an earlier row.
        if (null != rowItems.get(position).getCurrentBalance() && !TextUtils.isEmpty(rowItems.get(position).getCurrentBalance())) {
            holder.mTxtCurrentBal.setVisibility(View.VISIBLE);
            holder.mTxtCurrentBal.setText("Cur Bal :  " + rowItems.get(position).getCurrentBalance());
        } else {
            holder.mTxtCurrentBal.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Starts from icon_fail and replaces it only for "SUCCESS"/"SUCC" (icon_success) or
     * "Pending"/"PEND" (icon_painding). Any other status, "CONFIRM" included, keeps the fail icon.
     * mStatus must be non-null.
     */
    private Drawable getStatusImage(String mStatus) {
        Drawable mImageType = ContextCompat.getDrawable(context, R.mipmap.icon_fail);
        if (mStatus.equals("SUCCESS") || mStatus.equals("SUCC")) {
            mImageType = ContextCompat.getDrawable(context, R.mipmap.icon_success);
        } else if (mStatus.equals("Pending") || mStatus.equals("PEND")) {
            mImageType = ContextCompat.getDrawable(context, R.mipmap.icon_painding);
        }
        return mImageType;
    }


    @Override
    public int getCount() {
        return rowItems.size();
    }

    @Override
    public Object getItem(int position) {
        return rowItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // indexOf returns the first element equal to the item, so two equal items in the list
        // report the same id.
        return rowItems.indexOf(getItem(position));
    }

    /**
     * Operator names must match exactly in upper case, for example "AIRTEL" gives ic_airtel. Any
     * unlisted or differently cased name keeps the ic_launcher default.
     */
    private Drawable getOperatorImage(Context context, String mOperator) {
        Drawable mImageType = ContextCompat.getDrawable(context, R.mipmap.ic_launcher);
        if (mOperator.equals("AIRTEL")) {
            mImageType = ContextCompat.getDrawable(context, R.mipmap.ic_airtel);
        } else if (mOperator.equals("AIRCEL")) {
            mImageType = ContextCompat.getDrawable(context, R.mipmap.ic_aircel);
        } else if (mOperator.equals("IDEA")) {
            mImageType = ContextCompat.getDrawable(context, R.mipmap.ic_idea);
        } else if (mOperator.equals("VODAFONE")) {
            mImageType = ContextCompat.getDrawable(context, R.mipmap.ic_vodafone);
        } else if (mOperator.equals("DOCOMO")) {
            mImageType = ContextCompat.getDrawable(context, R.mipmap.ic_docomo);
        } else if (mOperator.equals("UNINOR")) {
            mImageType = ContextCompat.getDrawable(context, R.mipmap.ic_uninor);
        } else if (mOperator.equals("RELIANCE")) {
            mImageType = ContextCompat.getDrawable(context, R.mipmap.ic_reliance_gsm);
        } else if (mOperator.equals("BSNL")) {
            mImageType = ContextCompat.getDrawable(context, R.mipmap.ic_bsnl);
        } else if (mOperator.equals("TATASKY")) {
            mImageType = ContextCompat.getDrawable(context, R.mipmap.ic_tatasky);
        } else if (mOperator.equals("DISHTV")) {
            mImageType = ContextCompat.getDrawable(context, R.mipmap.ic_dishtv);
        } else if (mOperator.equals("VIDEOCOND2H")) {
            mImageType = ContextCompat.getDrawable(context, R.mipmap.ic_videocondth);
        } else if (mOperator.equals("RELIANCEBIGTV")) {
            mImageType = ContextCompat.getDrawable(context, R.mipmap.ic_reliancedth);
        } else if (mOperator.equals("SUNDIRECT")) {
            mImageType = ContextCompat.getDrawable(context, R.mipmap.ic_sundth);
        }
        return mImageType;

    }

}
