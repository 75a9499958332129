/*
 * Lists result photos in a RecyclerView and reports a tapped row's entity to the ClickItem
 * listener. setResults swaps in a new list. onBindViewHolder chooses an image URL for each entity
 * and stores the entity on the holder, and the holder's click handler passes that entity on.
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
import com.zk.organ.local.QFileCloud;
import com.zk.organ.trunk.entity.ResultPhotoEntity;
import com.zk.organ.trunk.util.Constant;
import com.zk.organ.trunk.util.StringUtil;

import java.util.List;

public class ResultAdapter extends RecyclerView.Adapter {

    private List<ResultPhotoEntity> resultPhotoEntities;

    /**
     * Empties the previously held list object before keeping the new one, and does not notify the
     * adapter, so the caller must trigger a refresh.
     */
    public void setResults(List<ResultPhotoEntity> resultPhotoEntity) {
        if (resultPhotoEntities != null) {
            resultPhotoEntities.clear();
        }
        this.resultPhotoEntities = resultPhotoEntity;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so RecyclerView applies the row's
        // layout parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_result_item, parent, false);
        return new ResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ResultPhotoEntity entity = resultPhotoEntities.get(position);
        ResultViewHolder childViewHolder = (ResultViewHolder) holder;
        String picUrl = entity.getPicUrl();
        String path = entity.getPath();
        String name = entity.getName();
        String fileType = entity.getFileType();
        String englishName = entity.getEnglishName();
        // Without picUrl, the entity's url is appended to the fixed image prefix. With picUrl, an
        // img file is loaded from the cloud bucket path instead, and any other type uses picUrl as
        // given.
        if (StringUtil.isEmpty(picUrl)) {
            childViewHolder.sdvChildImg.setImageURI(Uri.parse("https://cdnapi.example/" + entity.getUrl()));
        } else {
            String childImg = picUrl;
            if ("img".equals(fileType)) {
                // Built from bucket, app id and path, with width 400, height 600 and quality 85,
                // e.g. bucket "b", app id "1", path "/x.jpg" gives URL_SCHEME +
                // "b-1.picgz.myqcloud.com/x.jpg?imageView2/...".
                childImg = Constant.URL_SCHEME + QFileCloud.getBucket() + "-" + QFileCloud.getAppId() + ".picgz.myqcloud.com" + path + "?imageView2/1/w/400/h/600/q/85";
            }
            childViewHolder.sdvChildImg.setImageURI(childImg);
        }

        childViewHolder.tvPhotoName.setText(name);
        childViewHolder.tvPhotoEnglishName.setText(englishName);
        // Stored so the row click reports the entity bound last to this holder.
        childViewHolder.setResultPhotoEntity(entity);
    }

    @Override
    public int getItemCount() {
        // A list that was never set gives zero rows.
        return resultPhotoEntities == null ? 0 : resultPhotoEntities.size();
    }

    /**
     * Row holder; a click anywhere on the row forwards its stored entity when a listener is set.
     */
    class ResultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_img)
        SimpleDraweeView sdvChildImg;
        @BindView(R.id.tv_photo_name)
        TextView tvPhotoName;
        @BindView(R.id.tv_photo_english_name)
        TextView tvPhotoEnglishName;

        private ResultPhotoEntity resultPhotoEntity;

        ResultViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            if (mItemClick != null) {
                mItemClick.onClick(resultPhotoEntity);
            }
        }


        public void setResultPhotoEntity(ResultPhotoEntity resultPhotoEntity) {
            this.resultPhotoEntity = resultPhotoEntity;
        }
    }


    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id is not tied to a given entity once the list changes.
        return position;
    }

    /**
     * A null listener turns off row clicks.
     */
    public void setOnItemClickListener(ClickItem mItemClick) {
        this.mItemClick = mItemClick;
    }

    private ClickItem mItemClick;

    public interface ClickItem {
        void onClick(ResultPhotoEntity resultEntity);
    }
}
