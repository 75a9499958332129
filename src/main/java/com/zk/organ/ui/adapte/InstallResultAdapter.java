/*
 * Backs an upload grid where the user adds images or a video, watches per-file upload progress,
 * retries failed uploads and deletes files. The list ends with a placeholder entity that has no
 * file URL; isAddItem recognizes it and onBindViewHolder draws it as the add cell. setData and
 * setList keep that placeholder last. Upload state comes from two entity fields: uploadStatus
 * false means failed, and update holds the percentage, while a remote URL counts as already
 * uploaded. Taps are routed by the clicked child view to the add, preview, delete or retry
 * callbacks, all of which receive positions in this same list, placeholder included.
 */
package com.zk.organ.ui.adapte;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zk.organ.R;
import com.zk.organ.trunk.entity.FileCloudEntity;
import com.zk.organ.trunk.util.Constant;
import com.zk.organ.trunk.util.Dp2PxUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.ui.listener.OnItemClickListener;

import it.sephiroth.android.library.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传图片/视频的九宫格（成绩、成果、心情编辑页共用）。
 * 列表末尾始终有一项没有文件地址的占位，显示为"添加"格；满 9 张或已有视频时占位格隐藏。
 * 因此 getItemCount() - 2 是最后加入的文件的下标，getVisCount() 是已加入的文件数。
 * 本地文件在上传中显示进度（FileCloudEntity.update，百分比），上传失败（uploadStatus 为 false）显示"点击重试"。
 */
public class InstallResultAdapter extends RecyclerView.Adapter<InstallResultAdapter.ResultHolder> {
    /**
     * The most files the grid takes. Once getVisCount reaches it, the add cell is hidden.
     */
    private static final int MAX_COUNT = 9;

    private final Context mContext;
    private List<FileCloudEntity> list;
    private OnItemClickListener.ItemClick click;
    private OnItemClickListener.ItemDelClick delClick;
    private PicItemClickListener picItemClickListener;

    /**
     * list 中已有的是已上传的文件（编辑时），末尾会追加"添加"占位项
     */
    public InstallResultAdapter(Context context, List<FileCloudEntity> list) {
        this.mContext = context;
        // A null list becomes an empty one. A non-null list is used as the same object, so the
        // placeholder added on the next line also lands in the caller's list.
        this.list = list == null ? new ArrayList<FileCloudEntity>() : list;
        this.list.add(new FileCloudEntity());
    }

    public void setClick(OnItemClickListener.ItemClick click) {
        this.click = click;
    }

    public void setDelClick(OnItemClickListener.ItemDelClick delClick) {
        this.delClick = delClick;
    }

    public void setPicItemClickListener(PicItemClickListener picItemClickListener) {
        this.picItemClickListener = picItemClickListener;
    }

    /**
     * 在占位项前加入一个待上传的文件
     */
    public void setData(FileCloudEntity entity) {
        // Marks the file as not failed, so a local file shows its progress percentage until update
        // reaches 100.
        entity.setUploadStatus(true);
        // Inserting at size - 1 keeps the placeholder last. With three files plus the placeholder
        // (size 4), the new file goes to index 3 and the placeholder moves to index 4.
        list.add(list.size() - 1, entity);
        notifyDataSetChanged();
    }

    /**
     * 用选中的文件（如一个视频）替换全部内容
     */
    public void setList(List<FileCloudEntity> files) {
        // Builds a fresh list, so every earlier file, including any still uploading, is dropped. A
        // new trailing placeholder is then appended.
        List<FileCloudEntity> newList = new ArrayList<>();
        if (files != null) {
            for (FileCloudEntity entity : files) {
                entity.setUploadStatus(true);
                newList.add(entity);
            }
        }
        newList.add(new FileCloudEntity());
        this.list = newList;
        notifyDataSetChanged();
    }

    /**
     * 调用方改过 getList() 中的项后再设回来，由调用方 notify
     */
    public void setFileCloudEntites(List<FileCloudEntity> list) {
        // Stores the list exactly as given. No placeholder is added and nothing is redrawn.
        this.list = list;
    }

    public List<FileCloudEntity> getList() {
        return list;
    }

    /**
     * 已加入的文件数（不含占位项）
     */
    public int getVisCount() {
        // Subtracts one only when the last entry really is a placeholder without a URL. Three
        // files plus the placeholder gives 3; a list whose last entry has a URL counts every
        // entry.
        return isAddItem(list.size() - 1) ? list.size() - 1 : list.size();
    }

