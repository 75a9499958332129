/*
 * Shows one image full screen with pinch-zoom support, and closes when the image is tapped. The
 * image path comes from the "image" intent extra and is appended to a fixed base address. The
 * system bars are hidden before the views are bound.
 */
package com.zk.organ.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zk.organ.R;

import it.sephiroth.android.library.picasso.MemoryPolicy;
import it.sephiroth.android.library.picasso.Picasso;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class CheckBigHeadImgActivity extends BaseActivity {
    @BindView(R.id.photo_view)
    PhotoView photoView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_big_head_img_layout);
        // Passing false hides both the status and navigation bars and lets the layout extend under
        // them. The sticky immersive flag means a swipe only reveals the bars for a short time.
        setSystemUIVisible(false);
        ButterKnife.bind(this);
        initRecycler();
        initData();
    }

    private void initRecycler() {
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

            @Override
            public void onPhotoTap(View view, float x, float y) {
                finish();
            }


        });
    }

    private void initData() {
        String url = getIntent().getStringExtra("image");
        // RGB_565 stores 2 bytes per pixel instead of 4 and drops alpha. The two memory policies
        // neither read from nor write to Picasso's memory cache, so each opening decodes the image
        // again.
        Picasso.with(CheckBigHeadImgActivity.this).load("https://cdn.media-host.example/"+url)
                .config(Bitmap.Config.RGB_565)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(photoView);
    }

    private void setSystemUIVisible(boolean visible) {

        if (visible) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_FULLSCREEN|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

    }
}
