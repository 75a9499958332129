/*
 * Lists users as follow rows, each showing an avatar from a CDN prefix plus path, a name and a
 * follow icon. The icon is filled for "Y" and outlined for "N". When isSelf is "Y", an unread dot
 * also reflects isRead. The follow icon is hidden on the row of the user id stored under "UserID".
 * At bind time the holder stores the user id, position and entity. A tap on the follow icon calls
 * attention with the entity and position, and a tap on the user area calls user with the id.
 * changeEntity replaces the entity at a position.
 */
package com.zk.organ.ui.adapte;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.trunk.entity.FansAndAttentionEntity;
import com.zk.organ.trunk.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class FansAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Only "Y" lets isRead control the unread dot.
     */
    private String isSelf;
    /**
     * The constructor overwrites this empty list with its argument, which may be null;
     * getItemCount then reports zero.
     */
    private List<FansAndAttentionEntity> fansAndAttentionEntities = new ArrayList<>();
    private ItemClickListener itemClickListener;

    public FansAdapter(Context context, List<FansAndAttentionEntity> fansAndAttentionEntities, String isSelf) {
        this.context = context;
        this.fansAndAttentionEntities = fansAndAttentionEntities;
        this.isSelf = isSelf;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.fans_item, parent, false);
        return new FansHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FansHolder fansHolder = (FansHolder) holder;
        FansAndAttentionEntity fansAndAttentionEntity = fansAndAttentionEntities.get(position);
        String headImg = fansAndAttentionEntity.getHeadImg();
        String name = fansAndAttentionEntity.getName();
        String isAttention = fansAndAttentionEntity.getIsAttention();
        String userId = fansAndAttentionEntity.getUserId();
        Integer isRead = fansAndAttentionEntity.getIsRead();
        // The dot changes only for isRead 0 (shown) or 1 (hidden). In all other cases ivMsg keeps
        // whatever visibility it had from the layout or a previous bind.
        if ("Y".equals(isSelf)) {
            if (isRead != null) {
                // 未读红点提示
                if (isRead == 0) {
                    fansHolder.ivMsg.setVisibility(View.VISIBLE);
                } else if (1 == isRead) {
                    fansHolder.ivMsg.setVisibility(View.GONE);
                }
            }

        }
        Uri uri = Uri.parse("https://cdnapi.sample.example/" + headImg);
        fansHolder.sdvHeadImg.setImageURI(uri);

        fansHolder.tvUserName.setText(name);

        // Any value other than "Y" or "N" leaves the icon showing its previous image.
        if ("Y".equals(isAttention)) {
            fansHolder.ivAttention.setImageResource(R.mipmap.interest_sel);
        } else if ("N".equals(isAttention)) {
            fansHolder.ivAttention.setImageResource(R.mipmap.interest);
        }

        // Reset to visible on every bind before the check below, so a recycled row that hid the
        // icon shows it again.
        fansHolder.ivAttention.setVisibility(View.VISIBLE);

        // Hides the follow icon on the row whose user id equals the value stored under "UserID".
        if (SPUtils.getSp(context, "UserID").equals(userId)) {
            fansHolder.ivAttention.setVisibility(View.GONE);
        }

        fansHolder.setUserId(userId);
        // The stored position is passed to attention, so a caller can write the updated entity
        // back with changeEntity at the same index.
        fansHolder.setPosition(position);
        fansHolder.setFansAndAttentionEntity(fansAndAttentionEntity);
    }

    @Override
    public int getItemCount() {

        return fansAndAttentionEntities == null ? 0 : fansAndAttentionEntities.size();
    }

    /**
     * Replaces the entity in place using List.set, which throws for a position outside the list.
     * No change notification is sent here.
     */
    public void changeEntity(FansAndAttentionEntity fansAndAttentionEntity, int position) {
        fansAndAttentionEntities.set(position, fansAndAttentionEntity);
    }

    /**
     * Appends to the current list without sending a change notification.
     */
    public void setList(List<FansAndAttentionEntity> answerEntity) {
        fansAndAttentionEntities.addAll(answerEntity);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class FansHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.linear_user)
        LinearLayout linearUser;

        @BindView(R.id.sdv_head_img)
        SimpleDraweeView sdvHeadImg;

        @BindView(R.id.tv_user_name)
        TextView tvUserName;

        @BindView(R.id.iv_attention)
        ImageView ivAttention;

        @BindView(R.id.iv_msg)
        ImageView ivMsg;


        private String userId;
        private FansAndAttentionEntity fansAndAttentionEntity;

        private int position;

        FansHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ivAttention.setOnClickListener(this);
            linearUser.setOnClickListener(this);
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps on the follow icon and the user area do nothing.
            if (itemClickListener == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.iv_attention:
                    itemClickListener.attention(fansAndAttentionEntity, position);
                    break;
                case R.id.linear_user:
                    itemClickListener.user(userId);
                    break;
            }
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setFansAndAttentionEntity(FansAndAttentionEntity fansAndAttentionEntity) {
            this.fansAndAttentionEntity = fansAndAttentionEntity;
        }
    }


    public interface ItemClickListener {
        void attention(FansAndAttentionEntity fansAndAttentionEntity, int position);

        void user(String userId);
    }
}
