/*
 * Binds a list of ShareEntity posts to RecyclerView rows held in ProveDetailHolder. Each bind
 * fills the author header, text, tag, counters and the praise, collection and follow states.
 * setCommentView then shows up to three comment lines, and setImgVideo shows either a paged image
 * gallery with dot indicators or a single video cover. Tagged row views report taps to the
 * ProvePositionClick listener, and each view's string tag tells it which action was tapped. Video
 * cover taps go to VideoListener, and the screen width read once in the constructor sizes the
 * media area through setScreen.
 */
package com.zk.organ.ui.adapte;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zk.organ.R;
import com.zk.organ.trunk.entity.CommentEntity;
import com.zk.organ.trunk.entity.FileCloudEntity;
import com.zk.organ.trunk.entity.ShareEntity;
import com.zk.organ.trunk.util.BitmapUtils;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.ui.adapte.holder.ProveDetailHolder;
import com.zk.organ.ui.listener.GuidePageChangeListener;
import com.zk.organ.ui.listener.OnItemClickListener;
import com.zk.organ.ui.listener.PageImgChangProve;

import java.util.ArrayList;
import java.util.List;

public class ProveDetailListAdapter extends RecyclerView.Adapter<ProveDetailHolder> {

    private final Context mContext;
    /**
     * The constructor replaces this with the caller's list itself, so setList appends to and
     * remove edits that same list.
     */
    private List<ShareEntity> list = new ArrayList<>();
    /**
     * Receives taps from every view wired through setClick; while null, those taps are ignored.
     */
    private OnItemClickListener.ProvePositionClick clickItem;
    private int screen_w; //  屏幕宽度
    private boolean isAttention;    //判断是否是在关注榜或自己详情，关注榜不显示关注按钮
    /**
     * Read once at construction and compared with each post's user id to hide the follow button on
     * the current user's own posts.
     */
    private final String logUserId;
    /**
     * Receives video cover taps; while null they are ignored.
     */
    private VideoListener listener;

    public ProveDetailListAdapter(Context context, List<ShareEntity> list) {
        this.mContext = context;
        this.list = list;
        // The cast requires an Activity context. The cached width is reused by setScreen for every
        // row.
        screen_w = BitmapUtils.getScreenWidth((Activity) mContext);
        logUserId = SPUtils.getSp(mContext, "UserID");
    }

    public void setOnItemInfoListener(OnItemClickListener.ProvePositionClick listener) {
        this.clickItem = listener;
    }

