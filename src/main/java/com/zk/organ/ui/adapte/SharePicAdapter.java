/*
 * Shows up to nine square thumbnails from a list of cloud file entities, building each image
 * address from the storage bucket, the app id and the file path. A tap reports only that some
 * picture was tapped, without its index, and the page decides what to open.
 */
package com.zk.organ.ui.adapte;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.local.QFileCloud;
import com.zk.organ.trunk.entity.FileCloudEntity;
import com.zk.organ.trunk.util.Constant;

import java.util.List;

/**
 * 心情动态中的图片九宫格（最多 9 张），每张是正方形缩略图，点击任一张回调 clickPic。
 */
public class SharePicAdapter extends RecyclerView.Adapter<SharePicAdapter.PicHolder> {
    /**
     * Caps the shown items: with 12 files getItemCount returns 9, and the last three are never
     * bound.
     */
    private static final int MAX_COUNT = 9;

    private final Context context;
    /**
     * The reference is final, but the contents can change; the caller notifies after changing
     * them.
     */
    private final List<FileCloudEntity> sharePicList;
    private PicClickListener picClickListener;

    public SharePicAdapter(Context context, List<FileCloudEntity> sharePicList) {
        this.context = context;
        this.sharePicList = sharePicList;
    }

    public void setPicClickListener(PicClickListener picClickListener) {
        this.picClickListener = picClickListener;
    }

    @NonNull
    @Override
    public PicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.share_pic_item, parent, false);
        return new PicHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PicHolder holder, int position) {
        FileCloudEntity entity = sharePicList.get(position);
        // 缩略图取云端 400x600、质量 85 的版本
        String url = Constant.URL_SCHEME + QFileCloud.getBucket() + "-" + QFileCloud.getAppId() + ".picgz.myqcloud.com"
                + entity.getShowPicPath() + QFileCloud.IMAGE_H;
        // The address is the scheme constant, then a host made of the bucket and app id joined by
        // a hyphen, then the file path and the image suffix; Fresco takes the string form
        // directly.
        holder.sdvPic.setImageURI(url);
    }

    @Override
    public int getItemCount() {
        return sharePicList == null ? 0 : Math.min(sharePicList.size(), MAX_COUNT);
    }

    class PicHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.sdv_pic)
        SimpleDraweeView sdvPic;

        PicHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // A ratio of 1 makes the height equal to the width the grid gives the cell, so every
            // cell is square.
            sdvPic.setAspectRatio(1f);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The callback carries no arguments, so every picture in the grid triggers the same
            // action.
            if (picClickListener != null) {
                picClickListener.clickPic();
            }
        }
    }

    public interface PicClickListener {
        void clickPic();
    }
}
