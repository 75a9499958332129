/*
 * Lists parents as rows in a RecyclerView, in one of two styles fixed by the type string given to
 * the constructor. "noName" shows only an avatar, while "hasName" shows a details block with a
 * second avatar and the name. The list is supplied later through setUserEntities, which replaces
 * any earlier one.
 */
package com.zk.organ.ui.adapte;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.trunk.entity.UserEntity;

import java.util.List;

/*
* 关注   家校系统  家长列表
* */
public class AttentionChildForParentAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<UserEntity> userEntities;
    private String type;

    public AttentionChildForParentAdapter(Context context, String type) {
        this.context = context;
        this.type = type;
    }

    /**
     * No notify call is made, so the caller refreshes the RecyclerView after setting a new list.
     * Until a list is set, getItemCount reports 0.
     */
    public void setUserEntities(List<UserEntity> userEntities) {
        this.userEntities = userEntities;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.attention_child_for_parent_item, viewGroup, false);
        return new ParentHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ParentHolder parentHolder = (ParentHolder) viewHolder;
        UserEntity userEntity = userEntities.get(position);
        String headImg = userEntity.getHeadImg();
        String name = userEntity.getName();
        // For any other type string neither branch runs, so the row's views keep whatever
        // visibility the layout or an earlier bind gave them.
        if ("noName".equals(type)) {
            parentHolder.parentImg.setVisibility(View.VISIBLE);
            parentHolder.linearAttentionParentDetails.setVisibility(View.GONE);
            // Each style loads the avatar into its own view: parentImg for "noName", and
            // parentImg_ inside the details block for "hasName".
            parentHolder.parentImg.setImageURI(Uri.parse("https://cdnapi.example/" + headImg));
        } else if ("hasName".equals(type)) {
            parentHolder.parentImg.setVisibility(View.GONE);
            parentHolder.linearAttentionParentDetails.setVisibility(View.VISIBLE);
            parentHolder.parentImg_.setImageURI(Uri.parse("https://cdnapi.example/" + headImg));
            parentHolder.tvParentName.setText(name);
        }
    }

    @Override
    public int getItemCount() {
        return userEntities == null ? 0 : userEntities.size();
    }


    class ParentHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.parent_img)
        SimpleDraweeView parentImg;
        @BindView(R.id.parent_img_)
        SimpleDraweeView parentImg_;
        @BindView(R.id.tv_parent_name)
        TextView tvParentName;
        @BindView(R.id.linear_attention_parent_details)
        LinearLayout linearAttentionParentDetails;

        ParentHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
