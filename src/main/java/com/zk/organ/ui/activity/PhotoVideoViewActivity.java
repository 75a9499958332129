/*
 * Shows a full-screen, swipeable preview of the FileCloudEntity items passed in the launching
 * intent, with a "current/total" counter and an optional scrolling remark. onCreate sets the
 * layout, hides the system bars, binds the views and then calls initData. initData reads the
 * "Entity", "click_position", "down" and "remark" extras and fills a ViewPreviewAdapter that has a
 * DownTipImg download handler.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zk.organ.R;
import com.zk.organ.local.download.DownTipImg;
import com.zk.organ.trunk.entity.FileCloudEntity;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.ui.adapte.ViewPreviewAdapter;
import com.zk.organ.ui.view.PhotoViewPager;

import java.util.List;

public class PhotoVideoViewActivity extends BaseActivity {

    @BindView(R.id.txt_photo_view)
    TextView txtPhotoView;
    @BindView(R.id.vp_image_preview)
    PhotoViewPager vpImagePreview;
    @BindView(R.id.tv_remark)
    TextView tvRemark;

    private List<FileCloudEntity> lockImg;
    /**
     * Set once to the list size and read by the page listener to build the counter.
     */
    private int picSum;
    private int currentPosition;
    private ViewPreviewAdapter previewAdapter;
    private String remark; //备注
    /**
     * Read from the "down" extra (0 when absent) and handed unchanged to the adapter through
     * onDown.
     */
    private int down;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_view_layout);
        setSystemUIVisible(false);
        // Binding must follow setContentView so the annotated views exist, and initData depends on
        // those bound views.
        ButterKnife.bind(this);
        StringUtil.setLight(this);
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        // Null when the "Entity" extra is absent. In that case no adapter is set on the pager and
        // the counter keeps its layout text.
        lockImg = intent.getParcelableArrayListExtra("Entity");
        previewAdapter = new ViewPreviewAdapter(this);
        previewAdapter.setDownClick(new DownTipImg(this));
        currentPosition = intent.getIntExtra("click_position", 0);
        down = intent.getIntExtra("down", 0);
        previewAdapter.onDown(down);
        if (lockImg != null) {
            remark = intent.getStringExtra("remark");
            picSum = lockImg.size();
            // The counter is 1-based: with click_position 2 and five items it shows "3/5".
            txtPhotoView.setText((currentPosition + 1) + "/" + picSum);
            previewAdapter.setImageUrls(lockImg);
            vpImagePreview.setAdapter(previewAdapter);
            // The adapter is set before selecting the page, so the pager has pages to move to.
            vpImagePreview.setCurrentItem(currentPosition);
            previewAdapter.notifyDataSetChanged();
            vpImagePreview.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    txtPhotoView.setText((position + 1) + "/" + picSum);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // The remark view is shown only for a non-empty remark; otherwise it keeps the
            // visibility from the layout.
            if (!StringUtil.isEmpty(remark)) {
                tvRemark.setVisibility(View.VISIBLE);
                tvRemark.setText(remark);
                tvRemark.setMovementMethod(ScrollingMovementMethod.getInstance());
            }
        }
    }


    /**
     * false hides both the status bar and the navigation bar and lays content out behind them.
     * Sticky immersive mode lets the bars reappear briefly on a swipe. true keeps only the
     * stable-layout and sticky flags. This class calls it only with false.
     */
    private void setSystemUIVisible(boolean visible) {//实现全屏的statusbar
        if (visible) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }

    }
}
