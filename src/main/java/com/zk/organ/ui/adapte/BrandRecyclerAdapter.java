/*
 * Shows CompanyHonor items as rows of an image and a title, loading each image through Fresco's
 * SimpleDraweeView from a fixed prefix plus the item's url. setDatas replaces the list without
 * notifying, so callers refresh the RecyclerView themselves. Each bind stores its index in the
 * holder, and a row click passes that index to the OnItemClick listener if one is set.
 */
package com.zk.organ.ui.adapte;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.trunk.entity.CompanyHonor;

import java.util.List;

public class BrandRecyclerAdapter extends RecyclerView.Adapter {

    private List<CompanyHonor> list;

    public void setDatas(List<CompanyHonor> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.brand_recycler_item, viewGroup, false);
        return new BrandViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        BrandViewHolder holder = (BrandViewHolder) viewHolder;
        // The list must be set before any bind; with a null list getItemCount reports 0, so no
        // bind occurs.
        CompanyHonor honor = list.get(i);
        holder.position = i;
        // The honor's url is appended directly to the fixed prefix, so it is used as a relative
        // path.
        Uri url = Uri.parse("https://cdn.example/" + honor.getUrl());
        holder.ivOrganShow.setImageURI(url);
        holder.txtOrganShowName.setText(honor.getTitle());
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class BrandViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_organ_show)
        SimpleDraweeView ivOrganShow;
        @BindView(R.id.txt_organ_show_name)
        TextView txtOrganShowName;

        /**
         * Updated on every bind, so a recycled holder reports the row it currently shows.
         */
        int position;

        BrandViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClick != null) {
                mOnItemClick.onItemClick(position);
            }
        }
    }

    private OnItemClick mOnItemClick;

    public void setOnItemClick(OnItemClick mOnItemClick) {
        this.mOnItemClick = mOnItemClick;
    }

    public interface OnItemClick {
        void onItemClick(int position);
    }

}