    /**
     * 是否已有视频
     */
    public boolean getVideo() {
        for (FileCloudEntity entity : list) {
            // Any entry of type "video" counts, whether or not its upload has finished.
            if ("video".equals(entity.getFileType())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 上传进度（百分比），到 100 时隐藏进度
     */
    public void setProgress(long progress, int position) {
        // Positions outside the current list are ignored, such as an index left over after items
        // were removed.
        if (position < 0 || position >= list.size()) {
            return;
        }
        list.get(position).setUpdate(progress);
        notifyItemChanged(position);
    }

    private boolean isAddItem(int position) {
        // The add cell must be both the last entry and have an empty file URL. A last entry that
        // has a URL is an ordinary file.
        return position >= 0 && position == list.size() - 1 && StringUtil.isEmpty(list.get(position).getFileUrl());
    }

    private static boolean isRemote(String url) {
        // A null URL counts as local.
        return url != null && url.startsWith(Constant.HTTP);
    }

    /**
     * 本地文件正在上传（未失败、进度未到 100）
     */
    private static boolean isUploading(FileCloudEntity entity) {
        // A remote file never counts as uploading. A local file counts while it has not failed and
        // is below 100: update 42 shows "42%", and update 100 hides the overlay.
        return !isRemote(entity.getFileUrl()) && entity.isUploadStatus() && entity.getUpdate() < 100;
    }

    @NonNull
    @Override
    public ResultHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.update_image_item, parent, false);
        return new ResultHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ResultHolder holder, int position) {
        if (isAddItem(position)) {
            // The add cell is hidden once there are 9 or more files or any video is present.
            boolean full = getVisCount() >= MAX_COUNT || getVideo();
            holder.itemView.setVisibility(full ? View.GONE : View.VISIBLE);
            // Every view's visibility is set in both branches because one holder may be reused for
            // both the add cell and file cells.
            holder.sdvImage.setVisibility(View.INVISIBLE);
            holder.ivAddImage.setVisibility(View.VISIBLE);
            holder.llDelPhoto.setVisibility(View.GONE);
            holder.ivVideo.setVisibility(View.GONE);
            holder.llPro.setVisibility(View.GONE);
            return;
        }
        FileCloudEntity entity = list.get(position);
        // The root is made visible again because this holder may last have been a hidden add cell.
        holder.itemView.setVisibility(View.VISIBLE);
        holder.sdvImage.setVisibility(View.VISIBLE);
        holder.ivAddImage.setVisibility(View.GONE);
        holder.llDelPhoto.setVisibility(View.VISIBLE);
        boolean isVideo = "video".equals(entity.getFileType());
        holder.ivVideo.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        // A video shows its cover image; any other file shows the file itself.
        loadImage(holder.sdvImage, isVideo ? entity.getShowPicUrl() : entity.getFileUrl());
        // Failure takes priority over progress: a local file with uploadStatus false shows the
        // retry text whatever its percentage.
        if (!isRemote(entity.getFileUrl()) && !entity.isUploadStatus()) {
            holder.llPro.setVisibility(View.VISIBLE);
            holder.proText.setText(R.string.install_result_retry);
        } else if (isUploading(entity)) {
            holder.llPro.setVisibility(View.VISIBLE);
            holder.proText.setText(entity.getUpdate() + "%");
        } else {
            holder.llPro.setVisibility(View.GONE);
        }
    }

    private void loadImage(ImageView imageView, String path) {
        // An empty path clears the image so a recycled cell does not show the previous file.
        if (StringUtil.isEmpty(path)) {
            imageView.setImageDrawable(null);
        } else if (isRemote(path)) {
            Picasso.with(mContext).load(path).into(imageView);
        } else {
            // 本地大图按 250dp 解码，避免整张读入
            int size = Dp2PxUtils.dip2px(mContext, 250);
            Picasso.with(mContext).load(new File(path)).resize(size, size).centerCrop().into(imageView);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ResultHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.sdv_image)
        ImageView sdvImage;
        @BindView(R.id.ll_del_photo)
        LinearLayout llDelPhoto;
        @BindView(R.id.iv_video)
        ImageView ivVideo;
        @BindView(R.id.iv_add_image)
        ImageView ivAddImage;
        @BindView(R.id.ll_sdv)
        RelativeLayout relatSdv;
        @BindView(R.id.ll_pro)
        LinearLayout llPro;
        @BindView(R.id.tv_text)
        TextView proText;

        ResultHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            relatSdv.setOnClickListener(this);
            llDelPhoto.setOnClickListener(this);
            llPro.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Skips NO_POSITION, which occurs while a layout is pending, and any position beyond
            // the current list.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION || position >= list.size()) {
                return;
            }
            switch (v.getId()) {
                case R.id.ll_sdv:
                    // The same area opens the picker on the add cell and the preview on a file
                    // cell.
                    if (isAddItem(position)) {
                        if (click != null) {
                            click.onItemClick();
                        }
                    } else if (picItemClickListener != null) {
                        picItemClickListener.picClick(position, list);
                    }
                    break;
                case R.id.ll_del_photo:
                    // 正在上传的文件不移除，由调用方提示；其余从格子中移除并通知调用方删除云端文件
                    if (!isUploading(list.get(position))) {
                        list.remove(position);
                        notifyDataSetChanged();
                    }
                    if (delClick != null) {
                        // Called whether or not the file was removed, with the position the file
                        // had before removal. After a removal that index refers to the next entry.
                        delClick.onItemDelClick(position);
                    }
                    break;
                case R.id.ll_pro:
                    FileCloudEntity entity = list.get(position);
                    // Only failed entries start a retry. A tap on a progress overlay that is still
                    // counting does nothing.
                    if (!entity.isUploadStatus() && picItemClickListener != null) {
                        picItemClickListener.againUpload(position, list);
                    }
                    break;
            }
        }
    }

    /**
     * Both callbacks receive the live list, so their position indexes the same list the grid
     * renders.
     */
    public interface PicItemClickListener {
        /**
         * @param list 全部项，末尾可能是没有文件地址的"添加"占位项
         */
        void picClick(int position, List<FileCloudEntity> list);

        void againUpload(int position, List<FileCloudEntity> list);
    }
}
