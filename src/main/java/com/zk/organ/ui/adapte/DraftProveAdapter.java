/*
 * Shows saved draft posts (ShareEntity) in a RecyclerView. Each row shows the text, either a video
 * cover or the first image with an image count, and an edit time. Each row's more-icon and body
 * carry their position as a tag and share one click listener. Tapping the body opens
 * ProveAddEditActivity with the entity. Tapping the more-icon builds and shows a popup with only a
 * delete entry, and delete opens a confirmation dialog whose click hands the draft id and position
 * to the registered QuestionCancelFocusClick. listDel removes a row by position and redraws the
 * whole list.
 */
package com.zk.organ.ui.adapte;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.local.QFileCloud;
import com.zk.organ.trunk.entity.CouponsEntity;
import com.zk.organ.trunk.entity.FileCloudEntity;
import com.zk.organ.trunk.entity.ShareEntity;
import com.zk.organ.trunk.util.Constant;
import com.zk.organ.trunk.util.CustomDialog;
import com.zk.organ.ui.activity.ProveAddEditActivity;
import com.zk.organ.ui.listener.OnItemClickListener;

import java.util.List;

public class DraftProveAdapter extends RecyclerView.Adapter<DraftProveAdapter.ViewHolder> {
    /**
     * The caller's list, kept by reference rather than copied, so addList and listDel change that
     * same list.
     */
    private List<ShareEntity> list;

    private final Context mContext;

    private OnItemClickListener.QuestionCancelFocusClick itemCancelFocusClick;

    /**
     * One popup is reused for every row; initPop replaces its content each time a more-icon is
     * tapped.
     */
    private PopupWindow popupWindow;

    public DraftProveAdapter(Context context, List<ShareEntity> list) {
        this.mContext = context;
        this.list = list;
        popupWindow = new PopupWindow();
    }

    /**
     * Appends to the backing list and ignores null input. No change notification is sent here, so
     * new rows appear only after a later notify call.
     */
    public void addList(List<ShareEntity> quesList){
        if (quesList != null){
            list.addAll(quesList);
        }
    }

    private ClickItem clickItem;

    public interface ClickItem {
        void setClick(CouponsEntity itemString);
    }

    public void setClick(ClickItem clickItem) {
        this.clickItem = clickItem;
    }

