/*
 * Lists answer drafts in a RecyclerView and handles their row actions through one shared click
 * listener and one reused popup menu. onBindViewHolder writes the row texts and tags both the row
 * and its more icon with the position. The listener reads that tag back: a tap on the row opens
 * the answer editor, and a tap on the icon builds and shows the popup. The popup's edit item opens
 * the question details. Its delete item asks for confirmation and then hands the ids and position
 * to the cancel listener, and listDel removes the row.
 */
package com.zk.organ.ui.adapte;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zk.organ.R;
import com.zk.organ.trunk.entity.AnswerEntity;
import com.zk.organ.trunk.entity.CouponsEntity;
import com.zk.organ.trunk.util.CustomDialog;
import com.zk.organ.ui.activity.AnswerAddEditActivity;
import com.zk.organ.ui.activity.QuestionDetailsActivity;
import com.zk.organ.ui.listener.OnItemClickListener;

import java.io.Serializable;
import java.util.List;

/**
* 草稿Adapter
*/
public class DraftAdapter extends RecyclerView.Adapter< DraftAdapter.ViewHolder > {

    /**
     * This is the list from the constructor, shared with the caller and changed in place by
     * addList and listDel. It must not be null, because getItemCount and addList use it directly.
     */
    private List< AnswerEntity > mList;

    private final Context mContext;

    /**
     * A single popup serves the whole adapter; initPop swaps its content before each showing.
     */
    private PopupWindow popupWindow;

    public DraftAdapter(Context mContext, List< AnswerEntity > mList) {
        this.mContext = mContext;
        this.mList = mList;
        popupWindow = new PopupWindow();
    }

    public void addList(List< AnswerEntity > mList) {
        // A null argument is ignored; otherwise the new drafts are appended to the shared list.
        if (null != mList)
            this.mList.addAll(mList);
    }

    private ClickItem clickItem;
    private OnItemClickListener.AnswerCancelFocusClick itemCancelFocusClick;

    public void setClick(ClickItem clickItem) {
        this.clickItem = clickItem;
    }

    public void setOnItemCancelFocusListener(OnItemClickListener.AnswerCancelFocusClick itemCancel) {
        this.itemCancelFocusClick = itemCancel;
    }

    @NonNull
    @Override
    public DraftAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.draft_list_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint( "StringFormatInvalid" )
    @Override
    public void onBindViewHolder(@NonNull DraftAdapter.ViewHolder holder, int position) {

        AnswerEntity entity = mList.get(position);
        holder.tvAnswerContent.setText(entity.getText());
        holder.tvQuestionTitle.setText(entity.getTitle());
        // The display time is substituted into the edit_text string resource; the annotation on
        // this method silences lint's format check for it.
        holder.tvAnswerData.setText(String.format(mContext.getString(R.string.edit_text), entity.getDisplayTime()));

        //更多
        holder.ivMore.setTag(position);
        // All rows reuse one listener and tell actions apart by view id. The tag carries the
        // position because the listener is not tied to any holder.
        holder.ivMore.setOnClickListener(click);

        holder.layout.setTag(position);
        holder.layout.setOnClickListener(click);
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    final class ViewHolder extends RecyclerView.ViewHolder {

        @BindView( R.id.tv_question_title )
        TextView tvQuestionTitle;

        @BindView( R.id.tv_answer_content )
        TextView tvAnswerContent;

        @BindView( R.id.tv_answer_data )
        TextView tvAnswerData;

        @BindView( R.id.layout )
        LinearLayout layout;

        @BindView( R.id.iv_more )
        ImageView ivMore;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                //更多
                case R.id.iv_more:
                    int position = (int) v.getTag();
                    initPop(position);
                    // The isShowing check keeps a second tap from showing a popup that is already
                    // open. The y offset of -10 raises the popup 10 pixels toward the icon.
                    if (popupWindow != null && !popupWindow.isShowing()) {
                        popupWindow.showAsDropDown(v, 0, -10);
                    }
                    break;
                case R.id.tv_edit_question:
                    int position0 = (int) v.getTag();
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    // The question id of the tapped draft travels under the key question_id.
                    mContext.startActivity(new Intent(mContext, QuestionDetailsActivity.class).putExtra("question_id", mList.get(position0).getQuestionId()));
                    break;
                case R.id.tv_delete_question:
                    int position1 = (int) v.getTag();
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    AnswerEntity answerEntity = mList.get(position1);
                    // The popup is dismissed before the confirmation dialog appears, so only the
                    // dialog stays on screen.
                    draftDelClick(answerEntity, position1);
                    break;

                case R.id.layout:
                    int oposition = (int) v.getTag();
                    // The draft itself goes as a Serializable extra under "Entity", together with
                    // its question id. The cast throws at runtime unless AnswerEntity is
                    // Serializable.
                    mContext.startActivity(new Intent(mContext, AnswerAddEditActivity.class)
                            .putExtra("Entity", ((Serializable) mList.get(oposition))).putExtra("question_id", mList.get(oposition).getQuestionId()));
                    break;
            }

        }
    };

    public interface ClickItem {
        public void setClick(CouponsEntity entity);
    }


    private void initPop(int position) {
        // The menu is inflated fresh on every tap with no parent, so its two items carry the
        // position of the row just tapped.
        View conentView = LayoutInflater.from(mContext).inflate(R.layout.popuwindow_edit_or_del_layout, null);
        View editView = conentView.findViewById(R.id.tv_edit_question);
        editView.setTag(position);
        editView.setOnClickListener(click);
        View delView = conentView.findViewById(R.id.tv_delete_question);
        delView.setTag(position);
        delView.setOnClickListener(click);

        // Wrap-content sizing lets the popup take the measured size of its menu. Setting it
        // focusable and outside-touchable below lets a touch outside the popup dismiss it.
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(conentView);
        // 设置外部可点击
        popupWindow.setOutsideTouchable(true);
        // 设置可以获取焦点
        popupWindow.setFocusable(true);
    }

    /**
     * 删除草稿dialog
     */
    private void draftDelClick(AnswerEntity answerEntity, int position) {
        CustomDialog dialog = new CustomDialog(mContext);
        dialog.setContent(mContext.getString(R.string.del_draf_btn));
        dialog.show();
        dialog.setClickView(new CustomDialog.CusOnClick() {
            @Override
            public void setClickView(View clickView) {
                // Runs when the dialog reports a click on its view. The position is the one tagged
                // at bind time, so it still points at this draft only as long as the list has not
                // changed since.
                itemCancelFocusClick.onItemFocusClick(answerEntity.getQuestionId(), answerEntity.getId(), position);
            }
        });
    }

    //移除list的Item
    public void listDel(int position){
        // notifyDataSetChanged rebinds every row, which refreshes the position tags of the rows
        // that moved up by one after the removal.
        mList.remove(position);//删除数据源,移除集合中当前下标位置
        notifyDataSetChanged();
    }

}
