/*
 * Lists recharge plans in a RecyclerView and returns the chosen plan's amount to the hosting
 * activity. onBindViewHolder fills each row's five text fields from the PlanDataList at that
 * position. A tap on a row puts that plan's amount in the result intent, sets the result and
 * finishes the activity, so the context passed to the constructor must be an Activity.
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

public class FixAdapter extends RecyclerView.Adapter<FixAdapter.ViewHolder> {

    /**
     * The activity that hosts this list; clicks set its result and finish it.
     */
    private Context mContext;
    private List<PlanDataList> dataList;
    /**
     * Passed to setResult as the result code, so the caller receives 200 as resultCode rather than
     * as a request code.
     */
    private int PLANREQUESTCODE = 200;


    public FixAdapter(Context context, List<PlanDataList> list) {
        this.mContext = context;
        this.dataList = list;

    }

    @Override
    public FixAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rechargeplan_adapter, viewGroup, false);
        return new FixAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FixAdapter.ViewHolder viewHolder, int i) {
        PlanDataList data = dataList.get(i);
        // The short description is split on whitespace and its third token is shown as talktime.
        // For example, "a b 100 c" shows "100". With fewer than three tokens none is shown.
        String[] split = data.getRechargeShortdesc().split("\\s");
        String talktime = split.length > 2 ? split[2] : "";
        // Amount, validity, long description and type are shown as given, and only talktime is
        // derived.
        viewHolder.amount.setText(data.getRechargeAmount());
        viewHolder.validity.setText(data.getRechargeValidity());
        viewHolder.talktime.setText(talktime);
        viewHolder.description.setText(data.getRechargeLongdesc());
        viewHolder.type.setText(data.getRechargeType());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.amount_id)
        TextView amount;
        @BindView(R.id.description_id)
        TextView description;
        @BindView(R.id.tilktime_id)
        TextView talktime;
        @BindView(R.id.validity_id)
        TextView validity;
        @BindView(R.id.type_id)
        TextView type;


        public ViewHolder(View view) {
            super(view);
            // Fills the five annotated fields through the generated binding class, which throws if
            // any of those views is missing from the row.
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's current position in the data, and that position
            // is used to read the amount from dataList.
            int position = this.getAdapterPosition();
            Intent intent = new Intent();
            // The amount is returned under the extra key "Amount", which is the only data the
            // result intent carries.
            intent.putExtra("Amount", dataList.get(position).getRechargeAmount());
            ((Activity) mContext).setResult(PLANREQUESTCODE, intent);
            ((Activity) mContext).finish();
        }
    }
}