    public void setListener(VideoListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ProveDetailHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.prove_detail_list_item_layout, parent, false);
        return new ProveDetailHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProveDetailHolder holder, int position) {

        final ShareEntity shareEntity = list.get(position);
        // A null entry binds nothing, so a recycled holder keeps whatever it showed before.
        if (shareEntity == null) return;
        // This avatar shows the logged-in user's stored image, while sdvUserImgHor shows the post
        // author's.
        String headImg = SPUtils.getSp(mContext, "USER_IMG");
        String gradeUrl = shareEntity.getGradeUrl();

        // Image paths from the entity are relative and get a fixed host prefix.
        holder.sdvUserImgHor.setImageURI(Uri.parse("https://cdnapi.example/" + shareEntity.getHeadImg()));  //小头像
        holder.sdvUserImg.setImageURI(Uri.parse("https://cdnapi.example/" + headImg));
        String userName = shareEntity.getName();
        holder.titleInfoHor.setText(userName);
        // The level badge is set only when a grade URL exists; otherwise the view keeps its
        // previous image.
        if (!StringUtil.isEmpty(gradeUrl))
            holder.sdvLevel.setImageURI(Uri.parse("https://cdnapi.example/" + gradeUrl));
        holder.tvTime.setText(shareEntity.getDisplayTime());                                                    //时间
        String content = shareEntity.getContent();
        if (!StringUtil.isEmpty(content)) {
            holder.tvContent.setText(content);
            holder.tvContent.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            holder.tvContent.setLayoutParams(params);
        } else {
            holder.tvContent.setVisibility(View.GONE);
        }

        String tip = shareEntity.getClassifyTwo();
        if (!StringUtil.isEmpty(tip)) {
            holder.tvTip.setText(tip);
            holder.tvTip.setVisibility(View.VISIBLE);
        } else {
            holder.tvTip.setVisibility(View.GONE);
        }
        holder.tvTip.setText("# " + shareEntity.getClassifyTwo() + "");

        String praise = shareEntity.getApplaudNum() + "";
        holder.tvToPraise.setText(praise);
        holder.tvToComment.setText(String.valueOf(shareEntity.getCommentNum()));       //评论数
        holder.tvToLike.setText(String.valueOf(shareEntity.getCollectionNum()));
        // These string tags let the ProvePositionClick listener tell actions apart from the view
        // it receives. The comment count and the comment block share "comment", so both trigger
        // the same action.
        holder.tvToComment.setTag("comment");
        holder.llCommentLayout.setTag("comment");

        holder.tvToPraise.setTag("praise");
        holder.tvToLike.setTag("like");

        // The follow button is hidden in the attention list, on the current user's own post, or
        // when the author is already followed ("Y"). It shows only for an unfollowed other user.
        if (isAttention || logUserId.equals(shareEntity.getUserId())) {
            holder.ivAttentionHor.setVisibility(View.INVISIBLE);
        } else {
            String isAttentionUser = shareEntity.getIsAttentionUser();
            if (!StringUtil.isEmpty(isAttentionUser) && isAttentionUser.equals("Y")) {
                holder.ivAttentionHor.setVisibility(View.INVISIBLE);
            } else {
                holder.ivAttentionHor.setImageResource(R.mipmap.interest);//灰色,未关注
                holder.ivAttentionHor.setVisibility(View.VISIBLE);
            }
        }
        holder.ivAttentionHor.setTag("attention");

        String isApplaud = shareEntity.getIsApplaud();
        // "Y" gives the highlighted color and selected icon; any other value, including null,
        // gives the grey default, since the literal is on the left of equals.
        if ("Y".equals(isApplaud)) {
            holder.tvToPraise.setTextColor(mContext.getResources().getColor(R.color.c_00cccc));

            Drawable drawablePraise = mContext.getResources().getDrawable(R.mipmap.praise_sel);
            holder.tvToPraise.setCompoundDrawablesWithIntrinsicBounds(drawablePraise, null, null, null);        //点赞蓝色
        } else {
            holder.tvToPraise.setTextColor(mContext.getResources().getColor(R.color.c_666666));
            Drawable drawablePraise = mContext.getResources().getDrawable(R.mipmap.praise_the_mood);
            holder.tvToPraise.setCompoundDrawablesWithIntrinsicBounds(drawablePraise, null, null, null);
        }

        String isCollection = shareEntity.getIsCollection();
        // Same two-state scheme as praise: "Y" highlights, anything else including null or empty
        // falls back to grey.
        if (!StringUtil.isEmpty(isCollection) && isCollection.equals("Y")) {
            holder.tvToLike.setTextColor(mContext.getResources().getColor(R.color.c_ffd62f));

            Drawable drawableLike = mContext.getResources().getDrawable(R.mipmap.collection_mood_sel);
            holder.tvToLike.setCompoundDrawablesWithIntrinsicBounds(drawableLike, null, null, null);
        } else {
            holder.tvToLike.setTextColor(mContext.getResources().getColor(R.color.c_666666));
            Drawable drawableLike = mContext.getResources().getDrawable(R.mipmap.collection_mood);
            holder.tvToLike.setCompoundDrawablesWithIntrinsicBounds(drawableLike, null, null, null);
        }

        // Comment lines are bound before the media area; both only touch their own views, so the
        // order does not matter to either.
        setCommentView(shareEntity, holder);       //评论

        setImgVideo(shareEntity, holder, position);

        holder.tvComment.setTag("tag");
        holder.llShareIcon.setTag("share");
        holder.sdvUserImgHor.setTag("HEAD");
        holder.tvTip.setTag("tip");

        // Each bind installs new listeners that replace the old ones, so a recycled row always
        // reports the entity and position it currently shows.
        setClick(holder.ivAttentionHor, shareEntity, position);
        setClick(holder.tvToLike, shareEntity, position);
        setClick(holder.tvToPraise, shareEntity, position);
        setClick(holder.tvToComment, shareEntity, position);
        setClick(holder.tvComment, shareEntity, position);
        setClick(holder.llShareIcon, shareEntity, position);
        setClick(holder.sdvUserImgHor, shareEntity, position);
        setClick(holder.llCommentLayout, shareEntity, position);
        setClick(holder.tvTip, shareEntity, position);
    }

    private void setClick(View view, final ShareEntity shareEntity, final int position) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no listener registered a tap does nothing.
                if (clickItem == null) return;

                clickItem.setItemClick(v, shareEntity, position);
            }
        });
    }

    /**
     * 设置评论
     */
    private void setCommentView(ShareEntity shareEntity, ProveDetailHolder holder) {
        List<CommentEntity> shareCommentList = shareEntity.getShareCommentList();
        // A null list returns without touching visibility, so the block keeps its state from an
        // earlier bind; an empty list hides it.
        if (shareCommentList == null) return;
        if (shareCommentList.size() == 0) {
            holder.llCommentLayout.setVisibility(View.GONE);
            return;
        }

        // The block is shown only when the first comment is non-null; each comment up to the third
        // then fills one line.
        CommentEntity entity = shareCommentList.get(0);
        if (entity != null) {
            holder.llCommentLayout.setVisibility(View.VISIBLE);
            // Each step hides the lines after it, and later steps reveal them. With two comments,
            // tvUserFirst and tvUserNext show and tvUserEnd stays hidden. Comments after the third
            // are formatted but never shown.
            for (int i = 0, len = shareCommentList.size(); i < len; i++) {
                CommentEntity entityget = shareCommentList.get(i);
                String name = entityget.getName();
                String remark = entityget.getRemark();
                // Name and remark are wrapped in font markup and merged through the
                // comment_name_content resource, then rendered with Html.fromHtml.
                String nameF = "<strong><font size=\"15\" color=\"#333333\">" + name + "</font></strong>";
                String remarkF = "<font size=\"14\" color=\"#666666\">" + remark + "</font>";
                String source = String.format(mContext.getResources().getString(R.string.comment_name_content), nameF, remarkF);
                if (i == 0) {
                    holder.tvUserFirst.setText(Html.fromHtml(source));
                    holder.tvUserNext.setVisibility(View.GONE);
                    holder.tvUserEnd.setVisibility(View.GONE);
                } else if (i == 1) {

                    holder.tvUserNext.setText(Html.fromHtml(source));
                    holder.tvUserNext.setVisibility(View.VISIBLE);
                    holder.tvUserEnd.setVisibility(View.GONE);
                } else if (i == 2) {

                    holder.tvUserEnd.setText(Html.fromHtml(source));
                    holder.tvUserEnd.setVisibility(View.VISIBLE);
                }
            }

            // The count line appears only when getCommentNum exceeds two: 3 shows it, 2 hides it.
            // Its text is set from check_number_comment either way.
            if (shareEntity.getCommentNum() > 2) {
                holder.tvCommentNumber.setVisibility(View.VISIBLE);
            } else {
                holder.tvCommentNumber.setVisibility(View.GONE);
            }
            holder.tvCommentNumber.setText(Html.fromHtml(String.format(mContext.getResources().getString(R.string.check_number_comment), shareEntity.getCommentNum())));

        }
    }


    /**
     * 设置图片  视频
     *
     * @param shareEntity
     * @param holder
     * @param position
     */
    private void setImgVideo(final ShareEntity shareEntity, final ProveDetailHolder holder, final int position) {
        // The first entry's type decides the layout for the whole list: "img" builds a gallery of
        // every entry, and anything else shows the first entry as a video cover.
        final List<FileCloudEntity> fileCloudEntityList = shareEntity.getSharePicList();
        // With no media, both areas are hidden and the old cover click handler is cleared, so a
        // recycled row can't report a previous post's video.
        if (fileCloudEntityList == null || fileCloudEntityList.size() == 0) {
            holder.llLayoutVideo.setVisibility(View.GONE);
            holder.linearImg.setVisibility(View.GONE);
            holder.sdvVideo.setOnClickListener(null);
            return;
        }
        FileCloudEntity fileCloudEntity = fileCloudEntityList.get(0);
        String fileType = fileCloudEntity.getFileType();
        if (fileType.equals("img")) {

            List<View> viewList = new ArrayList<>();
            int listSize = fileCloudEntityList.size();
            // A single image needs no page dots.
            if (listSize == 1) {
                holder.llPoint.setVisibility(View.GONE);
            } else {
                holder.llPoint.setVisibility(View.VISIBLE);
            }

            for (int i = 0; i < listSize; i++) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_cover, null);
                viewList.add(view);
            }
            // The gallery area is sized from the first image only, and a fresh ProvePageImg is
            // created on every bind.
            setScreen(shareEntity.getSharePicList().get(0), holder.viewPager);
            ProvePageImg adapter = new ProvePageImg(mContext, shareEntity.getSharePicList());
            holder.viewPager.setAdapter(adapter);

            // pageChangeListener redraws the dots for a selected page. The dots start at page 0
            // because a new adapter starts there.
            holder.viewPager.setOnPageChangeListener(new GuidePageChangeListener(pageChangeListener, fileCloudEntityList, holder));
            initImgPoint(0, fileCloudEntityList, holder);

            holder.llLayoutVideo.setVisibility(View.GONE);
            holder.linearImg.setVisibility(View.VISIBLE);
        } else {
            holder.llLayoutVideo.setVisibility(View.VISIBLE);
            holder.linearImg.setVisibility(View.GONE);

            FileCloudEntity cloudEntity = fileCloudEntityList.get(0);
            // The cover comes from the entity's show-pic URL, and setScreen sizes it from the
            // entity's width and height.
            holder.sdvVideo.setImageURI(Uri.parse(cloudEntity.getShowPicUrl()));
            setScreen(cloudEntity, holder.sdvVideo);
            // The container carries the entity as its tag and is also passed to onPlayClick as
            // clickView.
            holder.llLayoutVideo.setTag(fileCloudEntityList.get(0));

            holder.sdvVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rechecks the list, the listener, the container and the first entry at tap
                    // time, since the listener may be set or cleared after binding.
                    if (fileCloudEntityList == null || fileCloudEntityList.size() <= 0 || listener == null || holder.llLayoutVideo == null || fileCloudEntityList.get(0) == null)
                        return;
                    listener.onPlayClick(holder.llLayoutVideo, fileCloudEntityList.get(0));
                }
            });

        }

    }

    /**
     * 设置视频图片区域大小
     *
     * @param simpleDraweeView
     */
    private void setScreen(FileCloudEntity cloudEntity, View simpleDraweeView) {      //视频，添加图片统一
        // weight holds the media width. Width is always set to the screen width; only the height
        // varies.
        int height = cloudEntity.getHeight();
        int weight = cloudEntity.getWidth();

        // Portrait media gets a 4:5 box: with screen_w 1080 this is 1350. Square media, including
        // width and height both 0, gets 1080.
        int v = (int) (screen_w * 5.0f / 4.0f);
        // The view's existing LayoutParams are mutated, so the view must already have them.
        ViewGroup.LayoutParams params = simpleDraweeView.getLayoutParams();
        params.width = screen_w;
        if (height > weight) {
            params.height = v;
        } else if (height == weight) {
            params.height = screen_w;
        } else {
            // Landscape media at least as tall as the screen width is scaled to the screen width,
            // keeping its aspect. For example, width 4000 and height 3000 on a 1080 screen gives
            // ratio 3.70 and height 810.
            if (height >= screen_w) {
                float v1 = ((float) weight) / screen_w;
                params.height = (int) (height / v1);
            } else {
                // Landscape media narrower than the screen is scaled up: width 800 and height 600
                // gives factor 1.35 and height 810. If the width already reaches the screen, the
                // raw height is kept: width 1920 and height 720 stays 720.
                if (weight < screen_w) {
                    float v1 = ((float) screen_w) / weight;
                    params.height = (int) (height * v1);
                } else {
                    params.height = height;
                }
            }
        }

        simpleDraweeView.setLayoutParams(params);
    }

    /**
     * 设置多图初始点
     */
    private void initImgPoint(int position, List<FileCloudEntity> fileCloudEntityList, ProveDetailHolder holder) {
        // Dots are rebuilt from scratch on every call, one per entry, with the one at position
        // using the dark shape.
        holder.llPoint.removeAllViews();
        int size = fileCloudEntityList.size();
        ImageView[] mImageView = new ImageView[size];
        for (int i = 0; i < size; i++) {
            mImageView[i] = new ImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are raw pixels, not dp.
            params.setMargins(14, 0, 14, 0);
            mImageView[i].setLayoutParams(params);
            if (i == position) {       //选中页的点高亮
                mImageView[i].setBackgroundResource(R.drawable.shape_oval_333333);
            } else {
                mImageView[i].setBackgroundResource(R.drawable.shape_oval_cccccc);
            }
            holder.llPoint.addView(mImageView[i]);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Appends to, rather than replaces, the current list, then redraws every row.
     */
    public void setList(List<ShareEntity> listLoad) {
        this.list.addAll(listLoad);
        notifyDataSetChanged();
    }

    /**
     * Replaces the entry without notifying the adapter, so the row shows the new entity only when
     * it is next bound.
     */
    public void setUpdate(ShareEntity shareEntity, int mPosition) {
        list.set(mPosition, shareEntity);
    }


    public void setAttentionType(boolean attentionType) {
        // Read during binding, so rows already bound keep their follow button until they are
        // rebound.
        isAttention = attentionType;
    }

    /**
     * 翻页时更新多图指示点
     */
    private PageImgChangProve pageChangeListener = new PageImgChangProve() {
        @Override
        public void onPageSelected(int position, List<FileCloudEntity> sharePicList, ProveDetailHolder holder) {
            initImgPoint(position, sharePicList, holder);
        }
    };

    public interface VideoListener {
        void onPlayClick(View clickView, FileCloudEntity fileCloudEntity);
    }

    /**
     * Removes only the first post with a matching id. Breaking right after the removal stops the
     * for-each before it touches the modified list, which would throw
     * ConcurrentModificationException. The adapter is not notified.
     */
    public void remove(ShareEntity entity) {
        for (ShareEntity shareEntity : list) {
            if (shareEntity.getId().equals(entity.getId())) {
                list.remove(shareEntity);
                break;
            }
        }
    }
}