    /**
     * draftDelClick calls this listener directly once the delete dialog reports a click.
     */
    public void setOnItemCancelFocusListener(OnItemClickListener.QuestionCancelFocusClick cancelFocusListener) {
        this.itemCancelFocusClick = cancelFocusListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.draft_list_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ShareEntity entity = list.get(position);

        // Set on every bind, so the title style does not depend on what a recycled row showed
        // before.
        holder.tvQuestionTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        holder.tvQuestionTitle.setText(entity.getContent());

        List<FileCloudEntity> sharePicList = entity.getSharePicList();
        String  videoStr = "";
        String  videoUrl = "";

        // Only the first file decides the row's mode: its file type selects video or image, and
        // its preview URL becomes the video cover. With no files, both strings stay empty and the
        // image branch is taken.
        if (sharePicList != null && sharePicList.size() > 0){
            videoStr  = sharePicList.get(0).getFileType();
            videoUrl  = sharePicList.get(0).getShowPicUrl();

        }

        // The type must equal "video" exactly; any other value, including the empty string, shows
        // the image layout.
        if ("video".equals(videoStr)){
            holder.linearShareImg.setVisibility(View.GONE);
            holder.relatShareVideo.setVisibility(View.VISIBLE);

            holder.sdvShareVideo.setImageURI(videoUrl);

        }else{
            holder.linearShareImg.setVisibility(View.VISIBLE);
            holder.relatShareVideo.setVisibility(View.GONE);

            // Example: a draft with three pictures shows the first picture's thumbnail, and
            // image_num is formatted with 3.
            if (sharePicList != null && sharePicList.size() > 0){
                // The first file's path is appended right after the host, so it needs a leading
                // slash. For example, bucket "b", app id "1" and path "/x.jpg" give URL_SCHEME +
                // "b-1.picgz.myqcloud.com/x.jpg" + query. The query asks for a 600x400 image at
                // quality 85.
                String imgUrl = Constant.URL_SCHEME
                        + QFileCloud.getBucket()
                        + "-"
                        + QFileCloud.getAppId()
                        + ".picgz.myqcloud.com"
                        + sharePicList.get(0).getFilePath()
                        + "?imageView2/1/w/600/h/400/q/85";
                holder.simpleDraweeView.setImageURI(imgUrl);
                holder.simpleDraweeView.setVisibility(View.VISIBLE);

                holder.tvAnswerContent.setVisibility(View.VISIBLE);
                holder.tvAnswerContent.setText(String.format(mContext.getString(R.string.image_num), sharePicList.size()));

            }else{
                // Both views are hidden explicitly so a recycled row does not keep a previous
                // draft's picture or count.
                holder.simpleDraweeView.setVisibility(View.GONE);
                holder.tvAnswerContent.setVisibility(View.GONE);
            }
        }

        holder.tvAnswerData.setText(String.format(mContext.getString(R.string.edit_text), entity.getDisplayTime()));

        // The tag holds the position at bind time; the shared listener reads it back to pick the
        // entity from the list.
        holder.ivMore.setTag(position);
        holder.ivMore.setOnClickListener(click);

        holder.layout.setTag(position);
        holder.layout.setOnClickListener(click);

    }



    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * One listener serves the more-icon, the row body and the popup's delete entry. It dispatches
     * on view id and reads the row position from the clicked view's tag.
     */
    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int tag;
            switch (v.getId()){
                // The popup is dismissed before the confirmation dialog opens. The entity is
                // looked up by the position tagged onto the delete entry in initPop.
                case R.id.tv_delete_question:
                    tag = (int) v.getTag();
                    if (popupWindow != null){
                        popupWindow.dismiss();
                    }
                    ShareEntity entity = list.get(tag);
                    draftDelClick(entity, tag);
                    break;
                // initPop rebuilds the popup's content for this row before showing it. Showing is
                // skipped if the popup is already visible. The -10 pixel y offset lifts the popup
                // slightly toward the icon.
                case R.id.iv_more:
                    tag = (int) v.getTag();
                    initPop(tag);
                    if (popupWindow != null && !popupWindow.isShowing()){
                        popupWindow.showAsDropDown(v, 0, -10);
                    }
                    break;
                // The cast requires ShareEntity to implement Parcelable. The entity travels under
                // the extra key "Entity".
                case R.id.layout:
                    tag = (int) v.getTag();
                    mContext.startActivity(new Intent(mContext, ProveAddEditActivity.class)
                            .putExtra("Entity", (Parcelable) list.get(tag)));
                    break;
            }
        }
    };

    /**
     * Inflates fresh popup content for one row. The edit entry and its divider are hidden so only
     * delete remains, and delete is tagged with the row position and wired to the shared listener.
     * Focusable plus outside-touchable lets a tap outside the popup close it.
     */
    private void initPop(int tag){
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.popuwindow_edit_or_del_layout, null);
        inflate.findViewById(R.id.tv_edit_question).setVisibility(View.GONE);
        inflate.findViewById(R.id.view).setVisibility(View.GONE);
        View tvDel = inflate.findViewById(R.id.tv_delete_question);
        tvDel.setTag(tag);
        tvDel.setOnClickListener(click);

        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(inflate);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
    }

    /**
     * The id and position are forwarded only from the dialog's CusOnClick callback, not when the
     * dialog is shown.
     */
    private void draftDelClick(final ShareEntity shareEntity, final int position) {
        CustomDialog customDialog = new CustomDialog(mContext);
        customDialog.setContent(mContext.getString(R.string.del_draf_btn));
        customDialog.show();
        customDialog.setClickView(new CustomDialog.CusOnClick() {
            @Override
            public void setClickView(View view) {
                itemCancelFocusClick.onItemFocusClick(shareEntity.getId(), position);
            }
        });
    }

    /**
     * notifyDataSetChanged rebinds every row, which also rewrites each row's position tag after
     * the removal shifts later items down by one.
     */
    public void listDel(int position){
        list.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Row view holder; ButterKnife.bind fills its fields through
     * DraftProveAdapter$ViewHolder_ViewBinding.
     */
    final class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_question_title)
        TextView tvQuestionTitle;
        @BindView(R.id.tv_answer_content)
        TextView tvAnswerContent;
        @BindView(R.id.tv_answer_data)
        TextView tvAnswerData;

        @BindView(R.id.layout)
        LinearLayout layout;
        @BindView(R.id.iv_more)
        ImageView ivMore;
        @BindView(R.id.sdv_img_draft)
        SimpleDraweeView simpleDraweeView;
        @BindView(R.id.ll_sdv)
        LinearLayout linearShareImg;
        @BindView(R.id.relat_share_video)
        RelativeLayout relatShareVideo;
        @BindView(R.id.sdv_share_video)
        SimpleDraweeView sdvShareVideo;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
