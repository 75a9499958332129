/*
 * Shows result files as picture cells and reports taps with the tapped position and the full file
 * list. setResultPic supplies the list. onBindViewHolder picks each cell's picture and marker
 * visibility and stores the position, and the holder's click on the picture calls the listener.
 */
package com.zk.organ.ui.adapte;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.local.QFileCloud;
import com.zk.organ.trunk.entity.FileCloudEntity;
import com.zk.organ.trunk.util.Constant;
import com.zk.organ.trunk.util.StringUtil;

import java.util.List;

public class ResultDetailsItemAdapter extends RecyclerView.Adapter {

    /**
     * The list shared with click listeners; it is passed on as is, not copied.
     */
    private List<FileCloudEntity> resultPic;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = View.inflate(parent.getContext(), R.layout.result_details_item_item,null);
        return new ItemViewHolder(inflate) ;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        final FileCloudEntity entity = resultPic.get(position);
        final String fileType = entity.getFileType();
        // Holders are reused, so the video marker is hidden first and shown again only for
        // non-image files.
        itemViewHolder.imageView.setVisibility(View.GONE);
        // An empty file type returns before the picture and the click position are set.
        if (StringUtil.isEmpty(fileType)){
            return;
        }
        // An img file loads a 400 by 600, quality 85 rendition built from the bucket, app id and
        // file path; any other type shows getShowPicUrl with the iv_video marker visible.
        if (fileType.equals("img")) {
            String url = Constant.URL_SCHEME + QFileCloud.getBucket() + "-" + QFileCloud.getAppId() + ".picgz.myqcloud.com" + entity.getFilePath() + "?imageView2/1/w/400/h/600/q/85";
            itemViewHolder.sdvImg.setImageURI(url);
        } else {
            itemViewHolder.imageView.setVisibility(View.VISIBLE);
            itemViewHolder.sdvImg.setImageURI(entity.getShowPicUrl());
        }
        itemViewHolder.setClickPosition(position);
    }

    @Override
    public int getItemCount() {
        return resultPic == null ? 0:resultPic.size();
    }

    /**
     * Does not notify the adapter, so call a notify method after setting.
     */
    public void setResultPic(List<FileCloudEntity> resultPic) {
        this.resultPic = resultPic;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.sdv_img)
        SimpleDraweeView sdvImg;
        @BindView(R.id.iv_video)
        ImageView imageView;
        private int clickPosition;

        ItemViewHolder(View inflate) {
            super(inflate);
            ButterKnife.bind(this, inflate);
            initView();
        }

        private void initView() {
            // Only the picture is clickable, not the whole cell.
            sdvImg.setOnClickListener(this);


        }

        @Override
        public void onClick(View view) {

                if (onResultDetailsImageClickListener!= null) {
                    // clickPosition is the adapter position from the last bind of this holder.
                    onResultDetailsImageClickListener.onImageClick(clickPosition,resultPic);
                }

        }

        public void setClickPosition(int clickPosition) {
            this.clickPosition = clickPosition;
        }
    }


    public interface OnResultDetailsImageClickListener {
        /**
         * @param position  当前点击的图片位置
         * @param filesList 所有图片的集合
         */
        void onImageClick(int position, List<FileCloudEntity> filesList);
    }


    private OnResultDetailsImageClickListener onResultDetailsImageClickListener;

    public void setOnResultDetailsImageClickListener(OnResultDetailsImageClickListener onResultDetailsImageClickListener) {
        this.onResultDetailsImageClickListener = onResultDetailsImageClickListener;
    }
}
