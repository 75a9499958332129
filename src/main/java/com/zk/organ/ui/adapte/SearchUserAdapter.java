/*
 * Lists searched users in a RecyclerView, one search_user_item row per ShareUserEntity, with
 * avatar, name, share and fan counts, and a follow icon. onBindViewHolder fills a SearchUserHolder
 * and stores the entity and its position on it. Taps on the icon or on the row reach
 * onViewClicked, which hands that entity to the ItemClickListener given through setClickListener.
 * The caller can then put an updated entity back at the same position with changeEntity.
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
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.trunk.entity.ShareUserEntity;

import java.util.List;

public class SearchUserAdapter extends RecyclerView.Adapter {

    private List<ShareUserEntity> shareUserEntities;
    private Context context;
    /**
     * Each row's user id is compared with this value, so the logged-in user's own row shows no
     * follow icon.
     */
    private String loginUserId;

    public SearchUserAdapter(Context context, List<ShareUserEntity> shareUserEntities, String loginUserId) {
        this.context = context;
        this.shareUserEntities = shareUserEntities;
        this.loginUserId = loginUserId;
    }

    public void addShareEntity(List<ShareUserEntity> shareUserEntities) {
        // With a null list, which the constructor allows, the new entries are dropped. Adding does
        // not notify the RecyclerView.
        if (this.shareUserEntities != null) {
            this.shareUserEntities.addAll(shareUserEntities);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.search_user_item, parent, false);
        return new SearchUserHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SearchUserHolder searchUserHolder = (SearchUserHolder) holder;

        ShareUserEntity entity = shareUserEntities.get(position);

        String userId = entity.getUserId();
        String headImg = entity.getHeadImg();
        String userName = entity.getName();
        int share = entity.getShareNum();
        int fans = entity.getFansNum();
        String isAttention = entity.getIsAttentionUser();

        // headImg is appended to a fixed base address, and the Fresco view loads the result.
        searchUserHolder.sdvUserImg.setImageURI(Uri.parse("https://cdn.files.example/" + headImg));
        searchUserHolder.tvUserName.setText(userName);
        searchUserHolder.tvShare.setText("心情  " + String.valueOf(share));
        searchUserHolder.tvFans.setText("粉丝  " + String.valueOf(fans));

        // Both branches set visibility because a recycled holder keeps the state of the row it
        // showed before. A count of zero or less hides the label.
        if (share > 0) {
            searchUserHolder.tvShare.setVisibility(View.VISIBLE);
        } else {
            searchUserHolder.tvShare.setVisibility(View.GONE);
        }

        if (fans > 0) {
            searchUserHolder.tvFans.setVisibility(View.VISIBLE);
        } else {
            searchUserHolder.tvFans.setVisibility(View.GONE);
        }

        //显示:判断是否是本人
        if (userId.equals(loginUserId)) {
            //是本人：不显示
            searchUserHolder.ivAttention.setVisibility(View.GONE);
        } else {
            searchUserHolder.ivAttention.setVisibility(View.VISIBLE);
            // Only "Y" and "N" change the icon, and any other value leaves the image the recycled
            // holder already had. userId must be non-null, or the equals check above throws.
            if ("Y".equals(isAttention)) {
                searchUserHolder.ivAttention.setImageResource(R.mipmap.interest_sel);
            } else if ("N".equals(isAttention)) {
                searchUserHolder.ivAttention.setImageResource(R.mipmap.interest);
            }
        }
        // Stored on the holder so that a later click reports the entity and position bound here,
        // not those of another row.
        searchUserHolder.setShareUserEntity(entity);
        searchUserHolder.setPosition(position);
    }

    @Override
    public int getItemCount() {
        return shareUserEntities == null ? 0 : shareUserEntities.size();
    }

    class SearchUserHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sdv_user_img)
        SimpleDraweeView sdvUserImg;

        @BindView(R.id.tv_user_name)
        TextView tvUserName;

        @BindView(R.id.tv_share)
        TextView tvShare;

        @BindView(R.id.tv_fans)
        TextView tvFans;

        @BindView(R.id.iv_attention)
        ImageView ivAttention;

        @BindView(R.id.linear_user)
        LinearLayout linearUser;

        private ShareUserEntity shareUserEntity;

        private int position;

        SearchUserHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.iv_attention, R.id.linear_user})
        public void onViewClicked(View view) {
            // Clicks are ignored until setClickListener has been called. The listener is read at
            // click time, so it can be set after rows exist.
            if (clickListener == null) {
                return;
            }
            switch (view.getId()) {
                case R.id.iv_attention:
                    //关注或取消关注
                    clickListener.clickAttention(shareUserEntity, position);
                    break;
                case R.id.linear_user:
                    //点击用户
                    clickListener.clickUser(shareUserEntity);
                    break;
                default:
                    break;
            }
        }

        public void setShareUserEntity(ShareUserEntity shareUserEntity) {
            this.shareUserEntity = shareUserEntity;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    /**
     * All holders share this field; as inner-class instances they read it from the adapter.
     */
    private ItemClickListener clickListener;

    /**
     * Replaces the entry in place and does not notify. position must be a valid index, such as the
     * one clickAttention reports, and the caller must notify the RecyclerView to redraw that row.
     */
    public void changeEntity(ShareUserEntity shareUserEntity, int position) {
        if (shareUserEntities != null) {
            shareUserEntities.set(position, shareUserEntity);
        }
    }

    public interface ItemClickListener {
        void clickUser(ShareUserEntity shareUserEntity);

        void clickAttention(ShareUserEntity shareUserEntity, int position);
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
