/*
 * Shows a browsing-history list whose rows switch between course and organization styles by the
 * isCourse flag, with an edit mode for picking several rows. The adapter keeps the rows plus a set
 * of checked record ids, and the check state lives in that set rather than in the rows or views.
 * In edit mode a row tap toggles the record's id, redraws the list and reports the id and its new
 * state to the registered CheckClick. Outside edit mode the tap opens the course or organization
 * detail screen. None of the public setters notify the RecyclerView, so the caller must refresh it
 * after calling them.
 */
package com.zk.organ.ui.adapte;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.local.TipLocation;
import com.zk.organ.trunk.entity.HistoryEntity;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.ui.activity.OnLineDetailActivity;
import com.zk.organ.ui.activity.OrganInfoActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 浏览历史：isCourse 为 true 时显示线上课程（封面、标题、视频/音频），否则显示机构（logo、名称）。
 * 编辑模式下每行显示勾选框，勾选变化通过 CheckClick 报告记录 id；非编辑模式点击进入课程或机构详情。
 */
public class HistoryCourseListAdapter extends RecyclerView.Adapter<HistoryCourseListAdapter.HistoryHolder> {
    private final Context mContext;
    private boolean isCourse;
    private boolean isEdit;
    private List<HistoryEntity> list = new ArrayList<>();
    /**
     * Ids of the checked records. Keying by id keeps a row's check state correct after its view is
     * recycled, and a repeated id is stored only once.
     */
    private Set<String> checkedIds = new HashSet<>();
    private CheckClick checkClick;

    public HistoryCourseListAdapter(Context context, boolean isCourse) {
        this.mContext = context;
        this.isCourse = isCourse;
    }

    public void onCheckClick(CheckClick checkClick) {
        this.checkClick = checkClick;
    }

    /**
     * 第一页：直接使用调用方的列表
     */
    public void setList(List<HistoryEntity> list) {
        // A null page becomes an empty list, so getItemCount and addList never meet null. A
        // non-null list is kept as the same object, so later addList calls also grow the caller's
        // list.
        this.list = list == null ? new ArrayList<HistoryEntity>() : list;
    }

    public void addList(List<HistoryEntity> list) {
        if (list != null) {
            // Appends the next page after the rows already shown. A null page is ignored.
            this.list.addAll(list);
        }
    }

    public List<HistoryEntity> getList() {
        return list;
    }

    public void setCourse(boolean isCourse) {
        this.isCourse = isCourse;
    }

    /**
     * 进入或退出编辑模式都清空勾选
     */
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        checkedIds.clear();
    }

    public void setAllCheck(boolean isAllCheck) {
        // Clearing first means that false leaves nothing checked and true checks exactly the rows
        // loaded now. Rows added later through addList start unchecked.
        checkedIds.clear();
        if (isAllCheck) {
            for (HistoryEntity entity : list) {
                checkedIds.add(entity.getId());
            }
        }
    }

    @NonNull
    @Override
    public HistoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.history_list_item, parent, false);
        return new HistoryHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryHolder holder, int position) {
        final HistoryEntity entity = list.get(position);
        if (isCourse) {
            // For course rows, classType 1 shows the audio icon and any other value shows the
            // video icon.
            holder.sdvHistoryImg.setImageURI(Uri.parse("https://cdn.example/" + entity.getCover()));
            holder.tvHistoryTitle.setText(entity.getTitle());
            holder.ivType.setVisibility(View.VISIBLE);
            holder.ivType.setImageResource(entity.getClassType() == 1 ? R.mipmap.audio : R.mipmap.video);
        } else {
            holder.sdvHistoryImg.setImageURI(Uri.parse("https://cdnapi.example/" + entity.getLogo()));
            holder.tvHistoryTitle.setText(entity.getName());
            // Visibility is set in both branches so a recycled view never keeps the icon from an
            // earlier binding.
            holder.ivType.setVisibility(View.GONE);
        }
        holder.tvHistoryTime.setText(entity.getCreateDate());
        holder.cbHistory.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        // The check box is read from checkedIds by the entity's id, so it shows the right state
        // whatever row the view held before.
        holder.cbHistory.setChecked(checkedIds.contains(entity.getId()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEdit) {
                    // Flips the id's membership. For example, two taps on the row with id "5" add
                    // "5" and then remove it again.
                    boolean checked = !checkedIds.contains(entity.getId());
                    if (checked) {
                        checkedIds.add(entity.getId());
                    } else {
                        checkedIds.remove(entity.getId());
                    }
                    // The full redraw refreshes the tapped row's check box before the listener
                    // hears the new state.
                    notifyDataSetChanged();
                    if (checkClick != null) {
                        checkClick.onClick(entity.getId(), checked);
                    }
                } else {
                    openDetails(entity);
                }
            }
        });
    }

    private void openDetails(HistoryEntity entity) {
        if (isCourse) {
            // The detail screen receives the course id rather than the history record id, along
            // with the class type.
            mContext.startActivity(new Intent(mContext, OnLineDetailActivity.class)
                    .putExtra("Id", entity.getCourseId())
                    .putExtra("classType", entity.getClassType()));
        } else {
            // The organization screen receives the last location saved in shared preferences
            // (longitude, latitude and address) together with the company id.
            TipLocation location = new TipLocation();
            location.setLng(SPUtils.getSp(mContext, "sp_location_lng"));
            location.setLat(SPUtils.getSp(mContext, "sp_location_lat"));
            location.setAoiName(SPUtils.getSp(mContext, "sp_location_address"));
            mContext.startActivity(new Intent(mContext, OrganInfoActivity.class)
                    .putExtra("tip_bean", location)
                    .putExtra("companyID", entity.getCompanyId()));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class HistoryHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cb_history)
        CheckBox cbHistory;
        @BindView(R.id.sdv_history_img)
        SimpleDraweeView sdvHistoryImg;
        @BindView(R.id.iv_type)
        ImageView ivType;
        @BindView(R.id.tv_history_title)
        TextView tvHistoryTitle;
        @BindView(R.id.tv_history_time)
        TextView tvHistoryTime;

        HistoryHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // 勾选由整行点击处理
            cbHistory.setClickable(false);
        }
    }

    /**
     * Receives the history record's id and whether it is now checked.
     */
    public interface CheckClick {
        void onClick(String id, boolean ischeck);
    }
}
