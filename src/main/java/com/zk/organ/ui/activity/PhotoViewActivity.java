/*
 * Shows a full-screen, swipeable image preview with a "current/total" counter. The images come
 * from one of two lists inside the intent's "imageUrlBundle" extra: integer ids under "image" or
 * string URLs under "imageUrls". onCreate sets the layout, hides the system bars, binds the views
 * and then calls initData. initData fills one ImagePreviewAdapter from whichever list is non-null.
 * A remark is shown only on the URL path.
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
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.ui.adapte.ImagePreviewAdapter;
import com.zk.organ.ui.view.PhotoViewPager;

import java.util.List;

public class PhotoViewActivity extends BaseActivity {

    @BindView(R.id.txt_photo_view)
    TextView txtPhotoView;
    @BindView(R.id.vp_image_preview)
    PhotoViewPager vpImagePreview;
    @BindView(R.id.tv_remark)
    TextView tvRemark;

    /**
     * Filled from the bundle's "imageUrls" list; null when that key is absent.
     */
    private List<String> urls;
    /**
     * Filled from the bundle's "image" integer list; null when that key is absent.
     */
    private List<Integer> lockImg;
    /**
     * Size of the list last loaded into the adapter. The page listeners read it for the counter.
     */
    private int picSum;
    private int currentPosition;
    private ImagePreviewAdapter previewAdapter;
    private String remark; //备注


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_view_layout);
        setSystemUIVisible(false);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        // The launching intent must carry this bundle, because the next two lines read from it
        // without a null check.
        Bundle bundle = intent.getBundleExtra("imageUrlBundle");
        lockImg = bundle.getIntegerArrayList("image");
        urls = bundle.getStringArrayList("imageUrls");
        previewAdapter = new ImagePreviewAdapter(this);

        //本地Drawable图片
        if (lockImg != null) {
            // The starting page defaults to 0; the counter shows it 1-based, so position 0 of 4
            // reads "1/4".
            currentPosition = intent.getIntExtra("click_position", 0);
            picSum = lockImg.size();
            txtPhotoView.setText((currentPosition + 1) + "/" + picSum);
            previewAdapter.setImages(lockImg);
            // The adapter is attached before setCurrentItem, so the pager has pages to select.
            vpImagePreview.setAdapter(previewAdapter);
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
        }

        //图片url
        if (urls != null) {
            // If both lists are present, this block runs after the integer one. It reloads the
            // adapter with the URLs, resets picSum to the URL count and adds a second listener,
            // and both listeners write the same counter text.
            currentPosition = intent.getIntExtra("click_position", 0);
            remark = intent.getStringExtra("remark");
            picSum = urls.size();
            txtPhotoView.setText((currentPosition + 1) + "/" + picSum);
            previewAdapter.setImageUrls(urls);
            vpImagePreview.setAdapter(previewAdapter);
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
            // Only the URL path reads "remark", and the view is shown only when that string is
            // non-empty.
            if (!StringUtil.isEmpty(remark)) {
                tvRemark.setVisibility(View.VISIBLE);
                tvRemark.setText(remark);
                // Lets a remark longer than the view scroll inside the TextView.
                tvRemark.setMovementMethod(ScrollingMovementMethod.getInstance());
            }
        }
    }


    /**
     * false hides the status and navigation bars and lays content out behind them in sticky
     * immersive mode. true keeps only the stable-layout and sticky flags. This activity passes
     * false.
     */
    private void setSystemUIVisible(boolean visible) {//实现全屏的statusbar
        if (visible) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }

    }
}
