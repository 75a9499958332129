/*
 * Edits or deletes a child's existing result record. It reads the record and the child from the
 * launching intent and shows the record's pictures in a three-column grid. Each picture or video
 * the user adds is uploaded to cloud storage as soon as it is picked, and every finished upload is
 * appended to photoUrl. Saving is requested by the save button or the back dialog and is sent only
 * once photoUrl and the adapter hold the same number of entries. The upload callbacks, the
 * presenter callbacks and the save path share the flags submitAfterUpload and showCosPath, so each
 * of them re-checks that state instead of assuming an order.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.zk.organ.R;
import com.zk.organ.local.DeleteFileCloud;
import com.zk.organ.local.ProgressFileCloud;
import com.zk.organ.local.UpdateFileCloud;
import com.zk.organ.present.ChildDataSource;
import com.zk.organ.present.ChildResultInterface;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.entity.ChildEntity;
import com.zk.organ.trunk.entity.ChildResultEntity;
import com.zk.organ.trunk.entity.FileCloudEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.Constant;
import com.zk.organ.trunk.util.CustomDialog;
import com.zk.organ.trunk.util.ProgressDialog;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.adapte.UpdateImageAdapter;
import com.zk.organ.ui.listener.CosPutObjectPort;
import com.zk.organ.ui.view.RecyclerItemDecoration;
import com.zk.organ.video.videopublish.TCVideoPublisherActivity;
import com.zk.organ.video.videoupload.TXUGCPublishTypeDef;
import com.zk.organ.view.util.ListPickUtil;
import com.zk.organ.view.util.TimePickUtil;
import com.zk.organ.view.wheel.listener.OnOptionsSelectListener;
import com.zk.organ.view.wheel.province.ParentTypeEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @Description: 编辑学生成果展示
 */

