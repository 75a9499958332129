/*
 * Shows a list of questions as rows with the title, a topic line, the answer and follow counts,
 * and an optional picture. Each row click goes to the QuestionItemClick listener. In "user
 * question" mode, each row also shows a "more" icon. That icon opens one shared PopupWindow with a
 * single cancel-follow action, and that action reports the question id and position to the
 * QuestionCancelFocusClick listener. The click field serves both the icon and the popup action,
 * and it tells them apart by view id. Both read the row position from the view's tag.
 */
package com.zk.organ.ui.adapte;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.local.QFileCloud;
import com.zk.organ.trunk.entity.QuestionEntity;
import com.zk.organ.trunk.util.Constant;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.ui.listener.OnItemClickListener;

import java.util.List;

public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.ViewHolder> {
    private final Context mContext;
    private List<QuestionEntity> list;
    private OnItemClickListener.QuestionItemClick itemClick;
    private OnItemClickListener.QuestionCancelFocusClick itemCancelFocusClick;
    /**
     * The adapter makes only one popup, and initPop swaps in new content each time the icon is
     * tapped.
     */
    private PopupWindow popupWindow;
    /**
     * Set by isUserQuestion; onCreateViewHolder reads it to decide whether rows show the "more"
     * icon.
     */
    private boolean isMore;
    public QuestionAdapter(Context context, List<QuestionEntity> list) {
        this.mContext = context;
        this.list = list;
    }

    /**
     * Call this before any rows are created. Holders made earlier keep the icon hidden, and
     * popupWindow, which initPop needs, is created only here.
     */
    public void isUserQuestion(boolean isMore){
        this.isMore = isMore;
        popupWindow = new PopupWindow();
    }

    /**
     * Appends to the list the adapter already holds rather than replacing it. That list is the one
     * given to the constructor, so the caller's list grows too.
     */
    public void setList(List<QuestionEntity> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.answer_item_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        // Visibility is set only when the holder is created, so turning on isMore later has no
        // effect on holders that already exist.
        if (isMore) {
            viewHolder.ivMore.setVisibility(View.VISIBLE);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // With no list or no entity at this position, the row is left as it was last bound.
        if (list == null) {
            return;
        }

        final QuestionEntity entity = list.get(position);

        if (entity == null) {
            return;
        }
        // The topics are joined with a space after each one, so {"a","b"} becomes "a b " before it
        // goes into the topic_text format.
        String[] topics = entity.getTopics();
        StringBuffer stringBuffer = new StringBuffer();
        for (String topic : topics) {
            stringBuffer.append(topic + " ");
        }
        holder.tvAnswer.setText(entity.getTitle());
        holder.tvFocusNumber.setText(String.format(mContext.getString(R.string.focus_number), entity.getAttentionNum()));
        holder.tvAnswerNumber.setText(String.format(mContext.getString(R.string.answer_number), entity.getAnswerNum()));

        holder.tvTopic.setText(String.format(mContext.getString(R.string.topic_text), stringBuffer));
        // The same listener is used for every icon; the tag carries the position that the click
        // handler reads back.
        holder.ivMore.setOnClickListener(click);
        holder.ivMore.setTag(position);
        // The click uses the position and entity captured at bind time, so the row must be rebound
        // after the list changes, as listDel does.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick.onItemClick(position, entity);
            }
        });
        // With no picture path the image view is hidden, so a recycled row does not keep the
        // previous row's picture.
        if (!StringUtil.isEmpty(entity.getShowPicPath())){

            // Builds the image address from the URL scheme, the bucket, a dash, the app id, a
            // fixed host suffix, the picture path, and then a fixed image-processing query.
            String imgUrl = Constant.URL_SCHEME+ QFileCloud.getBucket() + "-" + QFileCloud.getAppId() + ".picgz.myqcloud.com" + entity.getShowPicPath() + "?imageView2/1/w/400/h/600/q/85";
            holder.sdvImg.setVisibility(View.VISIBLE);
            holder.sdvImg.setImageURI(imgUrl);
        }else {
            holder.sdvImg.setVisibility(View.GONE);
        }

    }

    /**
     * Shared by the "more" icons and the popup's delete view; each branch expects the clicked
     * view's tag to hold an Integer position.
     */
    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            int id = v.getId();

            if (id == R.id.tv_delete_question) {

                // The tag was set in initPop to the position of the row whose icon opened the
                // popup.
                int position = (int) v.getTag();
                final QuestionEntity entity = list.get(position);

                if (itemCancelFocusClick != null) {
                    String questionId = entity.getId();
                    itemCancelFocusClick.onItemFocusClick(questionId, position);
                }
                // The popup is dismissed whether or not a cancel-follow listener is set.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }

            }

             else if (id == R.id.iv_more){

                // The popup content is rebuilt for this position before it is shown, so the action
                // targets the tapped row.
                int position = (int) v.getTag();
                //展示popWindow
                initPop(position);

                if (popupWindow != null) {

                    // If the popup is already showing, a second tap does nothing, so the popup is
                    // not shown twice.
                    if (!popupWindow.isShowing()) {
                        popupWindow.showAsDropDown(v, 0, -10);
                    }
                }

            }

        }
    };

    /**
     * Fills the shared popup with a layout where the edit action and its divider are hidden. Only
     * the delete view stays, relabelled as cancel-follow and tagged with the row position.
     */
    private void initPop(int position) {

        // The view is inflated with no parent, because the popup is its container.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.popuwindow_edit_or_del_layout, null);

        View tvEdit = inflate.findViewById(R.id.tv_edit_question);
        tvEdit.setVisibility(View.GONE);
        View view = inflate.findViewById(R.id.view);
        view.setVisibility(View.GONE);

        TextView tvDel = inflate.findViewById(R.id.tv_delete_question);
        tvDel.setText(R.string.cancel_focus);
        tvDel.setTag(position);
        tvDel.setOnClickListener(click);

        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(inflate);
        popupWindow.setOutsideTouchable(true);
        // Being focusable and touchable outside lets a touch outside the popup dismiss it.
        popupWindow.setFocusable(true);

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which matches the early return in onBindViewHolder.
        return list != null ? list.size() : 0;
    }

    public void setOnItemClickListener(OnItemClickListener.QuestionItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public void setOnItemCancelFocusListener(OnItemClickListener.QuestionCancelFocusClick itemCancelFocusClick) {
        this.itemCancelFocusClick = itemCancelFocusClick;
    }

    /**
     * Holds the views of one row; its fields are filled by the matching view-binding class.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_answer)
        TextView tvAnswer;
        @BindView(R.id.tv_all_user)
        TextView tvAnswerNumber;
        @BindView(R.id.tv_topic)
        TextView tvTopic;
        @BindView(R.id.tv_focus_number)
        TextView tvFocusNumber;
        @BindView(R.id.iv_more)
        ImageView ivMore;
        @BindView(R.id.layout)
        View view;
        @BindView(R.id.sdv_img)
        SimpleDraweeView sdvImg;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 删除数据
     * @param postion
     */
    public void listDel(int postion){
        // Removing an item shifts later indices down by one. The full refresh rebinds the visible
        // rows, so their position tags and captured positions match the new indices.
        list.remove(postion);
        notifyDataSetChanged();

    }


}
