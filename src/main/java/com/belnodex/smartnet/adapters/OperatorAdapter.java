/*
 * Fills a ListView with operator rows, each showing the operator name and an icon chosen from that
 * name. getView inflates a row only when no recycled view is passed in. It keeps the looked-up
 * views in a ViewHolder stored as the row's tag and reuses them otherwise. getOperatorImage maps
 * the name to a drawable by substring tests.
 */
package com.belnodex.smartnet.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnodex.smartnet.R;
import com.belnodex.smartnet.model.OperatorList;

import java.util.List;

public class OperatorAdapter extends BaseAdapter {
    Context mContext;
    List<OperatorList> data;
    /**
     * Held in a static field, so every instance uses the inflater from whichever adapter was
     * constructed most recently.
     */
    private static LayoutInflater inflater = null;

    public OperatorAdapter(Context context, List<OperatorList> list) {
        mContext = context;
        data = list;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The row count comes straight from the list, so an empty list shows no rows.
     */
    public int getCount() {
        return data.size();
    }

    /**
     * Returns the position itself, not the OperatorList entry at that position.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * position indexes data directly and must be below data.size(), which getCount reports.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the row is built without the parent's layout
            // parameters.
            convertView = inflater.inflate(R.layout.list_row_mobile_operator, null);
            holder = new ViewHolder();
            holder.title = convertView.findViewById(R.id.title1);
            holder.list_image1 = convertView.findViewById(R.id.list_image1);
            // The holder is stored as the view's tag so that a recycled row skips the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            // A recycled view already carries the holder that was attached when it was first
            // inflated.
            holder = (ViewHolder) convertView.getTag();
        }

        // Both the label and the icon are derived from getOpName.
        holder.title.setText(data.get(position).getOpName());

        Drawable resImage = getOperatorImage(mContext, data.get(position).getOpName());
        holder.list_image1.setImageDrawable(resImage);
        // Visibility is set on every bind, so a reused row always shows its icon.
        holder.list_image1.setVisibility(View.VISIBLE);

        return convertView;
    }

    /**
     * Matching is by case-sensitive substring, and the launcher icon is the default. After the
     * first test, the first match in the else chain wins. Because contains() is used, a key that
     * holds a shorter one is tested before it: "RELIANCECDMA" before "RELIANCE".
     */
    private Drawable getOperatorImage(Context context, String opCode) {
        Drawable opImg = ContextCompat.getDrawable(context, R.mipmap.ic_launcher);

        // This test stands alone, outside the else chain. A name containing "AIRTEL" first gets
        // ic_airtel, which a later match in the chain can replace. For "AIRTELDTH", no earlier key
        // in the chain matches, so the chain reaches its "AIRTELDTH" test and ic_airteldth is
        // returned.
        if (opCode.contains("AIRTEL"))
            opImg = ContextCompat.getDrawable(context, R.mipmap.ic_airtel);

        // "VIDEOCOND2H" contains "VIDEOCON" and is tested before it. A name such as "VIDEOCOND2H"
        // therefore gets ic_videocondth rather than ic_videocon.
        if (opCode.contains("VIDEOCOND2H"))
            opImg = ContextCompat.getDrawable(context, R.mipmap.ic_videocondth);

        else if (opCode.contains("VIDEOCON"))
            opImg = ContextCompat.getDrawable(context, R.mipmap.ic_videocon);

        else if (opCode.contains("AIRCEL"))
            opImg = ContextCompat.getDrawable(context, R.mipmap.ic_aircel);

        else if (opCode.contains("IDEA"))
            opImg = ContextCompat.getDrawable(context, R.mipmap.ic_idea);

        else if (opCode.contains("VODAFONE"))
            opImg = ContextCompat.getDrawable(context, R.mipmap.ic_vodafone);

        else if (opCode.contains("DOCOMO"))
            opImg = ContextCompat.getDrawable(context, R.mipmap.ic_docomo);

        else if (opCode.contains("UNINOR"))
            opImg = ContextCompat.getDrawable(context, R.mipmap.ic_uninor);

        else if (opCode.contains("BIGTV"))
            opImg = ContextCompat.getDrawable(context, R.mipmap.ic_reliancedth);

        else if (opCode.contains("RELIANCECDMA"))
            opImg = ContextCompat.getDrawable(context, R.mipmap.ic_reliance_cdma);

        else if (opCode.contains("RELIANCE"))
            opImg = ContextCompat.getDrawable(context, R.mipmap.ic_reliance_gsm);

        else if (opCode.contains("BSNL"))
            opImg = ContextCompat.getDrawable(context, R.mipmap.ic_bsnl);

        else if (opCode.contains("TATASKY"))
            opImg = ContextCompat.getDrawable(context, R.mipmap.ic_tatasky);

        else if (opCode.contains("DISHTV"))
            opImg = ContextCompat.getDrawable(context, R.mipmap.ic_dishtv);

        else if (opCode.contains("SUNDIRECT"))
            opImg = ContextCompat.getDrawable(context, R.mipmap.ic_sundth);

        else if (opCode.contains("RELIANCEGSM"))
            opImg = ContextCompat.getDrawable(context, R.mipmap.ic_reliance_gsm);

        else if (opCode.contains("RELIANCECDMA"))
            opImg = ContextCompat.getDrawable(context, R.mipmap.ic_reliance_cdma);

        else if (opCode.contains("RELIANCEBIGTV"))
            opImg = ContextCompat.getDrawable(context, R.mipmap.ic_reliancedth);

        else if (opCode.contains("AIRTELDTH"))
            opImg = ContextCompat.getDrawable(context, R.mipmap.ic_airteldth);

        else if (opCode.contains("MTNL"))
            opImg = ContextCompat.getDrawable(context, R.mipmap.ic_mtnl);

        else if (opCode.contains("INDICOM"))
            opImg = ContextCompat.getDrawable(context, R.mipmap.ic_tata_indicom);

        else if (opCode.contains("MTS"))
            opImg = ContextCompat.getDrawable(context, R.mipmap.ic_mts);

        else if (opCode.contains("D2H ACTIVATION"))
            opImg = ContextCompat.getDrawable(context, R.mipmap.dth);

        else if (opCode.contains("MGVCL BILL"))
            opImg = ContextCompat.getDrawable(context, R.mipmap.ic_mgvcl);

        else if (opCode.contains("JIO"))
            opImg = ContextCompat.getDrawable(context, R.mipmap.jio);

        else if (opCode.contains("ELECTRICITY BILL"))
            opImg = ContextCompat.getDrawable(context, R.mipmap.electricity);

        else if (opCode.contains("GAS BILL"))
            opImg = ContextCompat.getDrawable(context, R.mipmap.gas);

        else if (opCode.contains("INSURANCE BILL"))
            opImg = ContextCompat.getDrawable(context, R.mipmap.insurance);

        else if (opCode.contains("WATER BILL"))
            opImg = ContextCompat.getDrawable(context, R.mipmap.water);

        // With no match, for example for an empty name, the launcher icon set at the start is
        // returned.
        return opImg;

    }

    /**
     * Holds the row's two views so that getView looks them up only once for each inflated row.
     */
    static class ViewHolder {
        TextView title;
        ImageView list_image1;
    }
}
