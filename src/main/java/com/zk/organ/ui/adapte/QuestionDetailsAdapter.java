/*
 * Shows the answers to one question, one row per AnswerEntity, with the avatar, name, like count,
 * comment count and text. onBindViewHolder stores the entity and position in the holder. Taps on
 * the user block, like count, comment count or answer text are then sent to the single
 * ItemClickListener. The calls pass the stored entity, or the whole shared list plus the position.
 * The list passed to the constructor is the list this adapter reads and changes.
 */
package com.zk.organ.ui.adapte;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.trunk.entity.AnswerEntity;

import java.util.List;

/**
 * The adapter is declared without a holder type, so onBindViewHolder casts to QuestionBodyHolder;
 * this adapter creates only that holder type.
 */
public class QuestionDetailsAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<AnswerEntity> answerEntities;
    private ItemClickListener itemClickListener;

    public QuestionDetailsAdapter(Context context, List<AnswerEntity> list) {
        this.context = context;
        this.answerEntities = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.question_body_item, parent, false);
        return new QuestionBodyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast is safe because onCreateViewHolder makes QuestionBodyHolder for every view
        // type.
        QuestionBodyHolder questionHolder = (QuestionBodyHolder) holder;
        AnswerEntity entity = answerEntities.get(position);

        String pictureUrl = entity.getUrl();
        String userName = entity.getName();
        int applaudCount = entity.getApplaudCount();
        int commentCount = entity.getCommentCount();
        String text = entity.getText();
        entity.getIsApplaud();

        // The avatar address is a fixed prefix followed by the entity's url value.
        questionHolder.sdvHead.setImageURI(Uri.parse("https://cdnapi.example/" + pictureUrl));
        questionHolder.tvUserName.setText(userName);
        questionHolder.tvLikeSum.setText(String.valueOf(applaudCount));
        questionHolder.tvAnswerSum.setText(String.valueOf(commentCount));
        questionHolder.tvAnswerContent.setText(text);

        // The holder keeps the entity and position from this bind, so clicks report the values
        // from the last bind.
        questionHolder.setAnswerEntity(entity);
        questionHolder.setPosition(position);

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return answerEntities == null ? 0 : answerEntities.size();
    }

    /**
     * Replaces the entry at position without notifying the adapter, so callers must refresh the
     * row themselves to show the new values.
     */
    public void changeAnswerEntity(AnswerEntity answerEntity, int position) {
        answerEntities.set(position, answerEntity);
    }

    class QuestionBodyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.linear_user)
        LinearLayout linearUser;
        @BindView(R.id.sdv_head)
        SimpleDraweeView sdvHead;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.tv_like_sum)
        TextView tvLikeSum;
        @BindView(R.id.tv_answer_sum)
        TextView tvAnswerSum;
        @BindView(R.id.tv_answer_content)
        TextView tvAnswerContent;
        private AnswerEntity answerEntity;
        private int position;

        QuestionBodyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Handles taps on the four clickable views. Nothing happens if no listener has been set.
         */
        @OnClick({R.id.linear_user, R.id.tv_like_sum, R.id.tv_answer_sum, R.id.tv_answer_content})
        public void onViewClicked(View view) {
            if (itemClickListener == null) {
                return;
            }

            switch (view.getId()) {
                case R.id.linear_user:
                    itemClickListener.clickUser(answerEntity);
                    break;
                case R.id.tv_like_sum:
                    itemClickListener.clickLike(answerEntity,position);
                    break;
                case R.id.tv_answer_sum:
                    // Comment and content taps pass the whole list and the position, while the
                    // user and like taps pass the entity stored by the last bind.
                    itemClickListener.clickAnswer(answerEntities, position);
                    break;
                case R.id.tv_answer_content:
                    itemClickListener.clickAnswerContent(answerEntities, position);
                    break;
            }
        }

        public void setAnswerEntity(AnswerEntity answerEntity) {
            this.answerEntity = answerEntity;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    public interface ItemClickListener {

        /**
         * 点头像
         * @param answerEntity
         */
        void clickUser(AnswerEntity answerEntity);

        /**
         * 点点赞
         * @param answerEntity
         * @param position
         */
        void clickLike(AnswerEntity answerEntity,int position);

        /**
         * 查看评论
         * @param answerEntities
         * @param position
         */
        void clickAnswer(List<AnswerEntity> answerEntities, int position);

        /**
         * 点回答内容
         * @param answerEntities
         * @param position
         */
        void clickAnswerContent(List<AnswerEntity> answerEntities,int position);
    }

    /**
     * Appends to the shared list without notifying the adapter, so callers must refresh it
     * themselves.
     */
    public void setList(List<AnswerEntity> list) {
        answerEntities.addAll(list);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
