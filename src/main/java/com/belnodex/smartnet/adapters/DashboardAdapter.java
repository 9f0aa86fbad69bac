/*
 * Shows a fixed set of nine dashboard tiles. Each tile pairs an icon from mThumbIds with the title
 * at the same index in the dashboard_menu string array, and a tap on a tile is forwarded to the
 * hosting activity by position.
 */
package com.belnodex.smartnet.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnodex.smartnet.R;
import com.belnodex.smartnet.activities.DashBoardFragment;
import com.belnodex.smartnet.helper.ServiceCallApi;

public class DashboardAdapter extends RecyclerView.Adapter<DashboardAdapter.DashboardViewHolder> {


    /**
     * The array's length sets getItemCount, and onBindViewHolder indexes title with the same
     * position, so dashboard_menu needs at least nine entries in this order.
     */
    private static Integer[] mThumbIds = {
            R.mipmap.mobile, R.mipmap.dth, R.mipmap.postpaid,R.mipmap.report,R.mipmap.blance_transfer,
              R.mipmap.icon_add_user, R.mipmap.bill_payment,R.mipmap.help,R.mipmap.feedback,
    };
    Context mContext;
    Activity activity;
    String title[];
    ServiceCallApi service;

    public DashboardAdapter(Context context, Activity activity) {
        mContext = context;
        this.activity = activity;
        title = context.getResources().getStringArray(R.array.dashboard_menu);
    }

    @Override
    public int getItemCount() {
        return mThumbIds.length;
    }

    @Override
    public void onBindViewHolder(DashboardViewHolder holder, final int i) {
        holder.mImage.setImageResource(mThumbIds[i]);
        holder.mTxtTitle.setText(title[i]);
        // The captured position i is passed to onTileClick. The activity given to the constructor
        // must therefore be a DashBoardFragment, or the cast throws.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((DashBoardFragment) activity).onTileClick(i);
            }
        });
    }

    @Override
    public DashboardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_dashboard, viewGroup, false);
        return new DashboardViewHolder(view);
    }

    public class DashboardViewHolder extends RecyclerView.ViewHolder {

        private ImageView mImage;
        private TextView mTxtTitle;

        public DashboardViewHolder(View view) {
            super(view);
            mImage = view.findViewById(R.id.image);
            mTxtTitle = view.findViewById(R.id.txtTitle);
        }
    }
}
