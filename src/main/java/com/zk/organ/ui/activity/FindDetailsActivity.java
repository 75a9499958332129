/*
 * Shows one find entry, fetched by the id in the launching intent, and lets the user share it from
 * a bottom popup. onCreate binds the views, registers the activity as the UserDataSource result
 * receiver and calls initData. initData either shows the no-network panel or requests the entry,
 * and the reply arrives in findDesInfo or findDesError. findDesInfo fills the fields that the
 * share click handlers read later, and only then makes the share button clickable. A single
 * ProgressDialog tracks each share, and every ending callback closes it and dismisses the popup.
 */
package com.zk.organ.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.SocializeUtils;
import com.zk.organ.R;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.entity.FindEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.NetUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FindDetailsActivity extends BaseActivity implements ResultInterface.FindDesPresent {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.share)
    RelativeLayout share;
    @BindView(R.id.tv_author_name)
    TextView tvAuthorName;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.sdv_img)
    SimpleDraweeView sdvImg;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ll_not_net)
    LinearLayout llNotNet;
    @BindView(R.id.tv_no_net_refresh)
    TextView tvNoNetRefresh;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.parent_layout)
    LinearLayout parentLayout;

    private UserDataSource dataSource;
    private PopupWindow sharePopuWindow;
    /**
     * Filled by findDesInfo and read by the share handlers at click time, so a share always uses
     * the values from the last successful response.
     */
    private String title, author, createTime, pic, url, content;
    /**
     * Holds only the single cover picture path, which is handed to PhotoViewActivity as its image
     * list.
     */
    private List<String> imgUrls;

    /**
     * Shared by all share attempts: shown when a share starts and closed by each ending callback.
     */
    private ProgressDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.find_details_layout);
        ButterKnife.bind(this);

        dialog = new ProgressDialog(this);

        dataSource = UserDataSource.getInstance();
        // Registers this activity as the result receiver before initData issues the first request.
        dataSource.setResult(this);

        // Stays unclickable until findDesInfo has supplied the url, title, pic and content the
        // share handlers use.
        share.setClickable(false);

        initData();

    }

    /**
     * Checks connectivity first. When offline it shows the no-network panel, hides the content and
     * sends no request. When online it swaps the panels back and asks for the entry whose id is
     * the intent's "findId" extra. The refresh button also calls this to retry.
     */
    private void initData() {
        if (!NetUtils.isNetworkAvailable(this)) {
            llNotNet.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        } else {
            llNotNet.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);

            Intent intent = getIntent();
            String findId = intent.getStringExtra("findId");

            dataSource.getFinDes(findId);
        }
    }

    @OnClick({R.id.iv_back, R.id.share, R.id.tv_no_net_refresh, R.id.sdv_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.share:
                openSharePopuWindow();
                break;
            case R.id.tv_no_net_refresh:
                initData();
                break;
            case R.id.sdv_img:
                // Sends the one-item list inside a nested bundle under "imageUrlBundle", with
                // start index 0, so the viewer opens on the cover picture; imgUrls is always built
                // as an ArrayList, which makes the cast hold.
                Intent intentPhoto = new Intent(FindDetailsActivity.this, PhotoViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("imageUrls", (ArrayList<String>) imgUrls);
                intentPhoto.putExtra("imageUrlBundle", bundle);
                intentPhoto.putExtra("currentPosition", 0);
                startActivity(intentPhoto);
                break;
        }
    }

    /**
     * Builds the popup only on the first open and reuses it afterwards. Each open dims the
     * activity window to 0.5 alpha and shows the popup at the bottom of parentLayout; the dismiss
     * listener restores full alpha.
     */
    private void openSharePopuWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.share_layout, null);
        if (sharePopuWindow == null) {
            sharePopuWindow = new PopupWindow();
            sharePopuWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            sharePopuWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            sharePopuWindow.setContentView(view);

            initShareEvent(view);

            sharePopuWindow.setFocusable(true);
            sharePopuWindow.setOutsideTouchable(true);
            // A non-null background, together with focusable and outside-touchable, lets a touch
            // outside the popup or the back key dismiss it.
            sharePopuWindow.setBackgroundDrawable(new BitmapDrawable());
        }

        backgroundAlpha(0.5f);
        sharePopuWindow.showAtLocation(parentLayout, Gravity.BOTTOM, 0, 0);
        sharePopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
    }

    /**
     * Sets the alpha of the whole activity window, from 0 (transparent) to 1 (opaque); used to dim
     * the screen behind the share popup.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Wires the two buttons in the popup content. Both build the same web card from url, title,
     * pic and content and differ only in the target platform, WEIXIN or WEIXIN_CIRCLE.
     */
    private void initShareEvent(View view) {
        TextView tvWeChat = (TextView) view.findViewById(R.id.tv_wechat);
        TextView tvWeChatCircle = (TextView) view.findViewById(R.id.tv_wechat_circle);

        tvWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMWeb umWeb = new UMWeb(url);
                umWeb.setTitle(title);
                // Prefixes the thumbnail path with the same image host that sdvImg loads from.
                umWeb.setThumb(new UMImage(FindDetailsActivity.this, "https://cdn.example/" + pic));
                umWeb.setDescription(content);

                new ShareAction(FindDetailsActivity.this).withMedia(umWeb)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(shareListener).share();
            }
        });

        tvWeChatCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMWeb umWeb = new UMWeb(url);
                umWeb.setTitle(title);
                umWeb.setThumb(new UMImage(FindDetailsActivity.this, "https://cdn.example/" + pic));
                umWeb.setDescription(content);

                new ShareAction(FindDetailsActivity.this).withMedia(umWeb)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener).share();
            }
        });

    }

    /**
     * Brackets each share: onStart shows the dialog, and each of result, error and cancel closes
     * it and hides the popup, so neither stays up once a share ends.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            SocializeUtils.safeShowDialog(dialog);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
            dismissPopuWindow();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            SocializeUtils.safeCloseDialog(dialog);
            dismissPopuWindow();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
            dismissPopuWindow();
        }
    };

    /**
     * Makes sharing clickable before checking entity. When entity is null, the fields keep their
     * earlier values (null on first load) and the views are left unchanged.
     */
    @Override
    public void findDesInfo(FindEntity entity) {
        share.setClickable(true);

        if (entity != null) {
            title = entity.getTitle();
            author = entity.getAuthor();
            createTime = entity.getCreateDate();
            pic = entity.getFinderPic();
            content = entity.getContent();
            url = entity.getUrl();

            imgUrls = new ArrayList<>();
            imgUrls.add(pic);

            tvTitle.setText(title);
            tvAuthorName.setText(author);
            tvCreateTime.setText(StringUtil.getYMD(createTime));
            sdvImg.setImageURI(Uri.parse("https://cdn.example/" + pic));

            // Renders the content as HTML only when it is non-empty; otherwise tvContent keeps its
            // layout text.
            if (!StringUtil.isEmpty(content)) {
                tvContent.setText((Html.fromHtml(content)));
            }
        }
    }

    /**
     * Shows a toast only for a TException. Any error then switches to the no-network panel, whose
     * refresh button retries initData.
     */
    @Override
    public void findDesError(Throwable t) {
        if (t instanceof TException) {
            ToastUtil.show(this, ((TException) t).getMessage());
        }
        llNotNet.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
    }

    /**
     * The guard makes this a no-op when the popup was never created or is already closed.
     */
    private void dismissPopuWindow() {
        if (sharePopuWindow != null && sharePopuWindow.isShowing()) {
            sharePopuWindow.dismiss();
        }
    }

}
