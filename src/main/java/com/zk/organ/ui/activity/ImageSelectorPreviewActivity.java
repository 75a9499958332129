/*
 * Shows a full-screen pager over media items, lets the user select images up to a limit, plays
 * videos in an overlay and returns the final selection to the caller. Intent extras feed initData,
 * which fills the pager list and sets up the header and finish button. initViewPager then installs
 * a page listener that redoes that setup for each page shown. onViewClicked edits the shared
 * selection list and returns it in the reused bundle or hands a video to publishing or cutting.
 * pageSelectedPosition, currentType and currentFilePath link the pager to those button actions.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zk.organ.R;
import com.zk.organ.trunk.entity.FileCloudEntity;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.trunk.view.MyVideoView;
import com.zk.organ.ui.adapte.PreviewPagerAdapter;
import com.zk.organ.ui.adapte.SelectedImageAdapter;
import com.zk.organ.video.videoeditor.TCVideoCutterActivity;
import com.zk.organ.video.videopublish.TCVideoPublisherActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 图片预览页面
 */
public class ImageSelectorPreviewActivity extends BaseActivity implements PreviewPagerAdapter.OnVideoClickListener {
    @BindView(R.id.iv_preview_back)
    ImageView ivBack;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.iv_preview_select)
    ImageView ivSelect;
    @BindView(R.id.select_recycler)
    RecyclerView selectRecycler;
    @BindView(R.id.view_line)
    View viewLine;
    //完成按钮
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.relat_video)
    RelativeLayout relatVideo;
    @BindView(R.id.video)
    MyVideoView videoView;
    @BindView(R.id.iv_close_video)
    ImageView ivCloseVideo;
    @BindView(R.id.iv_player)
    ImageView ivPlayer;
    @BindView(R.id.btn_edit)
    TextView btnEdit;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.tv_un_choose_video)
    TextView unChooseVideo;
    /**
     * Items the pager shows: every gallery item when a position was clicked, otherwise a copy of
     * the incoming selection.
     */
    private List<FileCloudEntity> imageEntities;//展示的图片集合
    /**
     * Taken from the incoming bundle and may be null; the select toggle adds and removes entries
     * here and the strip adapter is pointed at it.
     */
    private List<FileCloudEntity> selectedImageEntities;//已经选择好的图片集合
    /**
     * Static list read from ImageSelectorActivity; in click mode imageEntities holds the same
     * element objects, so setSelected on one is seen through the other.
     */
    private List<FileCloudEntity> allImageEntities;//所有的图片
    /**
     * -1 (the intent default) means preview-only mode; any other value is an index into
     * allImageEntities.
     */
    private int clickPosition;//点击的位置
    private SelectedImageAdapter selectedImageAdapter;
    private PreviewPagerAdapter previewPagerAdapter;
    private Bundle bundle;
    private boolean isFirst = true;//是否是第一次打开
    /**
     * Index of the page now shown; the select toggle and the finish button read the entity at this
     * index.
     */
    private int pageSelectedPosition;//viewpager页面切换的位置
    /**
     * One of "image", "video" or "preview"; the finish button uses it to choose between publishing
     * a video and returning which list.
     */
    private String currentType;//当前显示的文件类型 视频  图片 预览
    private String currentFilePath;//当前显示的文件路径
    private int currentVideoDuration;//当前显示的视频时长
    /**
     * Falls back to 9 when the caller passes no limit.
     */
    private int maxChooseImgs;//最大可选图片张数
    private boolean canChooseVideo;//是否可以选择视频
    //视频播放的状态
    private static final int PAUSE = 0;//暂停状态
    private static final int COMPLETE = 1;//播放完毕状态
    private static final int PLAY = 2;//播放状态
    /**
     * Holds PAUSE, COMPLETE or PLAY; the overlay tap handler reads it to choose between resume and
     * start.
     */
    private int state;//视频播放状态
    //视频的最大时长
    private int MAX_DURATION = 15000;
    /**
     * Seconds read from preferences; 0 (the default) keeps the 15000 limit and the layout's own
     * prompt text.
     */
    private int duration;//能上传的视频时长

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flags are set before setContentView so the layout is laid out without the status
        // bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.image_selector_preview_layout);
        ButterKnife.bind(this);
        duration = SPUtils.getSpInt(this, "video_duration", 0);
        if (duration > 0) {
            tvText.setText("只能分享" + duration + "秒内的视频，需进行编辑");
            MAX_DURATION = duration * 1000;
        }
        // Order matters: initData calls selectedImageAdapter, so the strip must exist first, and
        // initViewPager needs imageEntities filled by initData.
        initSelectedRecycler();
        initData();
        initViewPager();
    }

    //初始化已选图片recyclerView
    private void initSelectedRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal strip of the already chosen items shown under the pager.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        selectRecycler.setLayoutManager(linearLayoutManager);
        selectedImageAdapter = new SelectedImageAdapter(this);
        selectRecycler.setAdapter(selectedImageAdapter);
    }

    //初始化数据
    private void initData() {
        clickPosition = getIntent().getIntExtra("click_position", -1);
        maxChooseImgs = getIntent().getIntExtra("max_choose_imgs", 9);
        canChooseVideo = getIntent().getBooleanExtra("canChooseVideo", false);
        bundle = getIntent().getBundleExtra("selected_images");
        // The caller must pass a Bundle under "selected_images"; the list inside it may be absent,
        // leaving this null.
        selectedImageEntities = (List<FileCloudEntity>) bundle.getSerializable("selected_images");
        allImageEntities = ImageSelectorActivity.allImages;
        if (imageEntities == null) {
            imageEntities = new ArrayList<>();
        }
        //已经选择好图片或者视频被初始化
        if (clickPosition != -1) {
            pageSelectedPosition = clickPosition;
            imageEntities.addAll(allImageEntities);
            currentFilePath = imageEntities.get(clickPosition).getFileUrl();
            currentVideoDuration = imageEntities.get(clickPosition).getDuration();
            // The first item checks for type "img", while the page listener treats any type other
            // than "video" as an image.
            if ("img".equals(imageEntities.get(clickPosition).getFileType())) {
                //当前显示的图片
                tvFinish.setVisibility(View.VISIBLE);
                tvEdit.setVisibility(View.GONE);
                currentType = "image";
                // For an image the finish button is enabled only when something is already
                // selected.
                if (selectedImageEntities != null && selectedImageEntities.size() > 0) {
                    tvFinish.setClickable(true);
                    tvFinish.setBackground(getResources().getDrawable(R.drawable.shape_bg_radius_2_00cccc));
                    tvFinish.setText("完成(" + selectedImageEntities.size() + ")");
                } else {
                    tvFinish.setClickable(false);
                    tvFinish.setBackground(getResources().getDrawable(R.drawable.shape_bg_radius_2_bcdada));
                }
                ivSelect.setVisibility(View.VISIBLE);
                if (imageEntities.get(clickPosition).isSelected()) {
                    ivSelect.setImageResource(R.mipmap.selected);
                }
            } else {
                //当前显示的视频
                tvEdit.setVisibility(View.VISIBLE);
                // Same length gate as in the page listener: a short video can be finished
                // directly, a long one only offers the edit button and the limit text.
                if (MAX_DURATION > currentVideoDuration) {
                    tvFinish.setVisibility(View.VISIBLE);
                    tvText.setVisibility(View.GONE);
                    tvEdit.setVisibility(View.VISIBLE);
                    btnEdit.setVisibility(View.GONE);
                } else {
                    tvFinish.setVisibility(View.GONE);
                    tvText.setVisibility(View.VISIBLE);
                    tvEdit.setVisibility(View.GONE);
                    btnEdit.setVisibility(View.VISIBLE);
                }
                currentType = "video";
                // For a video this is reversed: finish is enabled only while no images are
                // selected, so a video is never sent together with images.
                if (selectedImageEntities != null && selectedImageEntities.size() > 0) {
                    tvFinish.setClickable(false);
                    tvFinish.setBackground(getResources().getDrawable(R.drawable.shape_bg_radius_2_bcdada));
                    tvFinish.setText("完成(" + selectedImageEntities.size() + ")");
                } else {
                    tvFinish.setClickable(true);
                    tvFinish.setBackground(getResources().getDrawable(R.drawable.shape_bg_radius_2_00cccc));
                }
                ivSelect.setVisibility(View.GONE);
            }
        } else {
            //选择好后直接预览
            if (selectedImageEntities != null) {
                imageEntities.addAll(selectedImageEntities);
                ivSelect.setVisibility(View.GONE);
                currentType = "preview";
            }
        }
        //加载完成之后选择好的图片或者视频显示
        if (selectedImageEntities != null && selectedImageEntities.size() > 0) {
            selectRecycler.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            tvFinish.setText("完成(" + selectedImageEntities.size() + ")");
            selectedImageAdapter.setSelectedImages(selectedImageEntities);
            if (clickPosition != -1 && allImageEntities != null) {
                FileCloudEntity fileCloudEntity = allImageEntities.get(clickPosition);
                for (int i = 0; i < selectedImageEntities.size(); i++) {
                    if (fileCloudEntity.getFileUrl().equals(selectedImageEntities.get(i).getFileUrl())) {
                        selectedImageAdapter.setSelectedPosition(i);
                        break;
                    }
                }
            } else {
                // In preview mode page 0 and strip entry 0 are the same item.
                selectedImageAdapter.setSelectedPosition(0);
            }
            selectedImageAdapter.notifyDataSetChanged();
        }
    }

    //初始化图片展示 viewPager
    private void initViewPager() {
        previewPagerAdapter = new PreviewPagerAdapter(imageEntities, this);
        viewpager.setAdapter(previewPagerAdapter);
        //如果有图片被点击
        if (clickPosition != -1 && imageEntities != null) {
            tvCount.setText((clickPosition + 1) + "/" + imageEntities.size());
            viewpager.setCurrentItem(clickPosition); // 显示点击图片
        } else {
            // Returning here also skips registering the page listener and the video click
            // listener.
            if (imageEntities == null)
                return;
            tvCount.setText(1 + "/" + imageEntities.size());
            viewpager.setCurrentItem(0); // 显示第一张
        }
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                tvCount.setText((i + 1) + "/" + imageEntities.size());
                FileCloudEntity fileCloudEntity = imageEntities.get(i);
                boolean isSelected = fileCloudEntity.isSelected();
                String fileType = fileCloudEntity.getFileType();
                currentVideoDuration = fileCloudEntity.getDuration();
                currentFilePath = fileCloudEntity.getFileUrl();
                if (isSelected) {
                    ivSelect.setImageResource(R.mipmap.selected);
                } else {
                    //切换到的是否是已经选择好的图片
                    ivSelect.setImageResource(R.mipmap.not_selected);
                }
                if ("video".equals(fileType)) {
                    ivSelect.setVisibility(View.GONE);
                    // When the caller disallows video, a notice is shown and finish is disabled
                    // whatever the duration check below makes visible.
                    if (!canChooseVideo) {
                        unChooseVideo.setVisibility(View.VISIBLE);
                        tvFinish.setClickable(false);
                        tvFinish.setBackground(getResources().getDrawable(R.drawable.shape_bg_radius_2_bcdada));
                    } else {
                        unChooseVideo.setVisibility(View.GONE);
                        if (selectedImageEntities != null && selectedImageEntities.size() > 0) {
                            tvFinish.setClickable(false);
                            tvFinish.setBackground(getResources().getDrawable(R.drawable.shape_bg_radius_2_bcdada));
                        } else {
                            tvFinish.setClickable(true);
                            tvFinish.setBackground(getResources().getDrawable(R.drawable.shape_bg_radius_2_00cccc));
                        }
                    }
                    if (MAX_DURATION > currentVideoDuration) {
                        tvFinish.setVisibility(View.VISIBLE);
                        tvText.setVisibility(View.GONE);
                        tvEdit.setVisibility(View.VISIBLE);
                        btnEdit.setVisibility(View.GONE);
                    } else {
                        tvFinish.setVisibility(View.GONE);
                        tvText.setVisibility(View.VISIBLE);
                        tvEdit.setVisibility(View.GONE);
                        btnEdit.setVisibility(View.VISIBLE);
                    }
                    currentType = "video";
                } else {
                    tvEdit.setVisibility(View.GONE);
                    tvFinish.setVisibility(View.VISIBLE);
                    // The select toggle is shown only in click mode; preview mode keeps it hidden.
                    if (clickPosition != -1)
                        ivSelect.setVisibility(View.VISIBLE);
                    unChooseVideo.setVisibility(View.GONE);
                    if (selectedImageEntities != null && selectedImageEntities.size() > 0) {
                        tvFinish.setClickable(true);
                        tvFinish.setBackground(getResources().getDrawable(R.drawable.shape_bg_radius_2_00cccc));
                    } else {
                        tvFinish.setClickable(false);
                        tvFinish.setBackground(getResources().getDrawable(R.drawable.shape_bg_radius_2_bcdada));
                    }
                    // Non-video pages are "image" in click mode and "preview" otherwise, which
                    // decides which list finish returns.
                    currentType = clickPosition != -1 ? "image" : "preview";
                }
                pageSelectedPosition = i;
                // Keeps the strip highlight in step with the page. In click mode the strip entry
                // is found by URL, and -1 clears the highlight for an unselected item. In preview
                // mode the pager list is a copy of the selection, so page i is strip entry i.
                if (selectedImageEntities != null && selectedImageEntities.size() > 0) {
                    if (clickPosition != -1 && allImageEntities != null) {
                        // allImageEntities and imageEntities share order in click mode, so index i
                        // names the same item in both.
                        FileCloudEntity fileCloudEntity1 = allImageEntities.get(i);
                        if (fileCloudEntity1.isSelected()) {
                            for (int j = 0; j < selectedImageEntities.size(); j++) {
                                if (fileCloudEntity1.getFileUrl().equals(selectedImageEntities.get(j).getFileUrl())) {
                                    selectedImageAdapter.setSelectedPosition(j);
                                    selectRecycler.scrollToPosition(j);
                                    break;
                                }
                            }
                        } else {
                            selectedImageAdapter.setSelectedPosition(-1);
                        }
                    } else {
                        selectedImageAdapter.setSelectedPosition(i);
                        selectRecycler.scrollToPosition(i);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Tapping a video page in the adapter calls onVideoClick, which opens the player overlay.
        previewPagerAdapter.setOnVideoClickListener(this);
    }

    @Override
    public void onVideoClick(FileCloudEntity fileCloudEntity) {
        relatVideo.setVisibility(View.VISIBLE);
        initVideo(fileCloudEntity.getFileUrl());
        initListener();
    }

    @OnClick({R.id.iv_preview_back, R.id.iv_preview_select, R.id.tv_edit, R.id.tv_finish, R.id.iv_close_video, R.id.btn_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_preview_back:
                finish();
                break;
            case R.id.iv_preview_select:
                // Toggles selection of the current page's item and updates the strip and finish
                // button to match.
                FileCloudEntity fileCloudEntity = imageEntities.get(pageSelectedPosition);
                if (fileCloudEntity.isSelected()) {
                    fileCloudEntity.setSelected(false);
                    ivSelect.setImageResource(R.mipmap.not_selected);
                    if (selectedImageEntities != null && selectedImageEntities.size() > 0) {
                        for (int i = 0; i < selectedImageEntities.size(); i++) {
                            // Entries are matched by file URL and only the first match is removed;
                            // the strip highlight is cleared.
                            if (selectedImageEntities.get(i).getFileUrl().equals(fileCloudEntity.getFileUrl())) {
                                selectedImageEntities.remove(i);
                                selectedImageAdapter.setSelectedPosition(-1);
                                break;
                            }
                        }
                        // Removing the last item hides the strip and disables finish; otherwise
                        // the label shows count over limit, e.g. "完成(2/9)".
                        if (selectedImageEntities.size() <= 0) {
                            selectRecycler.setVisibility(View.GONE);
                            viewLine.setVisibility(View.GONE);
                            tvFinish.setClickable(false);
                            tvFinish.setText("完成");
                            tvFinish.setBackground(getResources().getDrawable(R.drawable.shape_bg_radius_2_bcdada));
                        } else {
                            tvFinish.setText("完成(" + selectedImageEntities.size() + "/" + maxChooseImgs + ")");
                            tvFinish.setBackground(getResources().getDrawable(R.drawable.shape_bg_radius_2_00cccc));
                        }
                    }
                } else {
                    // A null incoming selection is replaced here so the add below has a list.
                    if (selectedImageEntities == null) {
                        selectedImageEntities = new ArrayList<>();
                    }
                    //还未选择图片
                    if (selectedImageEntities != null && selectedImageEntities.size() >= maxChooseImgs) {
                        ToastUtil.show(this, "已到选择上限");
                        return;
                    }
                    fileCloudEntity.setSelected(true);
                    ivSelect.setImageResource(R.mipmap.selected);
                    selectedImageEntities.add(fileCloudEntity);
                    selectRecycler.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.VISIBLE);
                    tvFinish.setClickable(true);
                    tvFinish.setBackground(getResources().getDrawable(R.drawable.shape_bg_radius_2_00cccc));
                    tvFinish.setText("完成(" + selectedImageEntities.size() + "/" + maxChooseImgs + ")");
                    // The new item is appended, so it is highlighted and scrolled to at the end of
                    // the strip.
                    selectedImageAdapter.setSelectedPosition(selectedImageEntities.size() - 1);
                    selectRecycler.scrollToPosition(selectedImageEntities.size() - 1);
                }
                // The adapter gets the list again because selectedImageEntities may have just been
                // created.
                selectedImageAdapter.setSelectedImages(selectedImageEntities);
                selectedImageAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_edit:
                // Opens the cutter on the current page's file; the result comes back in
                // onActivityResult under code 8322.
                startActivityForResult(new Intent(this, TCVideoCutterActivity.class)
                        .putExtra("key_video_editer_path", currentFilePath), 8322);
                break;
            case R.id.tv_finish:
                // The same bundle received in the intent is cleared and reused as the result
                // container.
                bundle.clear();
                if ("video".equals(currentType)) {
                    // A video goes to publishing with the current page's file and cover paths
                    // instead of being returned to the caller.
                    FileCloudEntity fc = imageEntities.get(pageSelectedPosition);
                    Intent intent = new Intent(getApplicationContext(), TCVideoPublisherActivity.class);
                    intent.putExtra("type", TCVideoPublisherActivity.TYPE_EDIT);
                    intent.putExtra("path", fc.getFileUrl());
                    intent.putExtra("coverpath", fc.getShowPicUrl());
                    startActivityForResult(intent, TCVideoPublisherActivity.REQUEST_PUBLISH);
                } else {
                    // "image" returns the edited selection, "preview" returns the list paged here;
                    // the caller receives it under result code 20533.
                    if ("image".equals(currentType)) {
                        bundle.putSerializable("selected_images", (Serializable) selectedImageEntities);
                    } else if ("preview".equals(currentType)) {
                        bundle.putSerializable("selected_images", (Serializable) imageEntities);
                    }
                    setResult(20533, new Intent().putExtra("selected_images", bundle));
                    finish();
                }
                break;
            case R.id.iv_close_video:
                //关闭视频窗口
                relatVideo.setVisibility(View.GONE);
                videoView.stopPlayback();
                break;
            case R.id.btn_edit:
                startActivityForResult(new Intent(this, TCVideoCutterActivity.class)
                        .putExtra("key_video_editer_path", currentFilePath), 8322);
                break;
        }
    }

    /**
     * Tap handler for the overlay: pause while playing, resume after completion, otherwise start;
     * the dim background and play icon follow the state.
     */
    private void initListener() {
        relatVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 如果播放器正在播放，点击  则暂停，显示暂停按钮图标
                if (videoView.isPlaying()) {
                    videoView.pause();
                    state = PAUSE;
                    relatVideo.setBackgroundColor(0x66000000);
                    ivPlayer.setVisibility(View.VISIBLE);
                } else {
                    // 播放状态完成时，点击重新播放
                    if (state == COMPLETE) {
                        // COMPLETE is checked first so a finished video uses resume instead of
                        // start.
                        videoView.resume();
                        state = PLAY;
                        relatVideo.setBackgroundColor(0x00000000);
                        ivPlayer.setVisibility(View.GONE);

                    } else {
                        // 除了点击暂停的视频，则进行播放
                        videoView.start();
                        state = PLAY;
                        relatVideo.setBackgroundColor(0x00000000);
                        ivPlayer.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Plays a local file path. Start is also called from the prepared callback, which is where
     * state becomes PLAY and the overlay clears.
     */
    private void initVideo(String url) {
        File file = new File(url);
        videoView.setVideoPath(file.getAbsolutePath());
        videoView.setMediaController(new MediaController(this));
        videoView.start();
        videoView.requestFocus();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.start();
                state = PLAY;
                relatVideo.setBackgroundColor(0x00000000);
                ivPlayer.setVisibility(View.GONE);
            }
        });
        // On completion the overlay dims and shows the play icon, and the COMPLETE state makes the
        // next tap call resume.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                state = COMPLETE;
                relatVideo.setBackgroundColor(0x66000000);
                ivPlayer.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a cutter launch (code 8322) that ends with RESULT_PUBLISH closes this screen,
        // passing the cutter's data back to the caller when present.
        if (resultCode == TCVideoPublisherActivity.RESULT_PUBLISH && requestCode == 8322) {
            //带回视频页面的结果并关闭
            if (data != null) {
                setResult(TCVideoPublisherActivity.RESULT_PUBLISH, data);
            }
            finish();
        }
    }

}
