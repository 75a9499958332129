/*
 * Shows MsgSystemEntity notices in a RecyclerView, each row with sender avatar and name, a push
 * picture, title, time and an unread mark. onBindViewHolder fills the row and calls setItemClick,
 * which opens MsgSystemDetailsActivity for that entry. The isAllRead flag, set through isRead,
 * hides unread marks on later binds. setList appends to the caller's list object.
 */
package com.zk.organ.ui.adapte;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.trunk.entity.MsgSystemEntity;
import com.zk.organ.ui.activity.MsgSystemDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class MsgSystemAdapter extends RecyclerView.Adapter<MsgSystemAdapter.ViewHolder> {

    private final Context mContext;
    private List<MsgSystemEntity> list = new ArrayList<MsgSystemEntity>();
    /**
     * When true, the unread mark is hidden on every bind whatever the entity's own isRead value
     * is.
     */
    private boolean isAllRead;

    public MsgSystemAdapter(Context context, List<MsgSystemEntity> list) {
        this.mContext = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.system_item_layout, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MsgSystemEntity entity = list.get(position);
        int isRead = entity.getIsRead();
        String name = entity.getName();
        String headImage = entity.getHeadImage();
        String pushPic = entity.getPushPic();
        String title = entity.getTitle();
        String time = entity.getDisplayTime();
        holder.tvTime.setText(time);//时间
        holder.tvContent.setText(title);//内容
        // Both image URIs are the fixed image host prefix plus the stored name: the push picture
        // goes to sysImg and the head image to sdvImg.
        holder.sysImg.setImageURI(Uri.parse("https://images.example/" + pushPic));
        holder.sdvImg.setImageURI(Uri.parse("https://images.example/" + headImage));
        holder.tvUserName.setText(name);
        // A value of 0 shows the mark and any other value hides it. It is set both ways because
        // holders are recycled.
        if ( isRead== 0) {
            holder.ivUnRead.setVisibility(View.VISIBLE);
        } else {
            holder.ivUnRead.setVisibility(View.GONE);
        }
        // This check runs last, so it overrides the per-item result above.
        if (isAllRead) {
            holder.ivUnRead.setVisibility(View.GONE);
        }
        // A new listener is attached on each bind so a recycled holder does not keep the previous
        // row's listener.
        setItemClick(holder, position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Appends without notifying the RecyclerView. New rows appear only after the caller signals a
     * change.
     */
    public void setList(List<MsgSystemEntity> list) {
        this.list.addAll(list);
    }

    private void setItemClick(ViewHolder holder, int position) {
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entity is read at click time using the position captured at bind time. It is
                // passed whole as the "Entity" extra, which putExtra accepts only for a
                // Serializable or Parcelable type.
                MsgSystemEntity entity = list.get(position);
                mContext.startActivity(new Intent(mContext, MsgSystemDetailsActivity.class)
                        .putExtra("Entity", entity));
            }
        });
    }

    /**
     * Rows already shown keep their current mark until they are bound again.
     */
    public void isRead(boolean isRead) {
        isAllRead = isRead;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sdv_img)
        SimpleDraweeView sdvImg;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.sys_img)
        SimpleDraweeView sysImg;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.linearLayout)
        LinearLayout linearLayout;
        @BindView(R.id.iv_unRead)
        ImageView ivUnRead;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
