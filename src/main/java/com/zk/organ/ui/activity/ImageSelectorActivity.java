/*
 * Lets the user pick images from local storage, grouped into folders, and returns the picks to the
 * caller; videos are involved when the "canChooseVideo" extra is true. onCreate reads the limits
 * from the launching intent, wires both recyclers, starts the local scan and collapses the folder
 * list. The scan callback posts the folder list to a Handler, which fills the folder list and
 * shows the first folder's images in the grid. Selection changes come back through onImageSelect
 * to relabel the done and preview buttons. Done, or a result forwarded from the preview screen, is
 * returned to the caller before finishing.
 */
package com.zk.organ.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zk.organ.R;
import com.zk.organ.trunk.entity.FileCloudEntity;
import com.zk.organ.trunk.entity.Folder;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.adapte.FolderAdapter;
import com.zk.organ.ui.adapte.ImageSelectorAdapter;
import com.zk.organ.video.videopublish.TCVideoPublisherActivity;
import com.zk.organ.view.util.ImageLoadForLocal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImageSelectorActivity extends BaseActivity
        implements FolderAdapter.OnNameClickListener,
        ImageSelectorAdapter.OnImageSelectListener, ImageSelectorAdapter.OnImageClickListener {
    /**
     * 供预览页共享的当前图片集合
     */
    public static List<FileCloudEntity> allImages;
    /**
     * Only getImagePaths fills this from the adapter, so it stays null until done or preview is
     * pressed; both of those paths call getImagePaths first.
     */
    private List<FileCloudEntity> selectedImages;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.recycler)
    RecyclerView imageRecycler;
    @BindView(R.id.masking)
    View masking;
    @BindView(R.id.folder_recycler)
    RecyclerView folderRecycler;
    @BindView(R.id.tv_folder)
    TextView tvFolder;
    @BindView(R.id.relat_choose_folder)
    RelativeLayout relatChooseFolder;
    @BindView(R.id.tv_preview)
    TextView tvPreview;

    private FolderAdapter folderAdapter;
    private ImageSelectorAdapter imageSelectorAdapter;
    /**
     * Reused for every outgoing intent; each use clears it first so no key from an earlier launch
     * is carried along.
     */
    private Bundle bundle = new Bundle();

    /**
     * True from the moment the folder list starts sliding in; openFolder and closeFolder check it
     * so a repeated tap never starts a second slide in the same direction.
     */
    private boolean isOpenFolder;
    private int maxChooseImgs;
    private long length;
    private boolean canChooseVideo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_selector_layout);
        ButterKnife.bind(this);
        StringUtil.setWindowStatusBarColor(this, R.color.c_e6e6e6);
        // Read before initRecycler, which hands them to the grid adapter; the max defaults to 9,
        // video to false, and the long from "canChooseIMG" to 0.
        maxChooseImgs = getIntent().getIntExtra("max_choose_imgs", 9);
        canChooseVideo = getIntent().getBooleanExtra("canChooseVideo", false);
        length = getIntent().getLongExtra("canChooseIMG", 0);
        initRecycler();
        loadLocalImage();
        // The folder list starts collapsed; hideFolderList defers its work until the recycler is
        // laid out so its height is known.
        hideFolderList();
    }

    private void initRecycler() {
        LinearLayoutManager linearManager = new LinearLayoutManager(this);
        linearManager.setOrientation(LinearLayoutManager.VERTICAL);
        folderRecycler.setLayoutManager(linearManager);
        folderAdapter = new FolderAdapter(this);
        folderRecycler.setAdapter(folderAdapter);
        folderAdapter.setOnNameClickListener(this);

        // Four-column grid; the adapter gets the max count, the long value and the video flag, and
        // this activity listens for both selection changes and taps.
        GridLayoutManager gridManager = new GridLayoutManager(this, 4);
        imageRecycler.setLayoutManager(gridManager);
        imageSelectorAdapter = new ImageSelectorAdapter(this);
        imageSelectorAdapter.setMaxCount(maxChooseImgs);
        imageSelectorAdapter.setSizeView(length);
        imageSelectorAdapter.setCanChooseVideo(canChooseVideo);
        imageRecycler.setAdapter(imageSelectorAdapter);
        imageSelectorAdapter.setOnImageSelectListener(this);
        imageSelectorAdapter.setOnImageClickListener(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_sure, R.id.masking, R.id.relat_choose_folder, R.id.tv_preview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.masking:
                closeFolder();
                break;
            case R.id.relat_choose_folder:
                if (isOpenFolder) {
                    closeFolder();
                } else {
                    openFolder();
                }
                break;
            case R.id.tv_preview:
                getImagePaths();
                // Opens preview with only the current selection, without a click position or
                // request code, so its result never reaches onActivityResult.
                bundle.clear();
                bundle.putSerializable("selected_images", (Serializable) selectedImages);
                startActivity(new Intent(this, ImageSelectorPreviewActivity.class)
                        .putExtra("selected_images", bundle));
                break;
            case R.id.tv_sure:
                getImagePaths();
                bundle.clear();
                bundle.putSerializable("selected_images", (Serializable) selectedImages);
                // Returns the selection wrapped in a Bundle under "selected_images" with code
                // 20533, the same code onActivityResult accepts from the preview screen.
                setResult(20533, new Intent().putExtra("selected_images", bundle));
                finish();
                break;
        }
    }

    @Override
    public void onClickName(List<FileCloudEntity> images) {
        // Runs when a folder name is tapped: the grid switches to that folder's images and the
        // list slides closed.
        imageSelectorAdapter.setImages(images);
        imageSelectorAdapter.notifyDataSetChanged();
        closeFolder();
    }

    @Override
    public void onImageSelect(int selectCount, int maxCount) {
        // Example: 3 of 9 selected shows 完成(3/9) and 预览(3) and makes both clickable; at 0 both
        // revert to plain labels and stop taking clicks.
        if (selectCount > 0) {
            tvSure.setText("完成(" + selectCount + "/" + maxCount + ")");
            tvSure.setClickable(true);
            tvSure.setTextColor(getResources().getColor(R.color.c_00cccc));
            tvPreview.setText("预览(" + selectCount + ")");
            tvPreview.setClickable(true);
        } else {
            tvSure.setText("完成");
            tvSure.setClickable(false);
            tvSure.setTextColor(getResources().getColor(R.color.c_bcdada));
            tvPreview.setText("预览");
            tvPreview.setClickable(false);
        }
    }

    /**
     * Created with the activity on the main thread's looper, so the scan result is applied to the
     * adapters there, whatever thread the callback runs on.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // what 0 is the only message sent, by loadLocalImage; the list must hold at
                    // least one folder, since the first is marked selected and its images fill the
                    // grid.
                    List folders = (List) msg.getData().get("msg");
                    ((Folder) folders.get(0)).setSelected(true);
                    folderAdapter.setFolders(folders);
                    folderAdapter.notifyDataSetChanged();
                    imageSelectorAdapter.setImages(((Folder) folders.get(0)).getImages());
                    break;

                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    /**
     * 加载图集列表
     */
    private void loadLocalImage() {
        // The callback only wraps the folder list in a Bundle under "msg" and posts it to handler;
        // canChooseVideo is passed on to the loader.
        ImageLoadForLocal.loadImageForSDCard(this,
                new ImageLoadForLocal.DataCallback() {
                    @Override
                    public void onSuccess(ArrayList<Folder> folders) {
                        Message msg = new Message();
                        msg.what = 0;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("msg", folders);
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }
                }, canChooseVideo);
    }

    /**
     * 加载已选图片数据
     */
    public void getImagePaths() {
        // Reads the adapter's current selection; called right before each bundle is built so it
        // reflects the latest taps.
        selectedImages = imageSelectorAdapter.getSelectedImages();
    }

    /**
     * 图集列表页默认不显示
     */
    private void hideFolderList() {
        // Posted so it runs after layout, when getHeight is no longer 0; the list is moved down by
        // its own height, the start point openFolder animates from.
        folderRecycler.post(new Runnable() {
            @Override
            public void run() {
                folderRecycler.setTranslationY(folderRecycler.getHeight());
                folderRecycler.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 打开选择图集页面
     */
    private void openFolder() {
        if (!isOpenFolder) {
            // The mask appears at once, so a tap outside the list hits the masking case and closes
            // it.
            masking.setVisibility(View.VISIBLE);

            // Slides from its height to 0 over 300 ms; visibility is restored in onAnimationStart
            // because hideFolderList left the list GONE.
            ObjectAnimator ani = ObjectAnimator.ofFloat(folderRecycler, "translationY", folderRecycler.getHeight(), 0)
                    .setDuration(300);
            ani.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    folderRecycler.setVisibility(View.VISIBLE);
                }
            });
            ani.start();
            // Set when the slide starts, not when it ends, so a tap mid-animation goes to
            // closeFolder.
            isOpenFolder = true;
        }
    }

    /**
     * 关闭选择图集页面
     */
    private void closeFolder() {
        if (isOpenFolder) {
            masking.setVisibility(View.GONE);

            // Reverse slide; GONE is applied only in onAnimationEnd so the list stays visible
            // while moving out.
            ObjectAnimator ani = ObjectAnimator.ofFloat(folderRecycler, "translationY", 0, folderRecycler.getHeight())
                    .setDuration(300);
            ani.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    folderRecycler.setVisibility(View.GONE);
                }
            });
            ani.start();
            isOpenFolder = false;
        }
    }

    @Override
    public void onImageClick(int index, List<FileCloudEntity> images, List<FileCloudEntity> selectedImages, boolean isProductAll) {
        // A tap on a video is refused with a toast unless isProductAll is true; otherwise preview
        // opens at the tapped index with the whole list in allImages and the selection in the
        // bundle.
        if ("video".equals(images.get(index).getFileType()) && !isProductAll) {
            ToastUtil.show(this, "选择图片时，不可选择视频");
            return;
        } else {
            bundle.clear();
            allImages = images;
            bundle.putSerializable("selected_images", (Serializable) selectedImages);
            startActivityForResult(
                    new Intent(ImageSelectorActivity.this, ImageSelectorPreviewActivity.class)
                            .putExtra("selected_images", bundle)
                            .putExtra("click_position", index)
                            .putExtra("max_choose_imgs", maxChooseImgs)
                            .putExtra("canChooseVideo", isProductAll)
                    , 20532);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the preview started by onImageClick (request 20532) is handled; a 20533 or publish
        // result with data goes straight to this activity's caller and the picker closes, while
        // any other code, or null data, leaves it open.
        if (requestCode == 20532) {
            if (resultCode == 20533) {
                if (data != null) {
                    setResult(20533, data);
                    finish();
                }
            } else if (resultCode == TCVideoPublisherActivity.RESULT_PUBLISH) {
                if (data != null) {
                    setResult(TCVideoPublisherActivity.RESULT_PUBLISH, data);
                    finish();
                }
            }
        }
    }
}
