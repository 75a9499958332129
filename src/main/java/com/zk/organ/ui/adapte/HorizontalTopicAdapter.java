/*
 * Shows topics as RecyclerView rows, each with a picture and a name, and marks the row at the
 * selected position with a triangle. The adapter never changes the selection itself. A row tap
 * only reports its position through TopicClickListener, and the triangle moves only after the
 * caller calls setSelectPosition and the rows are bound again.
 */
package com.zk.organ.ui.adapte;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.trunk.entity.TopicEntity;

import java.util.List;

public class HorizontalTopicAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<TopicEntity> topicEntities;
    /**
     * Starts at 0, so the first topic shows the triangle until another position is set.
     */
    private int selectPosition; //当前选中的

    public HorizontalTopicAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.horizontal_topic_item, parent, false);
        return new HorizontalTopicHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HorizontalTopicHolder topicHolder = (HorizontalTopicHolder) holder;
        // Visibility is set on every bind because a recycled holder keeps the state of the row it
        // showed before.
        if (selectPosition == position) {
            topicHolder.ivTriangle.setVisibility(View.VISIBLE);
        } else {
            topicHolder.ivTriangle.setVisibility(View.GONE);
        }
        TopicEntity topicEntity = topicEntities.get(position);
        String topic = topicEntity.getName();
        String img = topicEntity.getShowpic();
        topicHolder.tvTopic.setText(topic);
        // The picture value is handed to the image view unchanged as a URI string, with no host
        // prepended.
        topicHolder.sdvImg.setImageURI(img);
        // The click reports this bind-time position, so it stays as recorded until the holder is
        // bound again.
        topicHolder.setPosition(position);

    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public void setTopicEntities(List<TopicEntity> topicEntities) {
        this.topicEntities = topicEntities;
    }

    @Override
    public int getItemCount() {
        return topicEntities == null ? 0 : topicEntities.size();
    }

    class HorizontalTopicHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.sdv_img)
        SimpleDraweeView sdvImg; //头像
        @BindView(R.id.frame)
        FrameLayout frame;
        @BindView(R.id.tv_topic)
        TextView tvTopic;  //标题
        @BindView(R.id.iv_triangle)
        ImageView ivTriangle; //三角形
        private int position;

        HorizontalTopicHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (topicClickListener != null) {
                topicClickListener.click(position);
            }
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    public interface TopicClickListener {
        void click(int position);
    }

    /**
     * Stays null until set, and taps are ignored while it is null.
     */
    private TopicClickListener topicClickListener;

    public void setTopicClickListener(TopicClickListener topicClickListener) {
        this.topicClickListener = topicClickListener;
    }
}
