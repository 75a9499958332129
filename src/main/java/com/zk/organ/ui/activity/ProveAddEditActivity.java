package com.zk.organ.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.zk.organ.R;
import com.zk.organ.local.DeleteFileCloud;
import com.zk.organ.local.ProgressFileCloud;
import com.zk.organ.present.OrganResultInterface;
import com.zk.organ.present.ProveDataSource;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.entity.FileCloudEntity;
import com.zk.organ.trunk.entity.ShareEntity;
import com.zk.organ.trunk.entity.TopicEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.Constant;
import com.zk.organ.trunk.util.CustomDialog;
import com.zk.organ.trunk.util.ProgressDialog;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.adapte.InstallResultAdapter;
import com.zk.organ.ui.listener.CosPutObjectPort;
import com.zk.organ.ui.listener.OnItemClickListener;
import com.zk.organ.ui.view.GridLayoutViewManager;
import com.zk.organ.ui.view.RecyclerItemDecoration;
import com.zk.organ.video.videopublish.TCVideoPublisherActivity;
import com.zk.organ.video.videoupload.TXUGCPublishTypeDef;
import com.zk.organ.view.util.ListPickUtil;
import com.zk.organ.view.wheel.listener.OnOptionsSelectListener;
import com.zk.organ.view.wheel.province.ParentTypeEntity;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * 验证添加
 */
