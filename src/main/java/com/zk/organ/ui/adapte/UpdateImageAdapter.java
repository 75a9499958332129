/*
 * Backs a RecyclerView grid for picking media to upload, where each cell shows either a chosen
 * file or a trailing add tile. getItemCount decides the layout from the list: one cell for a
 * video, up to nine cells for images, and an add tile after fewer than nine. onBindViewHolder
 * repeats that choice per position. Callers fill the list with setImagePaths or addImageEntity and
 * shrink it with deleteImage, none of which notify the adapter, so the caller must. setProgress
 * stores an upload percentage and rebinds that cell. Taps go out through OnItemClickListener, and
 * each holder's delete button reports the entity and position stored at bind time.
 */
package com.zk.organ.ui.adapte;

import android.content.Context;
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
import com.zk.organ.local.QFileCloud;
import com.zk.organ.trunk.entity.FileCloudEntity;
import com.zk.organ.trunk.util.Constant;
import com.zk.organ.trunk.util.Dp2PxUtils;
import com.zk.organ.trunk.view.SquareImageView;

import it.sephiroth.android.library.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UpdateImageAdapter extends RecyclerView.Adapter {

    private Context mContext;

    /**
     * Null until the first file is added and again after the last one is deleted; getItemCount and
     * the bind logic both treat null as a grid holding only the add tile.
     */
    private List<FileCloudEntity> imageEntities;

    private OnItemClickListener mOnItemClickListener;

    private FileCloudEntity fileCoudEntity;

    private OnDeleteImageListener onDeleteImageListener;

    public UpdateImageAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every cell uses the same layout, and the bind step switches between image, video and add
        // tile by toggling visibilities, so each branch must set all of them because holders are
        // recycled.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.update_image_item, parent, false);
        return new UpdateImageHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final UpdateImageHolder updateImageHolder = (UpdateImageHolder) holder;
        // Hidden first so a recycled holder that showed upload progress does not carry it over;
        // only the local-file branches turn it back on.
        updateImageHolder.llPro.setVisibility(View.GONE);

        // One cell means either a video entry (list non-null) or an empty grid (list null), per
        // getItemCount.
        if (getItemCount() == 1) {//最大位置和最小位置相等的时候
            if (imageEntities != null) {
                updateImageHolder.llDelPhoto.setVisibility(View.VISIBLE);
                updateImageHolder.ivVideo.setVisibility(View.VISIBLE);
                updateImageHolder.ivAddImage.setVisibility(View.GONE);
                updateImageHolder.sdvImage.setVisibility(View.VISIBLE);
                // For a video only the preview picture is loaded, and the video icon marks the
                // cell.
                final FileCloudEntity imageEntity = imageEntities.get(position);
                String imgUrl = imageEntity.getFileUrl();
                String showPicUrl = imageEntity.getShowPicUrl();
				Picasso.with(mContext).load(showPicUrl).into(updateImageHolder.sdvImage);
                updateImageHolder.sdvImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onImageItemClick(position, imageEntities);
                        }
                    }
                });
                // Records what this holder's delete button will report.
                updateImageHolder.setImageEntity(imageEntity, position);
            } else {
                // No files yet: the cell is only the add tile, and a tap anywhere on the square
                // calls onAddItemClick.
                updateImageHolder.llDelPhoto.setVisibility(View.GONE);
                updateImageHolder.ivVideo.setVisibility(View.GONE);
                updateImageHolder.ivAddImage.setVisibility(View.VISIBLE);
                updateImageHolder.sdvImage.setVisibility(View.INVISIBLE);
                updateImageHolder.relatSdv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onAddItemClick();
                        }
                    }
                });
            }
        } else {
            // Fewer than nine images means getItemCount returned size + 1, so the last position is
            // the add tile. Example: three images give positions 0 to 2 as images and position 3
            // as the add tile.
            if (imageEntities.size() < 9) {
                if ((position + 1) == getItemCount()) {//最大的位置
                    updateImageHolder.llDelPhoto.setVisibility(View.GONE);
                    updateImageHolder.ivVideo.setVisibility(View.GONE);
                    updateImageHolder.ivAddImage.setVisibility(View.VISIBLE);
                    updateImageHolder.sdvImage.setVisibility(View.INVISIBLE);
                    updateImageHolder.relatSdv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onAddItemClick();
                            }
                        }
                    });
                } else {
                    updateImageHolder.llDelPhoto.setVisibility(View.VISIBLE);
                    updateImageHolder.ivVideo.setVisibility(View.GONE);
                    updateImageHolder.ivAddImage.setVisibility(View.GONE);
                    updateImageHolder.sdvImage.setVisibility(View.VISIBLE);

                    FileCloudEntity imageEntity = imageEntities.get(position);
                    String imgUrl = imageEntity.getFileUrl();
                    // A URL starting with either scheme counts as already uploaded, and the
                    // picture is fetched from the cloud host built from the bucket, app id and
                    // stored file path with a fixed resize query; anything else is read as a local
                    // file path.
                    if (imgUrl.startsWith(Constant.URL_SCHEME)||imgUrl.startsWith(Constant.HTTP)) {//网络图片
                        String url = Constant.URL_SCHEME + QFileCloud.getBucket()
                                + "-" + QFileCloud.getAppId() + ".picgz.myqcloud.com"
                                + imageEntity.getFilePath() + "?imageView2/1/w/400/h/600/q/85";
                        Picasso.with(mContext).load(url).into(updateImageHolder.sdvImage);
                    } else {
                        // A local file is still being uploaded: update holds its percentage, and
                        // only exactly 100 hides the overlay. Example: update 42 shows the text
                        // 42%.
                        long update = imageEntity.getUpdate();
                        // The file is decoded into a 250dp square and center-cropped rather than
                        // loaded at full size.
                        Picasso.with(mContext).load(new File(imgUrl)).resize(Dp2PxUtils.dip2px(mContext, 250), Dp2PxUtils.dip2px(mContext, 250)).centerCrop().into(updateImageHolder.sdvImage);
                        if (update == 100) {
                            updateImageHolder.llPro.setVisibility(View.GONE);
                        } else {
                            updateImageHolder.llPro.setVisibility(View.VISIBLE);
                            updateImageHolder.proText.setText(String.valueOf(update) + "%");
                        }
                    }

                    // The listener captures position from this bind, so it is replaced on every
                    // bind to keep the reported index current.
                    updateImageHolder.sdvImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onImageItemClick(position, imageEntities);
                            }
                        }
                    });
                    updateImageHolder.setImageEntity(imageEntity, position);
                }
            } else {
                // Nine or more images: getItemCount caps at nine, so every cell is an image, no
                // add tile appears, and entries past index 8 are not shown.
                updateImageHolder.llDelPhoto.setVisibility(View.VISIBLE);
                updateImageHolder.ivVideo.setVisibility(View.GONE);
                updateImageHolder.ivAddImage.setVisibility(View.GONE);
                updateImageHolder.sdvImage.setVisibility(View.VISIBLE);
                FileCloudEntity imageEntity = imageEntities.get(position);
                String imgUrl = imageEntity.getFileUrl();
                if (imgUrl.startsWith(Constant.URL_SCHEME)||imgUrl.startsWith(Constant.HTTP)) {//网络图片
                    String url = Constant.URL_SCHEME + QFileCloud.getBucket()
                            + "-" + QFileCloud.getAppId() + ".picgz.myqcloud.com"
                            + imageEntity.getFilePath() + "?imageView2/1/w/400/h/600/q/85";
                    Picasso.with(mContext).load(url).into(updateImageHolder.sdvImage);
                } else {//本地图片
                    long update = imageEntity.getUpdate();
                    Picasso.with(mContext).load(new File(imgUrl)).resize(Dp2PxUtils.dip2px(mContext, 250), Dp2PxUtils.dip2px(mContext, 250)).centerCrop().into(updateImageHolder.sdvImage);
                    if (update == 100) {
                        updateImageHolder.llPro.setVisibility(View.GONE);
                    } else {
                        updateImageHolder.llPro.setVisibility(View.VISIBLE);
                        updateImageHolder.proText.setText(String.valueOf(update) + "%");
                    }
                }
                updateImageHolder.sdvImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onImageItemClick(position, imageEntities);
                        }
                    }
                });
                updateImageHolder.setImageEntity(imageEntity, position);
            }
        }

    }

    /**
     * Example: three images give four cells; nine or twelve images give nine; a list whose first
     * entry is a video gives one; a null list gives one add tile.
     */
    @Override
    public int getItemCount() {
        if (imageEntities != null) {
            // Only the first entry's type is checked, so a list that starts with a video is shown
            // as one video cell.
            String fileType = imageEntities.get(0).getFileType();
            if ("video".equals(fileType)) {
                return 1;
            }
            if (imageEntities.size() >= 9) {
                return 9;
            }
            return imageEntities.size() + 1;
        }
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Counts real files, unlike getItemCount, which adds the add tile or caps at nine.
     */
    public int getListSize() {
        if (imageEntities == null) {
            return 0;
        }
        return imageEntities.size();
    }

    public interface OnDeleteImageListener {
        void onDeleteImage(FileCloudEntity imageEntity, int position);
    }

    public interface OnItemClickListener {
        void onAddItemClick();

        void onImageItemClick(int position, List<FileCloudEntity> imageEntities);
    }

    /**
     * The first call keeps the given list object itself, so later additions and deletions here
     * also change the caller's list; later calls append to it.
     */
    public void setImagePaths(List<FileCloudEntity> imagePaths) {
        if (this.imageEntities == null) {
            this.imageEntities = imagePaths;
        } else {
            this.imageEntities.addAll(imagePaths);
        }
    }

    /**
     * Creates the list on first use, so adding works whether or not setImagePaths ran before.
     */
    public void addImageEntity(FileCloudEntity imageEntity) {
        if (this.imageEntities == null) {
            this.imageEntities = new ArrayList<>();
        }
        this.imageEntities.add(imageEntity);
    }

    public List<FileCloudEntity> getImageEntits() {
        return imageEntities;
    }

    /**
     * Holds one cell's views and is itself the click listener for the delete button, reporting the
     * entity and position last passed to setImageEntity.
     */
    class UpdateImageHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.ll_del_photo)
        LinearLayout llDelPhoto;
        @BindView(R.id.sdv_image)
        SquareImageView sdvImage;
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

        private FileCloudEntity fileCloudEntity;
        private int deletePosition;

        UpdateImageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Set once here, unlike the image and add-tile listeners, because it reads the stored
            // entity and position instead of a value captured at bind time.
            llDelPhoto.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onDeleteImageListener != null) {
                onDeleteImageListener.onDeleteImage(fileCloudEntity, deletePosition);
            }
        }

        public void setImageEntity(FileCloudEntity fileCloudEntity, int deletePosition) {
            this.fileCloudEntity = fileCloudEntity;
            this.deletePosition = deletePosition;
        }
    }

    /**
     * Removes by index; an emptied list is set back to null so getItemCount returns to the lone
     * add tile and getListSize to zero.
     */
    public void deleteImage(FileCloudEntity imageEntity, int position) {
        imageEntities.remove(position);
        if (imageEntities.size() == 0) {
            imageEntities = null;
        }

    }

    /**
     * Stores the percentage on the entity and rebinds that cell, which then shows it until it
     * reaches 100.
     */
    public void setProgress(long progress, int position) {
        imageEntities.get(position).setUpdate(progress);
        notifyItemChanged(position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setOnDeleteImageListener(OnDeleteImageListener onDeleteImageListener) {
        this.onDeleteImageListener = onDeleteImageListener;
    }
}
