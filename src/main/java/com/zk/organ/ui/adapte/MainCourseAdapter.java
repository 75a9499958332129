/*
 * Shows a list of courses and reports taps on them. Each bind fills the holder's views from a
 * CourseInfoEntity and stores the course id and company name on the holder. A tap on the item view
 * passes those two values to the ItemClicks listener, when one is set. The adapter keeps the
 * caller's list, and setList appends to it.
 */
package com.zk.organ.ui.adapte;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.trunk.entity.CourseInfoEntity;
import com.zk.organ.ui.listener.OnItemClickListener;

import java.util.List;

public class MainCourseAdapter extends RecyclerView.Adapter<MainCourseAdapter.ViewHolder> {
    private Context mContext;
    private List<CourseInfoEntity> entities;
    private OnItemClickListener.ItemClicks onItemClickListener;

    /**
     * The list is kept by reference and must be non-null for setList to append to it.
     */
    public MainCourseAdapter(Context context, List<CourseInfoEntity> list) {
        mContext = context;
        entities = list;
    }

    public void setList(List<CourseInfoEntity> list) {
        // Appends rather than replaces, and triggers no refresh on its own.
        entities.addAll(list);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root layout params from the item XML are not applied.
        View view = View.inflate(mContext, R.layout.main_course_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CourseInfoEntity entity = entities.get(position);
        String id = entity.getId();
        String organName = entity.getCompanyName();
        String picUrl = entity.getCoursePic();
        String name = entity.getName();
        // coursePic is appended to a fixed host to form the image URL that the drawee view loads.
        String url = "https://cdnapi.course-site.example/" + picUrl;
        holder.sdvSubmitImg.setImageURI(url);
        holder.tvOrganName.setText(organName);
        holder.tvSubmitName.setText(name);
        // The price goes into tvMoney and the discount into tvPrice, both through the sign_money
        // format string.
        holder.tvMoney.setText(mContext.getString(R.string.sign_money, String.valueOf(entity.getPrice())));
        holder.tvPrice.setText(mContext.getString(R.string.sign_money, String.valueOf(entity.getDiscount())));
        // ORing in the strike-through flag keeps the other paint flags, and the flag stays set on
        // recycled holders.
        holder.tvPrice.getPaint().setFlags(holder.tvPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tvSubmitAge.setText(entity.getAgeScope());
        holder.tvSubmitBasics.setText(entity.getBasics());
        holder.tvSubmitScaleScope.setText(entity.getScaleScope());

        // Saved here so a click reports the item last bound to this holder.
        holder.setIntentInfo(id, organName);
    }

    @Override
    public int getItemCount() {
        return entities == null ? 0 : entities.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.sdv_submit_img)
        SimpleDraweeView sdvSubmitImg;
        @BindView(R.id.tv_submit_name)
        TextView tvSubmitName;
        @BindView(R.id.tv_organ_name)
        TextView tvOrganName;
        @BindView(R.id.tv_submit_age)
        TextView tvSubmitAge;
        @BindView(R.id.tv_submit_basics)
        TextView tvSubmitBasics;
        @BindView(R.id.tv_submit_scaleScope)
        TextView tvSubmitScaleScope;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.layout)
        LinearLayout layout;

        private String id;
        private String company;

        public String getId() {
            return id;
        }

        public String getCompanyName() {
            return company;
        }

        public void setIntentInfo(String id, String company) {
            this.id = id;
            this.company = company;
        }

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The whole item view is the click target, not just the inner layout.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps with no listener set are ignored.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(getId(), getCompanyName());
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener.ItemClicks listener){
        onItemClickListener=listener;
    }
}
