/*
 * Backs a RecyclerView grid of local images and videos whose entities carry their own selected
 * flag. onBindViewHolder draws each entity and hands it and its position to the holder. Tapping
 * the select frame toggles the flag and adds or removes the entity in the shared selectedImages
 * list, under a count limit and an optional size limit, then reports the count to
 * OnImageSelectListener. Tapping the picture forwards the position, both lists and canChooseVideo
 * to OnImageClickListener. Any selection clears canChooseVideo, and it is set again only when the
 * selection becomes empty.
 */
package com.zk.organ.ui.adapte;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zk.organ.R;
import com.zk.organ.trunk.entity.FileCloudEntity;
import com.zk.organ.trunk.util.Dp2PxUtils;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.trunk.view.SquareImageView;

import it.sephiroth.android.library.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择器适配器
 */
public class ImageSelectorAdapter extends RecyclerView.Adapter {

    /**
     * 图片集合
     */
    private List<FileCloudEntity> images;
    /**
     * 已选中的图片
     */
    private List<FileCloudEntity> selectedImages;
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 可选择图片的最大数量
     */
    private int maxCount = 9;
    private OnImageSelectListener onImageSelectListener;
    private OnImageClickListener onImageClickListener;
    /**
     * Shared by all holders. It stays false until a deselect empties the selection, and it is
     * passed on with each picture tap.
     */
    private boolean canChooseVideo;
    /**
     * Per-file limit compared against FileCloudEntity.getSize(). Zero or less disables the check.
     */
    private long length;

    public ImageSelectorAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_selector_item,
                parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder viewHolder = (ImageViewHolder) holder;
        FileCloudEntity entity = images.get(position);
        String type = entity.getFileType();
        String fileUrl = entity.getFileUrl();
        // Videos show the play badge, hide the select marker and load their preview picture
        // instead of the file. Images hide the mask and the play badge and show the marker. Any
        // other type loads with an empty path.
        if ("video".equals(type)) {
            viewHolder.ivVideo.setVisibility(View.VISIBLE);
            viewHolder.ivSelect.setVisibility(View.GONE);
            fileUrl = entity.getShowPicUrl();
        } else if ("img".equals(type)) {
            viewHolder.ivMask.setVisibility(View.GONE);
            viewHolder.ivVideo.setVisibility(View.GONE);
            viewHolder.ivSelect.setVisibility(View.VISIBLE);
        } else {
            fileUrl = "";
        }
        File file = new File(fileUrl);
        // Decodes from disk at 250 dp per side, cropped to fill the square view, instead of at
        // full resolution.
        Picasso.with(mContext)
                .load(file)
                .resize(Dp2PxUtils.dip2px(mContext, 250.0F), Dp2PxUtils.dip2px(mContext, 250.0F))
                .centerCrop()
                .into(viewHolder.ivImage);
        // The marker comes from the entity's own flag, so a recycled holder shows the state of its
        // new item.
        if (entity.isSelected()) {
            viewHolder.ivSelect.setBackgroundResource(R.mipmap.selected);
        } else {
            viewHolder.ivSelect.setBackgroundResource(R.mipmap.not_selected);
        }
        // The holder keeps the entity and position so its click handlers act on the item last
        // bound to it.
        viewHolder.setImageSelected(entity, position);
        viewHolder.setImageClicked(position);
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public boolean getCanChooseVideo() {
        return canChooseVideo;
    }

    @Override
    public int getItemCount() {
        return images == null ? 0 : images.size();
    }

    /**
     * Replaces the list reference only. No refresh is triggered here.
     */
    public void setImages(List<FileCloudEntity> images) {
        this.images = images;
    }

    public List<FileCloudEntity> getSelectedImages() {
        return selectedImages;
    }

    public void setOnImageSelectListener(OnImageSelectListener listener) {
        this.onImageSelectListener = listener;
    }

    public void setCanChooseVideo(boolean b){
        this.canChooseVideo = b;
    }

    public void setSizeView(long length) {
        this.length = length;
    }

    class ImageViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        @BindView(R.id.iv_image)
        SquareImageView ivImage;
        @BindView(R.id.iv_mask)
        SquareImageView ivMask;
        @BindView(R.id.iv_select)
        ImageView ivSelect;
        @BindView(R.id.frame_select)
        FrameLayout frameSelect;
        @BindView(R.id.iv_video)
        ImageView ivVideo;
        private FileCloudEntity fileCloudEntity;
        private int selectedPosition;
        private int clickPosition;

        ImageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            frameSelect.setOnClickListener(this);
            // Reads clickPosition at tap time, so it reports the position from the latest bind.
            // selectedImages may still be null here.
            ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onImageClickListener != null) {
                        onImageClickListener.onImageClick(clickPosition, images, selectedImages, canChooseVideo);
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
            // Created on the first toggle. Until then getSelectedImages returns null.
            if (selectedImages == null) {
                selectedImages = new ArrayList<>();
            }
            if (fileCloudEntity.isSelected()) {
                ivSelect.setBackgroundResource(R.mipmap.not_selected);
                fileCloudEntity.setSelected(false);
                selectedImages.remove(fileCloudEntity);
                // Video choice is enabled again once nothing is selected.
                if (selectedImages.size() <= 0) {
                    canChooseVideo = true;
                }
            } else {
                // A maxCount of -1 means no limit. Otherwise, with maxCount 9 and nine items
                // already chosen, the tap shows a toast and returns without notifying the
                // listener.
                if (selectedImages != null && selectedImages.size() >= maxCount
                        && maxCount != -1) {
                    ToastUtil.show(mContext, "已到选择上限");
                    return;
                } else if (length > 0 && fileCloudEntity.getSize() > length) {
                    ToastUtil.show(mContext, R.string.img_size_str);
                    return;
                }
                ivSelect.setBackgroundResource(R.mipmap.selected);
                fileCloudEntity.setSelected(true);
                selectedImages.add(fileCloudEntity);
                canChooseVideo = false;
            }

            // Reached after a successful select or any deselect, with the new count.
            if (onImageSelectListener != null) {
                onImageSelectListener.onImageSelect(
                        selectedImages.size(), maxCount);
            }
        }

        //set the position of each image
        public void setImageSelected(FileCloudEntity fileCloudEntity, int position) {
            this.fileCloudEntity = fileCloudEntity;
            this.selectedPosition = position;
        }

        public void setImageClicked(int position) {
            // clicked on images
            clickPosition = position;
        }
    }

    // Interface of listener
    public interface OnImageSelectListener {
        void onImageSelect(int selectNum, int maxNum);
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        onImageClickListener = listener;
    }

    public interface OnImageClickListener {
        void onImageClick(int position, List<FileCloudEntity> images,
                          List<FileCloudEntity> selectImages, boolean canChooseVideo);
    }

}
