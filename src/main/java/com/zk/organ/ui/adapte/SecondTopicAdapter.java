/*
 * Shows topic search results in a RecyclerView, one second_topic_item row per TopicEntity. Each
 * bind sets the name and an info line and hides the divider above the first row. When searchName
 * is set, setTextColor colors the matching part of the name. The holder keeps the bound entity and
 * reports it to the TopicClickListener when its row is tapped.
 */
package com.zk.organ.ui.adapte;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zk.organ.R;
import com.zk.organ.trunk.entity.TopicEntity;
import com.zk.organ.trunk.util.StringUtil;

import java.util.List;

public class SecondTopicAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<TopicEntity> topicEntities;
    private String searchName;

    public SecondTopicAdapter(Context context) {
        this.context = context;
    }

    /**
     * Neither setter notifies the RecyclerView, so the caller must do so before new data or a new
     * search term shows.
     */
    public void setTopicEntities(List<TopicEntity> topicEntities) {
        this.topicEntities = topicEntities;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.second_topic_item, parent, false);
        return new SecondTopicHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SecondTopicHolder secondTopicHolder = (SecondTopicHolder) holder;

        if (position == 0) {
            secondTopicHolder.viewLine.setVisibility(View.GONE);
        } else {
            secondTopicHolder.viewLine.setVisibility(View.VISIBLE);
        }
        TopicEntity topicEntity = topicEntities.get(position);
        String isNewTag = topicEntity.getIsNewTag();
        String topicName = topicEntity.getName();
        int readNum = topicEntity.getReadnum();
        int shareNum = topicEntity.getSharenum();

        // Restoring the color taken from the layout undoes a full-name highlight that setTextColor
        // may have put on this recycled view for an earlier row.
        secondTopicHolder.tvTopicName.setTextColor(secondTopicHolder.defaultNameColor);
        secondTopicHolder.tvTopicName.setText(topicName);
        // A topic flagged "Y" shows a fixed label in place of its stats. Otherwise the stats are
        // shown: for example, readNum 3 and shareNum 12 give "热度：3w · 12条心情".
        if (!StringUtil.isEmpty(isNewTag) && "Y".equals(isNewTag)) {
            secondTopicHolder.tvTopicInfo.setText("生成自定义标签");
        } else {
            secondTopicHolder.tvTopicInfo.setText("热度：" + readNum + "w · " + shareNum + "条心情");
        }
        secondTopicHolder.setTopicEntity(topicEntity);

        if (!StringUtil.isEmpty(searchName)) {
            //设置字体颜色
            setTextColor(searchName, secondTopicHolder.tvTopicName, topicName);
        }
    }

    @Override
    public int getItemCount() {
        return topicEntities == null ? 0 : topicEntities.size();
    }

    /**
     * An exact match recolors the whole TextView. Otherwise only the first occurrence of str in
     * sourceStr gets a foreground span in the same color.
     */
    private void setTextColor(String str, TextView textView, String sourceStr) {
        if (StringUtil.isEmpty(str)) {
            return;
        }
        if (str.equals(sourceStr)) {
            textView.setText(str);
            textView.setTextColor(context.getResources().getColor(R.color.c_00cccc));
            return;
        }
        int start = sourceStr.indexOf(str);
        int end = start + str.length();
        // An unmatched str gives start -1, and either test stops it before setSpan. Example of a
        // match: sourceStr "abcde" and str "cd" give start 2 and end 4, which colors "cd".
        if (end == 0 || start == -1) {
            return;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(sourceStr);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#00cccc"));
        spannableStringBuilder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(spannableStringBuilder);
    }

    class SecondTopicHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.view_line)
        View viewLine;

        @BindView(R.id.tv_topic_name)
        TextView tvTopicName;

        @BindView(R.id.tv_topic_info)
        TextView tvTopicInfo;

        @BindView(R.id.linear_second_topic)
        LinearLayout linearSecondTopic;

        private TopicEntity topicEntity;

        private final ColorStateList defaultNameColor;

        SecondTopicHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Read once here, before any bind changes it, so onBindViewHolder can always reset the
            // name to the layout's color.
            defaultNameColor = tvTopicName.getTextColors();
            linearSecondTopic.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored until setTopicClickListener is called. The listener is read from
            // the adapter at tap time.
            if (topicClickListener != null) {
                topicClickListener.topicClick(topicEntity);
            }
        }

        public void setTopicEntity(TopicEntity topicEntity) {
            this.topicEntity = topicEntity;
        }
    }

    private TopicClickListener topicClickListener;

    public interface TopicClickListener {
        void topicClick(TopicEntity topicEntity);
    }

    public void setTopicClickListener(TopicClickListener topicClickListener) {
        this.topicClickListener = topicClickListener;
    }
}
