/*
 * Shows a list of recharge plans from PlanDataList items, one row per item with amount, validity,
 * talktime, long description and type. Each ViewHolder is bound by ButterKnife and listens for
 * taps on its whole row. A tap sends the tapped plan's amount back as a result Intent and finishes
 * the activity held in mContext.
 */
package com.belnodex.smartnet.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnodex.smartnet.R;
import com.belnodex.smartnet.pojo.plans.recghargeplan_pojo.PlanDataList;

import java.util.List;

public class StatusRechargeAdapter extends RecyclerView.Adapter<StatusRechargeAdapter.ViewHolder> {

    /**
     * The click handler casts it to Activity, so it must be one.
     */
    private Context mContext;
    /**
     * Passed to setResult as the result code; it is not used as a request code here.
     */
    private int PLANREQUESTCODE = 200;
    private List<PlanDataList> dataList;

    public StatusRechargeAdapter(Context context, List<PlanDataList> dataList) {
        mContext = context;
        this.dataList = dataList;
    }

    @Override
    public StatusRechargeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.transaction_history, parent, false);
        return new ViewHolder(view);
    }



    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // getRechargeShortdesc must be non-null, since split is called on it.
        PlanDataList dataList1 = dataList.get(position);
        String shortDescription = dataList1.getRechargeShortdesc();
        // Splits the short description on single whitespace characters and shows the third token
        // as talktime. For example, "Talktime of 100" gives "100". With fewer than three tokens
        // none is shown.
        String[] talkArray = shortDescription.split("\\s");
        holder.amount.setText(dataList1.getRechargeAmount());

        holder.validity.setText(dataList1.getRechargeValidity());
        holder.talktime.setText(talkArray.length > 2 ? talkArray[2] : "");
        holder.description.setText(dataList1.getRechargeLongdesc());
        holder.type.setText(dataList1.getRechargeType());

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tilktime_id)
        TextView talktime;
        @BindView(R.id.amount_id)
        TextView amount;
        @BindView(R.id.description_id)
        TextView description;
        @BindView(R.id.validity_id)
        TextView validity;
        @BindView(R.id.type_id)
        TextView type;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the tapped row's current index in dataList, used to read
            // the amount sent under the Amount extra.
            int i = getAdapterPosition();
            Intent intent = new Intent();
            intent.putExtra("Amount", dataList.get(i).getRechargeAmount());
            ((Activity) mContext).setResult(PLANREQUESTCODE,intent);
            ((Activity) mContext).finish();
        }
    }
}
