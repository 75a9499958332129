/*
 * Lists question search results in a RecyclerView. The constructor takes the backing list and a
 * search term, and addList appends later pages to that same list. Each row's text views are found
 * through ButterKnife when its holder is created. setTextSearchColor can colour the search term
 * inside a piece of text.
 */
package com.zk.organ.ui.adapte;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zk.organ.R;
import com.zk.organ.trunk.entity.QuestionSearchEntity;

import java.util.List;

public class AnswerSearchAdapter extends RecyclerView.Adapter<AnswerSearchAdapter.ViewHolder> {
    private List<QuestionSearchEntity> list;
    private final Context mContext;
    private String search;

    public AnswerSearchAdapter(final Context context, String search, final List<QuestionSearchEntity> list) {
        mContext = context;
        this.search = search;
        this.list = list;
    }

    public void addList(List<QuestionSearchEntity> list) {
        // If the adapter was built with a null list, the pages passed here are dropped instead of
        // stored.
        if (this.list != null) this.list.addAll(list);
    }

    @NonNull
    @Override
    public AnswerSearchAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row root's layout params from the XML are not
        // applied.
        View view = View.inflate(mContext, R.layout.answer_seach_list_item_layout, null);
        return new AnswerSearchAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AnswerSearchAdapter.ViewHolder holder, int position) {
        QuestionSearchEntity entity = list.get(position);

    }

    //部分颜色改变
    @RequiresApi(api = Build.VERSION_CODES.M)

    private SpannableStringBuilder setTextSearchColor(String text) {
        // Returns null when either the search term or the text is null or empty. Otherwise only
        // the first occurrence of the term is coloured; for example, search "ab" in "xxabxab"
        // gives start 2 and end 4.
        if (!TextUtils.isEmpty(search) && !TextUtils.isEmpty(text)) {
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
            int start = text.indexOf(search);
            int end = start + search.length();
            ForegroundColorSpan redSpan = new ForegroundColorSpan(mContext.getColor(R.color.c_ff3366));
            // SPAN_EXCLUSIVE_INCLUSIVE makes text inserted right after the match take the colour
            // too, but not text inserted before it.
            builder.setSpan(redSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            return builder;
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    final class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_answer_title)
        TextView tvAnswerTitle;
        @BindView(R.id.tv_answer_des)
        TextView tvAnswerDes;
        @BindView(R.id.tv_answer_praise)
        TextView tvAnswerPraise;
        @BindView(R.id.tv_answer_comment)
        TextView tvAnswerComment;
        @BindView(R.id.tv_answer_data)
        TextView tvAnswerData;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
