/*
 * Shows a row of chosen images in a RecyclerView, and Picasso loads each one from its
 * FileCloudEntity URL into a square view. selectedPosition marks at most one item: that item's
 * border view is shown and all others hide theirs. setSelectedPosition redraws every row so that
 * the border moves.
 */
package com.zk.organ.ui.adapte;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zk.organ.R;
import com.zk.organ.trunk.entity.FileCloudEntity;
import com.zk.organ.trunk.util.Dp2PxUtils;
import com.zk.organ.trunk.view.SquareImageView;

import it.sephiroth.android.library.picasso.Picasso;

import java.util.List;

public class SelectedImageAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<FileCloudEntity> selectedImages;
    /**
     * -1 means no item is selected, since no adapter position equals it.
     */
    private int selectedPosition = -1;

    public SelectedImageAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the adapter's own list, so edits made through it change what later binds show.
     */
    public List<FileCloudEntity> getSelectedImages() {
        return selectedImages;
    }

    public void setSelectedImages(List<FileCloudEntity> selectedImages) {
        this.selectedImages = selectedImages;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.selected_image_item, parent, false);
        return new SelectedImageHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SelectedImageHolder selectedImageHolder = (SelectedImageHolder) holder;
        FileCloudEntity fileCloudEntity = selectedImages.get(position);
        String pic = fileCloudEntity.getFileUrl();
        // The image is decoded at the pixel size of 250dp square and center-cropped to fill it. It
        // uses RGB_565, which takes two bytes per pixel and has no alpha, half the size of
        // ARGB_8888.
        Picasso.with(context)
                .load(pic)
                .resize(Dp2PxUtils.dip2px(context, 250), Dp2PxUtils.dip2px(context, 250))
                .centerCrop()
                .config(Bitmap.Config.RGB_565)
                .into(selectedImageHolder.ivImage);
        // Both branches set visibility because a recycled holder may still show the border from
        // the row it held before.
        if (selectedPosition == position) {
            selectedImageHolder.ivBorder.setVisibility(View.VISIBLE);
        }else{
            selectedImageHolder.ivBorder.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return selectedImages == null ? 0 : selectedImages.size();
    }

    class SelectedImageHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image)
        SquareImageView ivImage;

        @BindView(R.id.iv_border)
        SquareImageView ivBorder;

        SelectedImageHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
