/*
 * Shows the about page: a version label, a title and a banner image sized from the screen width,
 * filled from picture and video URLs requested through UserDataSource. Tapping the banner opens
 * AboutScreenActivity with the video URL. The back control returns result code 20567. Every
 * onResume also calls saveIntegral with the stored user ID and the "sign" extra, and its callbacks
 * do nothing.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.entity.AboutOurEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.BitmapUtils;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;

/**
 * des  关于我们
 */
public class AboutOurActivity extends BaseActivity implements ResultInterface.IntegralSavePresent, ResultInterface.AboutOurPresent {


    @BindView(R.id.frame_left_back)
    FrameLayout frameLeftBack;
    @BindView(R.id.iv_left_back)
    ImageView ivLeftBack;
    @BindView(R.id.title_all_layout)
    LinearLayout titleAllLayout;
    @BindView(R.id.titleInfo)
    TextView titleInfo;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.frame_img)
    FrameLayout frameLayout;
    @BindView(R.id.sdv_img)
    SimpleDraweeView sdvImg;

    /**
     * Singleton set in onCreate before initData and loadData, so both may use it.
     */
    private UserDataSource userDataSource;

    /**
     * Null until aboutOurSuccess stores it, so banner taps do nothing until then.
     */
    private String videoUrl;
    private String picUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_our_layout);
        ButterKnife.bind(this);
        userDataSource = UserDataSource.getInstance();
        initData();
        loadData();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // The listener is set before the request so that aboutOurSuccess or aboutOurError report
        // back to this activity.
        userDataSource.setAboutOurResult(this);
        userDataSource.aboutOur();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        tvVersion.setText("版本 v" + StringUtil.getVersionName(this));
        titleInfo.setText(R.string.about_our);

        // Banner width is the screen width minus the d_30 offset. For example, a 1080 px screen
        // with a 60 px offset gives 1020.
        int width = BitmapUtils.getScreenWidth(this) - getResources().getDimensionPixelOffset(R.dimen.d_30);
        // Height keeps a 1.8:1 ratio, and the cast truncates, so 1020 / 1.8 = 566.67 becomes 566.
        int height = (int) (width / 1.8);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        sdvImg.setLayoutParams(layoutParams);
    }

    @Override
    protected void onResume() {

        super.onResume();
        // This runs on every resume, not only the first, so saveIntegral is called each time the
        // page returns to the front. lessonID is null when the "sign" extra is absent.
        String userID = SPUtils.getSp(this, "UserID");
        String lessonID = getIntent().getStringExtra("sign");
        userDataSource.setIntegralSaveResult(this);
        userDataSource.saveIntegral(lessonID, userID);
    }

    /**
     * des  控件监听
     *
     * @param view
     */
    @OnClick({R.id.frame_left_back, R.id.frame_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frame_left_back:
                // The caller's onActivityResult gets this code before the activity closes.
                setResult(20567);
                this.finish();
                break;

            case R.id.frame_img:
                // Returns early while StringUtil.isEmpty reports the URL empty, for example before
                // aboutOurSuccess has run.
                if (StringUtil.isEmpty(videoUrl)) {
                    return;
                }
                // The key "imageUrls" carries the video URL and must match the key
                // AboutScreenActivity reads.
                startActivity(new Intent(this, AboutScreenActivity.class).putExtra("imageUrls", videoUrl));
                break;
        }
    }


    @Override
    public void aboutOurSuccess(AboutOurEntity aboutOurEntity) {

        // A null entity leaves the earlier URLs and image unchanged.
        if (aboutOurEntity != null) {
            picUrl = aboutOurEntity.getPicUrl();
            videoUrl = aboutOurEntity.getVideoUrl();
            sdvImg.setImageURI(Uri.parse(picUrl));
        }
    }

    @Override
    public void aboutOurError(Throwable e) {
        // Only TException messages are shown, and other errors are dropped without notice.
        if (e instanceof TException) {
            ToastUtil.show(this, ((TException) e).getMessage());
        }
    }



    @Override
    public void onIntegralSaveSuccess(boolean data) {

    }

    @Override
    public void onIntegralSaveError(Throwable e) {

    }
}
