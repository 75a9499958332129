/*
 * Keeps SecondTopicAdapter's binding and click handling but inflates a card layout for each
 * holder. It stores its own reference to the context to do that inflation.
 */
package com.zk.organ.ui.adapte;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zk.organ.R;

/**
 * 横向排列的相关话题（话题详情页、心情搜索页顶部）。内容、点击回调与 SecondTopicAdapter 相同，
 * 只是每个话题显示为一张卡片。
 */
public class SearchTopicAdapter extends SecondTopicAdapter {
    private final Context context;

    public SearchTopicAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.search_topic_item, parent, false);
        // Builds the parent's SecondTopicHolder around the card view, so the card layout must
        // provide the views that holder binds.
        return new SecondTopicHolder(view);
    }
}
