/*
 * Lists question search results in a RecyclerView, one answer_list_item row per
 * QuestionSearchEntity. onBindViewHolder writes the title through setTextColor, which colors the
 * first occurrence of the search term. It then shows or hides the answer, time, praise and comment
 * views depending on whether the entity has answer text. Each row opens QuestionDetailsActivity
 * with the question id when tapped. setList appends further results to the held list and redraws.
 */
package com.zk.organ.ui.adapte;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import com.zk.organ.trunk.entity.QuestionSearchEntity;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.ui.activity.QuestionDetailsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 搜索结果适配器
 * <p>
 */
public class QuestionSearchListAdapter extends RecyclerView.Adapter<QuestionSearchListAdapter.AnswerListHolder> {

    /**
     * Replaced by the constructor argument. The adapter keeps that same list object, so setList
     * also grows the caller's list.
     */
    private List<QuestionSearchEntity> list = new ArrayList<>();
    private Context context;
    private String searchName;

    public QuestionSearchListAdapter(Context context, List<QuestionSearchEntity> list,
        String searchName) {
        this.context = context;
        this.list = list;
        this.searchName = searchName;
    }

    @NonNull @Override public AnswerListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AnswerListHolder listHolder;

        View view = LayoutInflater.from(context).inflate(R.layout.answer_list_item, parent, false);
        listHolder = new AnswerListHolder(view);

        return listHolder;
    }

    @SuppressLint("StringFormatMatches") @Override
    public void onBindViewHolder(@NonNull AnswerListHolder holder, int position) {
        QuestionSearchEntity entity = list.get(position);
        final String text = entity.getText();
        setTextColor(holder.tvQuestionTitle, entity.getTitle());
        //如果回答为空则不显示内容

        if (!StringUtil.isEmpty(text)) {
            // The string resource is formatted with the answerer's name as the first argument and
            // the answer text as the second.
            String s = String.format(context.getString(R.string.text_content_answer), entity.getName(), text);
            holder.tvAnswerContent.setText(s);
            holder.tvTime.setText(entity.getDisplayTime());
            holder.tvPraise.setText(String.valueOf(entity.getApplaudCount()));
            holder.tvComment.setText(String.valueOf(entity.getCommentCount()));
            // Both branches set every visibility because holders are recycled. A row that hid its
            // answer views must show them again when it is rebound to an entity with text.
            holder.tvAnswerContent.setVisibility(View.VISIBLE);
            holder.tvTime.setVisibility(View.VISIBLE);
            holder.tvPraise.setVisibility(View.VISIBLE);
            holder.tvComment.setVisibility(View.VISIBLE);
        } else {
            holder.tvAnswerContent.setVisibility(View.GONE);
            holder.tvTime.setVisibility(View.GONE);
            holder.tvPraise.setVisibility(View.GONE);
            holder.tvComment.setVisibility(View.GONE);
        }

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // entity is captured on each bind, so after recycling the click opens the question
                // last bound to this holder.
                context.startActivity(new Intent(context, QuestionDetailsActivity.class).
                    putExtra("question_id", entity.getQuestionId()));
            }
        });
    }

    /**
     * 设置搜索关键字的高亮颜色，只处理第一个匹配的子串
     *
     * @param textView 设置文本的容器
     * @param text 总取值来源
     */
    private void setTextColor(TextView textView, String text) {
        // Plain text is set first so that every early return still leaves the full title shown.
        // Example: title "How to learn Java" with term "Java" gives start 13 and end 17, so
        // characters 13 to 16 get the colored span.
        textView.setText(text);
        // An empty search term leaves the title as plain text.
        if (StringUtil.isEmpty(searchName)) {
            return;
        }
        // indexOf finds only the first match and is case-sensitive, so later occurrences or ones
        // in a different case stay plain.
        int start = text.indexOf(searchName);
        int end = start + searchName.length();
        // No match (start -1) leaves the title as plain text.
        if (end == 0 || start == -1) {
            return;
        }
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff3366")), start, end,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(style);
    }
    //和方法一原理一样
    private void setTexts(TextView textView, String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (String childText : text.split(searchName)) {
            int start = childText.length();
            int end = start + searchName.length();
            String s = childText + searchName;
            SpannableStringBuilder style = new SpannableStringBuilder(s);
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff3366")), start, end,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            builder.append(style);
            textView.setText(style);
        }
    }

    @Override public int getItemCount() {
        return list.size();
    }

    public void setList(List<QuestionSearchEntity> list) {
        // Checked because the constructor can store a null list; in that case the new results are
        // dropped.
        if (this.list != null) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    class AnswerListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_question_title) TextView tvQuestionTitle;
        @BindView(R.id.tv_answer_content) TextView tvAnswerContent;
        @BindView(R.id.tv_praise) TextView tvPraise;
        @BindView(R.id.tv_comment) TextView tvComment;
        @BindView(R.id.tv_time) TextView tvTime;
        @BindView(R.id.layout) LinearLayout layout;

        AnswerListHolder(View layout) {
            super(layout);
            ButterKnife.bind(this, layout);
        }
    }
}