public class ProveAddEditActivity extends BasePhotoActivity implements ResultInterface.ByParentPresenter,
        ResultInterface.ProvePresent {

    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_choice)
    TextView tvChoice;
    @BindView(R.id.et_input_des)
    EditText etInputDes;
    @BindView(R.id.titleInfo)
    TextView titleInfo;
    @BindView(R.id.recycler)
    RecyclerView recycler;//多图显示

    private InstallResultAdapter adapter;
    private String isComplete;
    private String typeSelValue;
    private String picturePath;//单个图片地址
    private String lng;
    private String lat;
    private String shareId;

    private ProveDataSource source;
    private UserDataSource dataSource;
    private String userId;
    private ProgressDialog progressDialog;
    private boolean submitAfterUpload;
    List<FileCloudEntity> list = new ArrayList<>();
    private static final int MAX_INPUT_NUM = 5000;//输入字数
    private String cosPath;
    private List<ParentTypeEntity> typeList = new ArrayList<>();
    private String classifyTwo;
    private ShareEntity entity;
    private String isNewTag;//是否创建了话题

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prove_add_edit_layout);
        ButterKnife.bind(this);
        // tvRight and tvBottom are inherited fields; after these assignments they refer to the
        // same views as tvNext and tvSubmit, so changes made through either name affect the draft
        // and submit buttons alike.
        tvRight = tvNext;
        tvBottom = tvSubmit;
        StringUtil.setWindowStatusBarColor(this, R.color.c_e6e6e6);
        init();
        initEvent();

        // Each data source gets this activity as its result target before its first request, so
        // the category and submission replies have somewhere to go.
        source = ProveDataSource.getInstance();
        source.setResultParent(this);
        dataSource = UserDataSource.getInstance();
        dataSource.setResultParent(this);
        // Requests the category list; the reply arrives in byParentResult, which also shows the
        // saved category name when an existing post is being edited.
        dataSource.getByParent("", "otherClassify");
        // videoDuration must be registered before getUserVideo is called below, and getUserVideo
        // uses the userId read in init, so init has to run before this point.
        dataSource.setCompanyCheckStatusResult(videoDuration);
        //获取短视频最大时长
        dataSource.getUserVideo(userId);
    }

    /**
     * 初始化
     */
    private void init() {
        //默认提交是Y 否则N
        isComplete = "Y";
        // The user id and the stored latitude and longitude are read once here and sent unchanged
        // with every submission.
        userId = SPUtils.getSp(this, "UserID");
        lat = SPUtils.getSp(this, "sp_location_lat");
        lng = SPUtils.getSp(this, "sp_location_lng");
        progressDialog = new ProgressDialog(this);
        // The draft button starts visible but grey and unclickable; loading a draft or finishing
        // all uploads enables it.
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("存草稿");
        tvRight.setTextColor(getResources().getColor(R.color.c_cfe6e6));
        tvRight.setClickable(false);
        titleInfo.setText(R.string.update_add_title);
        etInputDes.addTextChangedListener(desWatch);
        // Caps the description at MAX_INPUT_NUM characters, so longer pasted text is cut by the
        // filter.
        etInputDes.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_INPUT_NUM)});
        etInputDes.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    StringUtil.showOrHideSoftIM(v, false);
                }
            }
        });
        etInputDes.setMovementMethod(ScrollingMovementMethod.getInstance());
        Intent intent = getIntent();
        if (intent != null) {
            // An existing post's pictures go into both list, the grid's tiles, and photoUrl, the
            // finished uploads, so each counts as already uploaded and the post can be saved again
            // without re-uploading.
            entity = intent.getParcelableExtra("Entity");
            if (entity != null) {
                //status Y 发布状态 N草稿状态
                if ("Y".equals(entity.getStatus())) {
                    // A published post gets no draft button, so it cannot be turned back into a
                    // draft from here.
                    tvRight.setVisibility(View.GONE);
                } else if ("N".equals(entity.getStatus())) {
                    tvRight.setVisibility(View.VISIBLE);
                    tvRight.setClickable(true);
                }
                shareId = entity.getId();
                List<FileCloudEntity> sharePicList = entity.getSharePicList();
                list.addAll(sharePicList);
                photoUrl.addAll(sharePicList);
                if (!StringUtil.isEmpty(entity.getContent())) {
                    etInputDes.setText(entity.getContent());//配置数据
                }
                // typeSelValue holds the category value rather than its display name; the name is
                // shown later by byParentResult once categories load.
                typeSelValue = entity.getClassify();
                if (!StringUtil.isEmpty(entity.getClassifyTwo())) {
                    tvChoice.setText("# " + entity.getClassifyTwo());
                    classifyTwo = entity.getClassifyTwo();
                }
                isComplete = entity.getStatus();
                tvBottom.setBackgroundResource(R.color.c_00cccc);
            }
        }

    }

    /**
     * 初始化监听事件
     */
    private void initEvent() {
        // cosPath is this user's upload folder; setPathImg stores it as each new tile's filePath
        // and passes it to ProgressFileCloud.
        cosPath = SPUtils.getSp(this, "UserID") + "/prove/";
        GridLayoutViewManager layoutViewManager = new GridLayoutViewManager(this, 3, 1, false);
        recycler.addItemDecoration(new RecyclerItemDecoration(16, 3));
        recycler.setLayoutManager(layoutViewManager);
        recycler.setNestedScrollingEnabled(false);
        adapter = new InstallResultAdapter(this, list);
        adapter.setClick(itemClick);
        adapter.setDelClick(delClick);
        adapter.setPicItemClickListener(picItemClickListener);
        recycler.setAdapter(adapter);
        // Before any tile exists a video may be chosen; itemClick recomputes this on every add.
        setCanChooseVideo(true);
    }

    TextWatcher desWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String text = s.toString();
            if (!StringUtil.isEmpty(text)) {
                int length = text.length();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 判空提示
     */
    private void isEmpty() {
        // Saving needs at least one finished upload; with none, a toast is shown and nothing is
        // sent, whatever isComplete says.
        if (photoUrl.size() == 0) {
            ToastUtil.show(this, R.string.photo_not_info);
            return;
        }
        // The flag and the dialog stay set while uploads are still running, so the dialog stays up
        // until the last upload's onSuccess calls onService and the reply reaches onProveSuccess
        // or onProveError.
        submitAfterUpload = true;
        progressDialog.show();
        onService();
    }

    /**
     * 发送服务器
     */
    private void onService() {
        // Submission waits for two conditions: every visible tile has a finished upload in
        // photoUrl, and isEmpty has set submitAfterUpload. isEmpty and each upload success both call
        // this, so a submit tapped while uploads are pending is sent when the last one completes.
        if (photoUrl.size() == adapter.getVisCount() && submitAfterUpload) {
            // The description is read at send time, so edits typed while uploads were finishing
            // are included.
            String description = etInputDes.getText().toString();
            source.addEditProve(shareId, userId, description, typeSelValue,
                    lng, lat, isComplete, photoUrl, classifyTwo, isNewTag);
        }

    }

    @OnClick({R.id.frame_left_back, R.id.tv_next, R.id.tv_submit, R.id.ll_choice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frame_left_back:
                setBackKey();
                break;
            case R.id.tv_next://存草稿 N
                // Both buttons only set isComplete and then go through isEmpty; "N" saves a draft
                // and "Y" publishes.
                isComplete = "N";
                isEmpty();
                break;
            case R.id.tv_submit://提交 Y
                isComplete = "Y";
                isEmpty();
                break;
            case R.id.ll_choice:
                // Topic choice is blocked while an image has been picked but none has finished
                // uploading; picturePath is set on the first pick and this class never clears it.
                if (!StringUtil.isEmpty(picturePath) && photoUrl.size() == 0) {
                    ToastUtil.show(ProveAddEditActivity.this, R.string.photo_not_requestion);
                    return;
                }
                Intent intent = new Intent(ProveAddEditActivity.this, JoinTopicActivity.class);
                // 20551 is matched in onActivityResult together with result code 20580 to read the
                // chosen topic.
                startActivityForResult(intent, 20551);
                break;
        }
    }

    public static void hideSoftKeyboard(Activity activity) {
        // Nothing happens when no view in the activity has focus, since there is no window token
        // to hide the keyboard from.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    OnOptionsSelectListener onListener = new OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int option2, int options3, View view) {
            // options1 indexes typeList directly; showType builds its name list in typeList order,
            // so the picked index lines up. The value, not the name, is what gets submitted as the
            // category.
            String tx = typeList.get(options1).getName();
            tvChoice.setText(tx);
            typeSelValue = typeList.get(options1).getValue();
            // Submit turns active only when at least one item has been uploaded.
            if (photoUrl.size() > 0) {
                tvBottom.setBackgroundResource(R.color.c_00cccc);
            } else {
                tvBottom.setBackgroundResource(R.color.c_cfe5e5);
            }
        }
    };

    /**
     * 显示分类选择
     */
    private void showType() {
        ListPickUtil listPickUtil = new ListPickUtil(this);
        listPickUtil.setSelClick(onListener);
        List<String> list = new ArrayList<>();
        for (ParentTypeEntity parentTypeEntity : typeList) {
            list.add(parentTypeEntity.getName());
        }
        listPickUtil.showPick(list);
    }

    @Override
    public void byParentResult(List<ParentTypeEntity> typEntity) {
        // The loaded list replaces typeList; when editing, the saved value is compared with each
        // entry's value and the first match's name is shown, while no match leaves the text as it
        // was.
        typeList = typEntity;
        if (!StringUtil.isEmpty(typeSelValue)) {
            for (ParentTypeEntity parentTypeEntity : typeList) {
                if (parentTypeEntity.getValue().equals(typeSelValue)) {
                    tvChoice.setText(parentTypeEntity.getName());
                    break;
                }
            }
        }
    }

    @Override
    public void byParentResultError(Throwable throwable) {
        // Only TException messages are shown; any other error is dropped without a message.
        if (throwable instanceof TException) {
            ToastUtil.show(this, ((TException) throwable).getMessage());
        }
    }

    private void setBackKey() {
        // Back closes at once for an already published post or when nothing is uploaded; otherwise
        // a dialog asks whether to keep a draft.
        if (entity != null && "Y".equals(entity.getStatus())) {//已经发布过
            finish();

        } else if (photoUrl.size() == 0) {
            finish();
        } else {
            if (photoUrl.size() == 0) {
                finish();
            } else {
                CustomDialog customDialog = new CustomDialog(ProveAddEditActivity.this);
                customDialog.setContent(getString(R.string.save_draft));
                customDialog.show();
                customDialog.setClickCancelView(new CustomDialog.CusOnCancelClick() {
                    @Override
                    public void setClickCancel(View view) {
                        // Cancelling discards the unsaved post and closes the screen.
                        finish();
                    }
                });
                customDialog.setClickView(new CustomDialog.CusOnClick() {
                    @Override
                    public void setClickView(View view) {
                        // Confirming saves a draft through the normal isEmpty path, so the screen
                        // closes only when onProveSuccess runs.
                        isComplete = "N";
                        isEmpty();
                    }
                });
            }

        }
    }

    /**
     * 设置文字时
     *
     * @param name 变颜色
     */
    private void setTextColor(String name) {
        // A non-empty name makes submit and the draft button active; an empty one greys both and
        // makes the draft button unclickable.
        if (!StringUtil.isEmpty(name)) {
            tvBottom.setBackgroundResource(R.color.c_00cccc);
            this.tvRight.setTextColor(getResources().getColor(R.color.c_00cccc));
            tvRight.setClickable(true);
        } else {
            tvBottom.setBackgroundResource(R.color.c_cfe5e5);
            this.tvRight.setTextColor(getResources().getColor(R.color.c_cfe6e6));
            tvRight.setClickable(false);
        }
    }

    /**
     * cos回调
     */
    CosPutObjectPort.CosUpdateObjectPort cosPutObjectPort = new CosPutObjectPort.CosUpdateObjectPort() {
        // Upload callback. The stored URL is Constant.URL_SCHEME followed by result.accessUrl. Width
        // and height come from decoding the local source file that was uploaded, not the remote
        // copy.
        @Override
        public void onSuccess(CosXmlRequest request, CosXmlResult result, int position) {
            try {
                FileCloudEntity fileCloudEntity = new FileCloudEntity();
                String accessUrl = result.accessUrl;
                accessUrl = Constant.URL_SCHEME + accessUrl;//回调成功
                fileCloudEntity.setFileUrl(accessUrl);
                fileCloudEntity.setFilePath(request.getPath());
                fileCloudEntity.setFileType("img");
                fileCloudEntity.setShowPicUrl(accessUrl);
                fileCloudEntity.setShowPicPath(request.getPath());
                Bitmap bitmap = BitmapFactory.decodeFile(((PutObjectRequest) request).getSrcPath());
                if (bitmap != null) {
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    fileCloudEntity.setWidth(width);
                    fileCloudEntity.setHeight(height);
                }
                // Entries are appended in the order uploads finish, not in tile order: if tile 1
                // finishes before tile 0, photoUrl holds tile 1's entry first. The position
                // argument is not used here.
                photoUrl.add(fileCloudEntity);
                // Buttons are refreshed only when this upload makes the count match the visible
                // tiles; onService then sends the post if a save is waiting.
                if (photoUrl.size() == adapter.getVisCount()) {
                    changeBtnStatus();
                }
                onService();
            } catch (Exception e) {
                Timber.e(e);
                // A failure while building the entry only closes the progress dialog, posted with
                // runOnUiThread so it runs on the main thread whichever thread delivers the
                // callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                    }
                });
            }
        }

        @Override
        public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException, int PhotoPosition) {
            // The tile at PhotoPosition is marked failed only if its fileUrl still equals the
            // local file that was uploaded; if another tile now sits at that index, nothing is
            // marked.
            PutObjectRequest putObjectRequest = (PutObjectRequest) request;
            String url = putObjectRequest.getUrl();
            String uploadPath = putObjectRequest.getSrcPath();
            List<FileCloudEntity> list = adapter.getList();
            FileCloudEntity entity = list.get(PhotoPosition);
            if (entity != null && uploadPath.equals(entity.getFileUrl())) {
                entity.setUploadStatus(false);
                list.set(PhotoPosition, entity);
                adapter.setFileCloudEntites(list);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }
            // A failed image is never added to photoUrl, so the buttons stay grey as long as the
            // visible count includes that tile.
            changeBtnStatus();
        }
    };
    /**
     * 进入的进度
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //图片的进度
            long o = (long) msg.obj;
            // msg.what carries the tile position and msg.obj the progress as a boxed Long, both
            // set by proObjectPort.
            int what = msg.what;
            Log.i("====", o + "  position" + what);
            adapter.setProgress(o, what);
        }
    };

    /**
     * 图片上传的进度
     */
    CosPutObjectPort.CosProObjectPort proObjectPort = new CosPutObjectPort.CosProObjectPort() {
        @Override
        public void onProgress(long progress, int Position) {
            // Position goes in what and progress in obj, the fields handleMessage reads back.
            Message message = new Message();
            message.obj = progress;
            message.what = Position;
            handler.sendMessage(message);
        }
    };

    InstallResultAdapter.PicItemClickListener picItemClickListener = new InstallResultAdapter.PicItemClickListener() {
        //图片点击
        @Override
        public void picClick(int position, List<FileCloudEntity> imgEntity) {
            // The viewer gets a copy of the list, with its last entry dropped when that entry has
            // no file URL; click_position is passed through unchanged.
            List<FileCloudEntity> list = new ArrayList<>();
            list.addAll(imgEntity);
            FileCloudEntity cloudEntity = list.get(list.size() - 1);
            if (StringUtil.isEmpty(cloudEntity.getFileUrl())) {
                list.remove(list.size() - 1);
            }
            Intent intent = new Intent(ProveAddEditActivity.this, PhotoVideoViewActivity.class);
            intent.putParcelableArrayListExtra("Entity", (ArrayList<? extends Parcelable>) list);
            intent.putExtra("click_position", position);
            startActivity(intent);
        }

        //图片重新上传
        @Override
        public void againUpload(int Position, List<FileCloudEntity> imgEntity) {
            // The tile is flagged as uploading again, and its stored local path and upload folder
            // go back to ProgressFileCloud with the same Position, so progress and onFail still
            // point at this tile.
            FileCloudEntity entity = imgEntity.get(Position);
            entity.setUploadStatus(true);
            imgEntity.set(Position, entity);
            adapter.setFileCloudEntites(imgEntity);
            adapter.notifyDataSetChanged();
            ProgressFileCloud progressFileCloud = new ProgressFileCloud();
            progressFileCloud.onProgress(ProveAddEditActivity.this, entity.getFileUrl(), entity.getFilePath(), cosPutObjectPort, proObjectPort, Position);
        }
    };

    /**
     * 点击添加图片或视频
     */
    OnItemClickListener.ItemClick itemClick = new OnItemClickListener.ItemClick() {
        @Override
        public void onItemClick() {
            chooseCameraDialog(true);
            boolean canChooseVideo = true;
            int canAddImageSize = 9;
            if (adapter != null) {
                // Any existing tile disables video, and the image limit shrinks to the free slots
                // out of nine: with 4 tiles, video is off and up to 5 more images may be added.
                int position = adapter.getVisCount();
                //已有图片时不能再选视频
                if (position > 0) {
                    canChooseVideo = false;
                }
                if (position <= 9) {
                    canAddImageSize = 9 - position;
                }
            } else {
                canChooseVideo = false;
            }
            setCanChooseVideo(canChooseVideo);
            setMaxImages(canAddImageSize);
            chooseCameraDialog(canChooseVideo);
        }
    };

    /**
     * 点击叉叉 删除子项
     */
    OnItemClickListener.ItemDelClick delClick = new OnItemClickListener.ItemDelClick() {
        @Override
        public void onItemDelClick(int position) {
            // A position inside photoUrl is a finished item: a video is only removed from the
            // list, while an image is deleted from cloud storage through DeleteFileCloud with
            // cosPutDelObjectPort. A position beyond photoUrl only refreshes the buttons.
            if (photoUrl.size() - 1 >= position) {
                FileCloudEntity cloudEntity = photoUrl.get(position);
                if ("video".equals(cloudEntity.getFileType())) {
                    photoUrl.remove(cloudEntity);
                    // For a video, the buttons are refreshed here only once the last item is gone.
                    if (photoUrl.size() == 0) {
                        changeBtnStatus();
                    }
                } else {
                    DeleteFileCloud deleteFileCloud = new DeleteFileCloud();
                    deleteFileCloud.delCloudObj(ProveAddEditActivity.this, cloudEntity.getFilePath(), cosPutDelObjectPort);
                }
            } else {
                changeBtnStatus();
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A published short video can come back from request 8322 or 20531, and retCode 0 means
        // success; the method returns here whatever the retCode, so the image branches below never
        // see this result.
        if (resultCode == TCVideoPublisherActivity.RESULT_PUBLISH && (requestCode == 8322 || requestCode == 20531) && data != null) {//小视频
            TXUGCPublishTypeDef.TXPublishResult result = (TXUGCPublishTypeDef.TXPublishResult) data.getSerializableExtra("Entity");
            if (result.retCode == 0) {
                FileCloudEntity cloudEntity = new FileCloudEntity();
                String vodId = result.videoId;
                String videoURL = result.videoURL;
                cloudEntity.setFilePath(vodId);//视频路径（视频封面图路径）filePath
                cloudEntity.setFileUrl(videoURL);//回调成功返回url
                cloudEntity.setShowPicUrl(result.coverURL);
                cloudEntity.setFileType("video");
                adapter.setData(cloudEntity);
                // The video is already uploaded, so it goes into the grid and straight into
                // photoUrl; the buttons are refreshed only when it is the only item.
                photoUrl.add(cloudEntity);
                if (photoUrl.size() == 1) {
                    changeBtnStatus();
                }
            }
            return;
        }
        //拍照
        if (resultCode == RESULT_OK && requestCode == 8321) {
            // Camera result for request 8321: the photo is read from mTempPhotoPath and uploaded
            // like a picked image.
            if (cameraDialog != null) {
                cameraDialog.dismiss();
            }
            File file = new File(mTempPhotoPath);
            setPathImg(file.getPath());
        }
        //选择图片
        if (resultCode == 20533 && requestCode == 20531) {
            // Gallery picks come back on request 20531 with result 20533, which keeps them apart
            // from the video result on the same request.
            if (cameraDialog != null) {
                cameraDialog.dismiss();
            }
            loadMoreImg(data);
        }
        // The chosen topic's name and isNewTag are kept and sent with the next addEditProve.
        if (requestCode == 20551 && resultCode == 20580 && data != null) {
            TopicEntity topicEntity = data.getParcelableExtra("Entity");
            if (topicEntity != null) {
                tvChoice.setText("# " + topicEntity.getName());
                classifyTwo = topicEntity.getName();
                isNewTag = topicEntity.getIsNewTag();
            }
        }
    }

    /**
     * 拍照选择多图以及小视频
     *
     * @param data 返回
     */
    private void loadMoreImg(Intent data) {
        // Each selected entity's fileUrl is a local path; missing files raise a centred toast and
        // are skipped, and each remaining one starts its own upload. With 3 picks where the second
        // file is missing, two tiles are added.
        if (data != null) {
            List<FileCloudEntity> photos = (List<FileCloudEntity>) data.getBundleExtra("selected_images").getSerializable("selected_images");
            if (photos != null && photos.size() > 0) {
                for (int i = 0; i < photos.size(); i++) {
                    FileCloudEntity entity = photos.get(i);
                    String camare_path = entity.getFileUrl();
                    File file = new File(camare_path);
                    if (!file.exists()) {
                        Toast toast = Toast.makeText(this, R.string.cant_find_pictures, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        continue;
                    }
                    setPathImg(file.getAbsolutePath());
                }
            }
        }
    }

    /**
     * 结果回调
     *
     * @param path 路径
     */
    private void setPathImg(String path) {
        // The tile holds the local path as fileUrl and the upload folder as filePath until
        // onSuccess builds the uploaded entry.
        picturePath = path;
        FileCloudEntity cloudEntity = new FileCloudEntity();
        cloudEntity.setFileUrl(path);
        cloudEntity.setFilePath(cosPath);
        adapter.setData(cloudEntity);
        ProgressFileCloud progressFileCloud = new ProgressFileCloud();
        // The position sent is adapter.getItemCount() - 2, read after setData; onFail compares the
        // entry at that index with path, so it must be the index of the tile just added.
        progressFileCloud.onProgress(ProveAddEditActivity.this, path, cosPath, cosPutObjectPort, proObjectPort, adapter.getItemCount() - 2);

    }

    @Override
    public void onBackPressed() {
        setBackKey();
    }

    @Override
    public void onProveSuccess(ShareEntity entity) {
        // The saved post goes back to the caller with result code 20552, and the screen closes.
        progressDialog.dismiss();
        Intent intent = new Intent();
        intent.putExtra("Entity", entity);
        setResult(20552, intent);
        finish();
    }

    @Override
    public void onProveError(Throwable throwable) {
        // The dialog closes, and only TException messages are shown to the user.
        progressDialog.dismiss();
        if (throwable instanceof TException) {
            ToastUtil.show(this, ((TException) throwable).getMessage());
        }
    }

    /**
     * 切换子线程更新UI操作
     */
    private void changeBtnStatus() {
        // Posted to the main thread because upload callbacks call this; the colours turn active
        // and the draft button becomes clickable only when every visible tile has an entry in
        // photoUrl.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (photoUrl.size() == adapter.getVisCount()) {
                    tvSubmit.setBackgroundResource(R.color.c_00cccc);
                    tvNext.setTextColor(getResources().getColor(R.color.c_00cccc));
                    tvNext.setClickable(true);
                } else {
                    tvSubmit.setBackgroundColor(getResources().getColor(R.color.c_cfe5e5));
                    tvNext.setTextColor(getResources().getColor(R.color.c_cfe6e6));
                    tvNext.setClickable(false);
                }
            }
        });

    }

    //获取短视频时长
    private OrganResultInterface.CompanyCheckStatus videoDuration = new OrganResultInterface.CompanyCheckStatus() {
        @Override
        public void companyStatus(String msg) {
            // The reply is parsed as a decimal and truncated, so "15.8" stores 15 under
            // video_duration; a non-numeric reply throws NumberFormatException.
            Timber.i(msg);
            BigDecimal bg = new BigDecimal(msg);
            int status = bg.intValue();
            SPUtils.saveSpInt(ProveAddEditActivity.this, "video_duration", status);
        }

        // Errors are ignored, so any previously stored video_duration stays in place.
        @Override
        public void companyStatusError(Throwable throwable) {

        }
    };
}