public class EditChildResultActivity extends BasePhotoActivity implements ResultInterface.ByParentPresenter, ChildResultInterface.IsChildResultInterface, ChildResultInterface.RemoveChildHarvestResultInterface, UpdateImageAdapter.OnDeleteImageListener, UpdateImageAdapter.OnItemClickListener {
    @BindView(R.id.frame_left_back)
    FrameLayout frameLeftBack;
    @BindView(R.id.iv_left_back)
    ImageView ivLeftBack;

    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.et_result_info_install)
    EditText etResultInfoInstall;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_type_info)
    TextView tvTypeInfo;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.linear_check)
    LinearLayout linearCheck;
    @BindView(R.id.ll_type_time)
    LinearLayout llTypeTime;
    @BindView(R.id.ll_type)
    LinearLayout llType;
    /**
     * Replaced as a whole by byParentResult. onListener indexes into it with the picker's
     * first-column position, so the list that is shown and the list that is indexed must be the
     * same one.
     */
    private List<ParentTypeEntity> typeList = new ArrayList<>();
    private TimePickUtil timePickUtil;
    private UserDataSource dataSource;
    /**
     * Stays null until the user picks a classification, and is passed to saveChildResult as it is,
     * so a record saved without a new pick sends null here.
     */
    private String typeSelValue;
    private ChildResultEntity resultEntity;
    /**
     * harvestType decides both the upload folder (cosPath) and which classification list ll_type
     * requests; resultId identifies the record for saving and deleting.
     */
    private String resultId, harvestType;
    @BindView(R.id.sdv_child_img)
    SimpleDraweeView sdvChildImg;
    @BindView(R.id.tv_child_name)
    TextView tvChildName;

    /**
     * Starts as the record's value, but updateChildResult recomputes it from the checkbox on every
     * call, so the checkbox is what gets saved.
     */
    private String isOpen;
    private List<FileCloudEntity> childResultPicEntities;
    private String childId;
    /**
     * Handed straight to the adapter. It is created only when the record has at least one picture,
     * so the adapter can receive null.
     */
    private List<FileCloudEntity> initImageEntities;
    private UpdateImageAdapter updateImageAdapter;

    private static final int MAX_IMAGE_COUNT = 9;
    /**
     * Recomputed in onAddItemClick as 9 minus the pictures already in the grid, e.g. 4 shown
     * leaves 5.
     */
    private int maxImages = MAX_IMAGE_COUNT;//最大的图片选取张数
    /**
     * Video may be chosen only when the grid is empty.
     */
    private boolean canChooseVideo;
    private String userId;
    private ChildDataSource childDataSource;
    private CustomDialog customDialog;
    /**
     * Set by the save tap or the back dialog's confirm, and cleared by onSuccessNext, onError and
     * a failed upload. While it is true, every completed upload retries the save.
     */
    private boolean submitAfterUpload;
    /**
     * Local path of the cover image of the last picked local video. It is uploaded only after the
     * video itself has succeeded.
     */
    private String videoThumbPath;
    private ChildEntity childEntity;
    /**
     * Non-null only while a video cover upload is in flight. onRequestLocal uses it to tell the
     * cover's callback apart from a normal upload.
     */
    private String showCosPath;
    @BindView(R.id.title_all_layout)
    LinearLayout titleAllLayout;
    @BindView(R.id.titleInfo)
    TextView titleInfo;
    @BindView(R.id.checkbox)
    CheckBox checkBox;
    /**
     * Shared by the save flow and the delete flow, so whichever callback finishes dismisses it.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: views are bound before initData writes into them, listeners are
        // registered before any request, and initView runs after initData because cosPath needs
        // harvestType and the adapter needs initImageEntities.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_child_result_layout);
        ButterKnife.bind(this);
        progressDialog = new ProgressDialog(this);
        init();
        initData();
        initView();
        initDailog();
    }

    private void init() {
        childDataSource = ChildDataSource.getInstance();
        dataSource = UserDataSource.getInstance();
        // Registers this activity on the shared singletons as the listener for classification
        // lists, harvest removal and result saving.
        dataSource.setResultParent(this);
        childDataSource.setResultRemoveChildHarvest(this);
        childDataSource.setResultSaveChildScore(this);
        timePickUtil = new TimePickUtil(this);
        // Picked dates reach time and tvTime through onTimeSelectListener.
        timePickUtil.setSelClick(onTimeSelectListener);
    }

    private void initData() {
        // Either extra may be absent; its block below is then skipped and the matching fields stay
        // null.
        childEntity = (ChildEntity) getIntent().getSerializableExtra("singleChildEntity");
        resultEntity = getIntent().getParcelableExtra("resultEntity");
        if (resultEntity != null) {
            // The delete action is offered only when an existing record was passed in.
            tvDelete.setVisibility(View.VISIBLE);
            resultId = resultEntity.getId();
            harvestType = resultEntity.getHarvestType();
            String harvestDate = resultEntity.getHarvestDate();
            String remark = resultEntity.getRemark();
            String classificationName = resultEntity.getClassificationName();
            isOpen = resultEntity.getIsOpen();
            tvTypeInfo.setText(classificationName);
            // The stored date is reformatted for display here, and updateChildResult converts it
            // back with getMDS when saving.
            time = StringUtil.getYMD(harvestDate);
            tvTime.setText(time);
            etResultInfoInstall.setText(remark);
            childResultPicEntities = resultEntity.getChildrenHarvestPics();
            if (childResultPicEntities != null && childResultPicEntities.size() > 0 && initImageEntities == null) {
                initImageEntities = new ArrayList<>();
            }
            /*是否发布到家长端显示*/
            if ("Y".equals(isOpen)) {
                checkBox.setChecked(true);
            } else if ("N".equals(isOpen)) {
                checkBox.setChecked(false);
            }
            // Each stored picture goes into both the adapter list and photoUrl at the same index.
            // Equal sizes let an unchanged record save at once, and equal positions let
            // onDeleteImage use one index for both lists.
            if (childResultPicEntities != null) {
                for (int i = 0; i < childResultPicEntities.size(); i++) {
                    FileCloudEntity fileCloudEntity = childResultPicEntities.get(i);
                    initImageEntities.add(fileCloudEntity);
                    photoUrl.add(fileCloudEntity);
                }
            }

        }
        if (childEntity != null) {
            String childrenImg = childEntity.getChildrenImg();
            String name = childEntity.getName();
            childId = childEntity.getId();

            // The child's stored image name is appended to a fixed base address.
            sdvChildImg.setImageURI(Uri.parse("https://cdn.example/" + childrenImg));
            tvChildName.setText(name);
        }
    }

    private void initView() {
        userId = SPUtils.getSp(this, "UserID");
        // Every upload on this screen goes under userId/harvestType/. If no record was passed,
        // Java string concatenation puts the text "null" in place of harvestType.
        cosPath = userId + "/" + harvestType + "/";
        titleInfo.setText(R.string.edit_result);
        tvNext.setText(R.string.save);
        tvNext.setVisibility(View.VISIBLE);

        // Three columns. The decoration receives the same column count, and nested scrolling is
        // off so the grid scrolls with its parent.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recycler.setNestedScrollingEnabled(false);
        recycler.addItemDecoration(new RecyclerItemDecoration(16, 3));
        recycler.setLayoutManager(layoutManager);
        updateImageAdapter = new UpdateImageAdapter(this);
        updateImageAdapter.setImagePaths(initImageEntities);
        recycler.setAdapter(updateImageAdapter);

        updateImageAdapter.setOnItemClickListener(this);
        updateImageAdapter.setOnDeleteImageListener(this);

    }

    @Override
    public void onAddItemClick() {
        // Example: 4 entries in the grid disables video and allows 5 more pictures. An empty grid
        // allows video, and maxImages keeps whatever value it last had.
        List<FileCloudEntity> imageEntits = updateImageAdapter.getImageEntits();
        if (imageEntits != null && imageEntits.size() > 0) {
            canChooseVideo = false;
            maxImages = MAX_IMAGE_COUNT - imageEntits.size();
        } else {
            canChooseVideo = true;
        }
        chooseCameraDialog(canChooseVideo);
        setMaxImages(maxImages);
        setCanChooseVideo(canChooseVideo);
    }

    @Override
    public void onImageItemClick(int position, List<FileCloudEntity> fileCloudEntities) {
        if (fileCloudEntities == null) {
            return;
        }
        //调整资源展示
        Intent intent = new Intent(this, PhotoVideoViewActivity.class);
        // The cast requires the adapter's list to be an ArrayList; any other List type throws
        // ClassCastException here.
        intent.putParcelableArrayListExtra("Entity", (ArrayList<? extends Parcelable>) fileCloudEntities);
        intent.putExtra("click_position", position);
        intent.putExtra("remark", "");
        startActivity(intent);
    }


    @Override
    public void onDeleteImage(FileCloudEntity fileCloudEntity, int position) {
        // photoUrl gets an entry only once its upload succeeds. A position past its end means the
        // picture is still uploading and cannot be deleted yet.
        if (photoUrl.size() <= position) {
            ToastUtil.show(this, R.string.load_ing);
            return;
        }
        // The adapter entry is removed first. The photoUrl entry at the same position then decides
        // how the stored copy is removed.
        updateImageAdapter.deleteImage(fileCloudEntity, position);
        updateImageAdapter.notifyDataSetChanged();
        FileCloudEntity fileEntity = photoUrl.get(position);
        // A video entry is only dropped from photoUrl here. A picture's removal goes to
        // DeleteFileCloud with the cosPutDelObjectPort callback.
        if ("video".equals(fileEntity.getFileType())) {
            photoUrl.remove(fileEntity);
        } else {
            //删除图片
            DeleteFileCloud deleteFileCloud = new DeleteFileCloud();
            deleteFileCloud.delCloudObj(this, fileEntity.getFilePath(), cosPutDelObjectPort);
        }

    }

    /**
     * Built once from onCreate. Confirming shows the progress dialog and requests removal of
     * resultId, and the outcome arrives in removeChildHarvestSuccess or removeChildHarvestError.
     */
    private void initDailog() {
        if (customDialog == null) {
            customDialog = new CustomDialog(this);
        }
        customDialog.goneTitle();
        customDialog.setContent("请确认是否删除");
        customDialog.setContentColor("#333333");
        customDialog.setSumbit(getResources().getString(R.string.btn_sure));
        customDialog.setSumbitColor("#666666");
        customDialog.setCancel(getResources().getString(R.string.cancel));
        customDialog.setCancelColor("#00cccc");
        customDialog.setClickView(new CustomDialog.CusOnClick() {
            @Override
            public void setClickView(View view) {
                progressDialog.show();
                childDataSource.removeChildHarvest(resultId);
                customDialog.dismiss();
            }
        });

    }


    /**
     * 拍照
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The three checks below are independent if statements, not an else-if chain. The album
        // picker (20531) returns 20533 for a selection and RESULT_PUBLISH for a published video,
        // and each result code takes a different branch.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 8321) {// 拍照
                if (cameraDialog != null) {
                    cameraDialog.dismiss();
                }

                // The camera wrote to mTempPhotoPath. The entry is added before the upload starts,
                // so the upload's index, the last adapter position, points at it.
                File file = new File(mTempPhotoPath);
                // 照片
                addPicture(mTempPhotoPath);
                setPathImg(file.getPath());

            } else if (requestCode == 8320) {// 从相册获取
                if (cameraDialog != null) {
                    cameraDialog.dismiss();
                }
                if (data != null) {
                    Uri uri = data.getData();
                    sendPicByUri(uri);
                }
            }
        }

        if (requestCode == 20531 && resultCode == 20533) {//本地选择相册
            if (cameraDialog != null) {
                cameraDialog.dismiss();
            }

            if (data != null) {
                Bundle bundle = data.getBundleExtra("selected_images");
                // A non-null data intent is expected to carry the "selected_images" bundle;
                // without it, bundle.getSerializable throws.
                List<FileCloudEntity> fileCloudEntities = (List<FileCloudEntity>) bundle.getSerializable("selected_images");
                if (fileCloudEntities != null && fileCloudEntities.size() > 0) {//修改固定位置 不可取
                    // Only the first entry is checked, and for a video only that entry is
                    // uploaded. Its cover path is kept so onRequestLocal can upload it after the
                    // video.
                    if ("video".equals(fileCloudEntities.get(0).fileType)) {// 视频
                        updateImageAdapter.addImageEntity(fileCloudEntities.get(0));
                        String filePath = fileCloudEntities.get(0).getFileUrl();
                        videoThumbPath = fileCloudEntities.get(0).getShowPicUrl();
                        File file = new File(filePath);
                        // Constructed with ".mp4"; onRequestLocal recognises a video by the
                        // returned address ending in .mp4.
                        ProgressFileCloud progressFileCloud = new ProgressFileCloud(".mp4");
                        progressFileCloud.onProgress(this, file.getPath(), cosPath, cosPutObjectPort, proObjectPort, updateImageAdapter.getListSize() - 1);
                    } else {
                        // Pictures missing from disk get a toast and are skipped. Each existing
                        // picture is added and then uploaded, so getListSize() - 1 is that
                        // picture's position.
                        for (int i = 0; i < fileCloudEntities.size(); i++) {
                            FileCloudEntity fileCloudEntity = fileCloudEntities.get(i);
                            String path = fileCloudEntity.getFileUrl();
                            File file = new File(path);
                            if (!file.exists()) {
                                Toast toast = Toast.makeText(this, R.string.cant_find_pictures, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            } else {
                                updateImageAdapter.addImageEntity(fileCloudEntity);
                                setPathImg(file.getAbsolutePath());
                            }
                        }
                    }
                }

            }
        }

        /*录制或编辑上传成功 获取视频信息  拿到路径*/
        if (resultCode == TCVideoPublisherActivity.RESULT_PUBLISH && (requestCode == 8322 || requestCode == 20531)) {
            if (data != null) {
                TXUGCPublishTypeDef.TXPublishResult result = (TXUGCPublishTypeDef.TXPublishResult) data.getSerializableExtra("Entity");
                if (result.retCode == 0) {
                    FileCloudEntity fileCloudEntity = new FileCloudEntity();
                    fileCloudEntity.setFilePath(result.videoId);
                    fileCloudEntity.setFileUrl(result.videoURL);
                    fileCloudEntity.setShowPicUrl(result.coverURL);
                    fileCloudEntity.setFileType("video");
                    updateImageAdapter.addImageEntity(fileCloudEntity);
                    updateImageAdapter.notifyDataSetChanged();
                    photoUrl.add(fileCloudEntity);
                }
            }
        }
    }


    /**
     * Resolves a gallery Uri to a file path through the MediaStore DATA column. When the query
     * returns no cursor, the Uri's own path is used and must exist on disk.
     */
    protected void sendPicByUri(Uri selectedImage) {
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null,
                null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            String picturePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
            cursor.close();
            // Both null and the literal text "null" count as no path.
            if (picturePath == null || picturePath.equals("null")) {
                Toast toast = Toast.makeText(this, R.string.cant_find_pictures, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            addPicture(picturePath);
            setPathImg(picturePath);
        } else {
            File file = new File(selectedImage.getPath());
            if (!file.exists()) {
                Toast toast = Toast.makeText(this, R.string.cant_find_pictures, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            addPicture(file.getAbsolutePath());
            setPathImg(file.getAbsolutePath());
        }
    }

    /** Adds a camera or gallery picture to the grid ahead of its upload. */
    private void addPicture(String path) {
        FileCloudEntity fileCloudEntity = new FileCloudEntity();
        fileCloudEntity.setFileUrl(path);
        fileCloudEntity.setFileType("img");
        updateImageAdapter.addImageEntity(fileCloudEntity);
        updateImageAdapter.notifyDataSetChanged();
    }

    /**
     * The upload index is the last adapter position, so this must run right after the entry is
     * added. Progress messages use that index to update the matching grid cell.
     */
    private void setPathImg(String picturePath) {
        ProgressFileCloud progressFileCloud = new ProgressFileCloud();
        progressFileCloud.onProgress(this, picturePath, cosPath, cosPutObjectPort, proObjectPort, updateImageAdapter.getListSize() - 1);
    }


    /**
     * Handles every successful cloud upload. content is the access URL without a scheme, so
     * Constant.URL_SCHEME is prefixed. An .mp4 is recorded first and then its cover is uploaded under
     * cosPath + "video/". The cover's callback is recognised by showCosPath appearing in content,
     * and only that callback runs updateChildResult for the video.
     */
    private void onRequestLocal(String content, String localPath) {
        if (!StringUtil.isEmpty(showCosPath) && content.contains(showCosPath)) {
            //视频封面返回的路径
            for (FileCloudEntity fileCloudEntity : photoUrl) {
                // The first video entry in photoUrl receives the cover, and the loop stops there.
                if (fileCloudEntity.getFileType().endsWith("video")) {
                    fileCloudEntity.setShowPicPath(localPath);
                    fileCloudEntity.setShowPicUrl(Constant.URL_SCHEME + content);
                    showCosPath = null;
                    updateChildResult();
                    break;
                }
            }
        } else {
            FileCloudEntity fileCloudEntity = new FileCloudEntity();
            fileCloudEntity.setFileUrl(Constant.URL_SCHEME + content);
            fileCloudEntity.setFilePath(localPath);
            if (content.endsWith(".mp4")) {
                fileCloudEntity.setFileType("video");
                // The video is recorded now, but updateChildResult waits for the cover's callback,
                // so a pending save cannot fire before the cover address is known.
                photoUrl.add(fileCloudEntity);

                UpdateFileCloud updateFileCloud = new UpdateFileCloud();
                showCosPath = cosPath + "video/";
                updateFileCloud.cloud(this, videoThumbPath, showCosPath, cosPutObjectPort);
            } else {
                fileCloudEntity.setFileType("img");
                fileCloudEntity.setShowPicUrl(Constant.URL_SCHEME + content);
                fileCloudEntity.setShowPicPath(localPath);
                photoUrl.add(fileCloudEntity);
                // A picture is complete on its own, so a pending save is retried immediately.
                updateChildResult();
            }
        }
    }


    @OnClick({R.id.frame_left_back, R.id.tv_next, R.id.ll_type, R.id.ll_type_time, R.id.et_result_info_install, R.id.tv_delete,R.id.linear_check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frame_left_back:
                onBackFinish();
                break;
            case R.id.tv_next:
                if (!isNet()) {
                    return;
                }
                // Saving is refused only when the adapter's list is null; an empty list still goes
                // through to updateChildResult.
                if (updateImageAdapter != null && updateImageAdapter.getImageEntits() == null) {
                    ToastUtil.show(this, "请选择图片");
                    return;
                }
                submitAfterUpload = true;
                updateChildResult();
                break;
            case R.id.ll_type:
                // Only the "note" and "other" result types have a classification list; any other
                // type makes this row do nothing.
                if ("note".equals(harvestType)) {
                    dataSource.getByParent("", "noteClassify");
                } else if ("other".equals(harvestType)) {
                    dataSource.getByParent("", "otherClassify");
                }
                break;
            case R.id.ll_type_time:
                timePickUtil.setTime();
                break;
            case R.id.et_result_info_install:
                etResultInfoInstall.setCursorVisible(true);
                break;
            case R.id.tv_delete:
                if (customDialog != null && !customDialog.isShowing()) {
                    customDialog.show();
                }
                break;
            case R.id.linear_check:
                // The whole row toggles the checkbox, not only the box itself.
                if (checkBox.isChecked()){
                    checkBox.setChecked(false);
                }else {
                    checkBox.setChecked(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Saving is gated on two things: the user must have asked to save (submitAfterUpload), and
     * every adapter entry must have a matching uploaded entry in photoUrl. Each upload callback calls
     * this method again, so a save requested mid-upload fires from the last completed upload.
     * Example: after a save tap, 3 entries in the adapter and 2 in photoUrl means the progress
     * dialog is shown but nothing is sent yet.
     */
    private void updateChildResult() {
        if (checkBox.isChecked()) {
            // The published flag is taken from the checkbox each time, so later toggles before the
            // save completes still count.
            isOpen = "Y";
        } else {
            isOpen = "N";
        }
        boolean showing = progressDialog.isShowing();
        String userId = SPUtils.getSp(this, "UserID");
        // Shown once per save request. It stays up until onSuccessNext, onError or an upload
        // failure dismisses it.
        if (submitAfterUpload && !showing) {
            progressDialog.show();
        }

        // Example: a record with 2 stored pictures and nothing added has 2 entries in each list,
        // so a save tap sends immediately.
        if (photoUrl.size() == updateImageAdapter.getListSize()) {
            if (submitAfterUpload) {
                String resultInfo = etResultInfoInstall.getText().toString();
                // The displayed date is converted back with getMDS; the photoUrl entries are sent
                // in upload-completion order.
                childDataSource.saveChildResult(userId, resultId, childId, harvestType, StringUtil.getMDS(time), typeSelValue, resultInfo, photoUrl, isOpen);
            }
        }
    }

    private void showType() {
        ListPickUtil listPickUtil = new ListPickUtil(this);
        listPickUtil.setSelClick(onListener);
        // Names are collected in typeList order, so the picker's index maps straight back into
        // typeList.
        List<String> stringList = new ArrayList<>();
        for (ParentTypeEntity parentTypeEntity : typeList) {
            String name = parentTypeEntity.getName();
            stringList.add(name);
        }
        listPickUtil.showPick(stringList);
    }

    @Override
    public void byParentResult(List<ParentTypeEntity> typeList) {
        this.typeList = typeList;
        showType();
    }

    @Override
    public void byParentResultError(Throwable e) {
        // Only TException messages are shown; any other error is silent.
        if (e instanceof TException) {
            ToastUtil.show(this, ((TException) e).getMessage());
        }
    }

    @Override
    public void onSuccessNext(Boolean aBoolean) {
        // The flag is cleared even when the server answers false, so the next upload completion
        // does not resend. Only true sets result 20531 for the caller and closes the page.
        submitAfterUpload = false;
        progressDialog.dismiss();
        if (aBoolean) {
            setResult(20531);
            finish();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Clears the pending save so later upload completions do not retry it.
        submitAfterUpload = false;
        progressDialog.dismiss();
        if (e instanceof TException) {
            ToastUtil.show(this, ((TException) e).getMessage());
        }
    }

    @Override
    public void removeChildHarvestSuccess(Boolean aBoolean) {
        progressDialog.dismiss();
        // Only a true answer sets result 20531 and closes the page; false leaves the page open
        // with the dialog dismissed.
        if (aBoolean) {
            setResult(20531);
            finish();
        }
    }

    @Override
    public void removeChildHarvestError(Throwable e) {
        progressDialog.dismiss();
        if (e instanceof TException) {
            ToastUtil.show(this, ((TException) e).getMessage());
        }
    }

    OnTimeSelectListener onTimeSelectListener = new OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {
            // The picked date is formatted with getStringDate, the format that getMDS later
            // converts when saving.
            time = StringUtil.getStringDate(date);
            tvTime.setText(time);
        }
    };
    OnOptionsSelectListener onListener = new OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int option2, int options3, View v) {
            // options1 is the position in the list built by showType, which matches typeList.
            String name = typeList.get(options1).getName();
            tvTypeInfo.setText(name);
            typeSelValue = typeList.get(options1).getValue();
        }
    };
    /**
     * Created with the no-argument constructor during construction on the main thread, so progress
     * posted from proObjectPort is applied to the adapter on the UI thread. obj carries the
     * uploaded size as a long, and what carries the adapter position.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            long currentSize = (long) msg.obj;
            int type = msg.what;
            updateImageAdapter.setProgress(currentSize, type);
        }
    };
    CosPutObjectPort.CosUpdateObjectPort cosPutObjectPort = new CosPutObjectPort.CosUpdateObjectPort() {

        @Override
        public void onSuccess(CosXmlRequest request, CosXmlResult result, int type) {
            // The access address, without a scheme, and the request path go to onRequestLocal,
            // which decides whether this is a cover, a video or a picture.
            String content = result.accessUrl;
            String localPath = request.getPath();
            onRequestLocal(content, localPath);
        }

        @Override
        public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException e, CosXmlServiceException e1, int index) {
            // A save waiting for this upload stops, and the user is told.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    submitAfterUpload = false;
                    progressDialog.dismiss();
                    ToastUtil.show(EditChildResultActivity.this, R.string.photo_update_fail);
                }
            });
        }
    };


    CosPutObjectPort.CosProObjectPort proObjectPort = new CosPutObjectPort.CosProObjectPort() {
        @Override
        public void onProgress(long currentSize, int index) {
            // Message.obtain takes a message from the shared pool instead of allocating a new one.
            Message message = Message.obtain();
            message.obj = currentSize;
            message.what = index;
            handler.sendMessage(message);
        }
    };

    @Override
    public void onBackPressed() {
        onBackFinish();
    }

    private void onBackFinish() {
        // Only a null image list exits directly. Otherwise a dialog asks: cancel closes and
        // deletes the temporary camera photo, and confirm starts the same save as the save button,
        // so the page closes only once the save succeeds.
        if (updateImageAdapter != null && updateImageAdapter.getImageEntits() == null) {
            finish();
        } else {
            CustomDialog customDialog = new CustomDialog(this);
            customDialog.setContent(getString(R.string.save_result_finish));
            customDialog.show();
            customDialog.setClickCancelView(new CustomDialog.CusOnCancelClick() {
                @Override
                public void setClickCancel(View view) {
                    finish();
                    deleteTempPhotoFile();
                }
            });
            customDialog.setClickView(new CustomDialog.CusOnClick() {
                @Override
                public void setClickView(View view) {
                    submitAfterUpload = true;
                    updateChildResult();
                }
            });
        }


    }


}
