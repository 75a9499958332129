/*
 * Lists location suggestion Tips and reacts to a tap on one. Binding shows each Tip's name with
 * the last occurrence of the typed text greyed, and stores the position as the row's tag. The
 * shared click listener reads that tag and records the Tip as history when it has coordinates. It
 * then either returns a TipLocation result to the calling activity when areaType is set, or opens
 * HomeActivity with the Tip and closes the list. setList and setTextSel need to be called before
 * rows bind.
 */
package com.zk.organ.ui.adapte;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Tip;
import com.zk.organ.R;
import com.zk.organ.local.TipLocation;
import com.zk.organ.present.UserLocalSource;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.ui.activity.HomeActivity;
import com.zk.organ.ui.activity.SearchOrganActivity;
import com.zk.organ.ui.activity.SpecificLocationListActivity;

import java.util.List;

import timber.log.Timber;

public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.ViewHolder> {
    /**
     * Text the user typed. It must be non-null before binding, since String.contains throws on
     * null.
     */
    private String inputSel;
    private Context mContext;
    private List<Tip> entities;
    /**
     * Any non-null value makes a tap return a result instead of opening HomeActivity.
     */
    private String areaType;

    public LocationAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<Tip> mList) {
        entities = mList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root layout params from the item XML are not applied.
        View view = View.inflate(mContext, R.layout.specific_local_list_item_layout, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (entities != null) {
            String name = entities.get(position).getName();
            Timber.i("==========" + name);
            SpannableStringBuilder ssb = new SpannableStringBuilder(name);
            // Example: name "Central Park East" with input "Park" gives lastIndex 8, so characters
            // 8 to 12 turn grey.
            if (name.contains(inputSel)) {
                int lastIndex = name.lastIndexOf(inputSel);
                ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),
                        lastIndex, lastIndex + inputSel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tvSpecificItem.setText(ssb);
            } else {
                holder.tvSpecificItem.setText(name);
            }
            // The position tag is how the shared listener finds the tapped Tip.
            holder.layout.setTag(position);
            holder.layout.setOnClickListener(click);
        }
    }

    @Override
    public int getItemCount() {
        return entities == null ? 0 : entities.size();
    }

    public void setTextSel(String sel) {
        this.inputSel = sel;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_specific_item)
        TextView tvSpecificItem;
        @BindView(R.id.ll_specific)
        LinearLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            Tip tip = entities.get(position);
            LatLonPoint point = tip.getPoint();
            // Tips without a point are not saved to history, and their TipLocation gets no
            // coordinates.
            if (null != point) {
                setSaveTable(tip.getName(), String.valueOf(tip.getPoint().getLatitude()),
                        String.valueOf(tip.getPoint().getLongitude()), tip.getDistrict(),
                        tip.getAdcode());
            }
            // Here mContext must be an Activity. It receives result code 6003 carrying the
            // TipLocation and then finishes.
            if (areaType != null) {
                Intent intent = new Intent(mContext, SearchOrganActivity.class);
                TipLocation tipLocation = new TipLocation();
                if (point != null) {
                    tipLocation.setLng(String.valueOf(point.getLongitude()));
                    tipLocation.setLat(String.valueOf(point.getLatitude()));
                }
                tipLocation.setAoiName(tip.getName());
                tipLocation.setCity(new TipLocation().getCity());
                intent.putExtra("tip_bean", tipLocation);
                ((Activity) mContext).setResult(6003, intent);
                ((Activity) mContext).finish();
            } else {
                // Otherwise mContext must be a SpecificLocationListActivity, which is finished
                // after HomeActivity starts.
                Intent intent = new Intent(mContext, HomeActivity.class);
                intent.putExtra("tip_bean", tip);
                mContext.startActivity(intent);
                ((SpecificLocationListActivity) mContext).finish();
            }
        }
    };

    /**
     * Saves one history row through UserLocalSource, tagged with type history_local and stamped
     * with StringUtil.setDataHistory(). The click passes the Tip's district as city and its adcode
     * as district_code.
     */
    public void setSaveTable(String name, String lat, String lnt, String city, String cityCode) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("lat", lat);
        values.put("lng", lnt);
        values.put("city", city);
        values.put("district_code", cityCode);
        values.put("date", StringUtil.setDataHistory());
        values.put("type", "history_local");
        UserLocalSource.getInstance(mContext).saveValue(mContext, values);
    }

    public void setAreaType(String areaType){
        this.areaType = areaType;
    }
}
