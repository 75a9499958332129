/*
 * Lets the user attach photos or one video to a result record, shows them in a grid adapter and
 * uploads each one to cloud storage through ProgressFileCloud. Items reach the adapter from the
 * camera, a gallery picker, a video capture or the TC recorder, and each upload is started with
 * the adapter position it belongs to. Progress callbacks go through a Handler to update that
 * position, failures mark the entity as failed, and each successful upload adds an entity to
 * photoUrl. save() submits photoUrl through ChildDataSource only when every visible grid item has
 * finished uploading and submitAfterUpload is set. onSuccessNext or onError then ends the
 * submission.
 */
package com.zk.organ.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.zk.organ.R;
import com.zk.organ.local.DeleteFileCloud;
import com.zk.organ.local.ProgressFileCloud;
import com.zk.organ.local.UpdateFileCloud;
import com.zk.organ.present.ChildDataSource;
import com.zk.organ.present.ChildResultInterface;
import com.zk.organ.trunk.entity.FileCloudEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.ChooseCameraDialog;
import com.zk.organ.trunk.util.Constant;
import com.zk.organ.trunk.util.PermissionChecker;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.activity.ImageSelectorActivity;
import com.zk.organ.ui.activity.PhotoVideoViewActivity;
import com.zk.organ.ui.adapte.InstallResultAdapter;
import com.zk.organ.ui.listener.CosPutObjectPort;
import com.zk.organ.ui.listener.OnItemClickListener;
import com.zk.organ.ui.view.GridLayoutViewManager;
import com.zk.organ.ui.view.RecyclerItemDecoration;
import com.zk.organ.video.videorecord.TCVideoRecordActivity;
import com.zk.organ.view.MediaVideo;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Description: 相册功能
 */
public class BasePhotoFragment extends BaseFragment implements ChildResultInterface.IsChildResultInterface {
    @BindView(R.id.linear_check)
    LinearLayout linearCheck;
    @BindView(R.id.checkbox)
    CheckBox checkBox;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_type_info)
    TextView tvTypeInfo;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.et_result_info_install)
    EditText etResultInfoInstall;

    /**
     * Request codes for activity results: 2 is for a single gallery image read through its Uri,
     * and 3 is for a camera capture written to mTempPhotoPath.
     */
    private static final int REQUEST_CODE_LOCAL = 2;
    private static final int REQUEST_CODE_CAMERA = 3;

    /**
     * REQUEST_PIC is the request code for every runtime permission request here, so
     * onRequestPermissionsResult uses primaryTitle, not the code, to tell which action to resume.
     */
    private static final int REQUEST_PIC = 0x1003;
    private static final int REQUEST_SHOOT = 0x1004;

    public String h_Date;
    public String h_Type;
    public String userId;
    public String cosPath;
    public String type_value;
    public String rem;
    public String time;

    public String chId;
    public String result_Id;
    public String isOpen;
    /**
     * Holds one entity for each upload that has succeeded, in completion order, with the cloud URL
     * and path. It grows in onRequestLocal and shrinks when a cloud delete succeeds, and save()
     * compares its size with the adapter's visible count.
     */
    public List<FileCloudEntity> photoUrl = new ArrayList<>();


    /**
     * Gate for save(): a submit happens only while this is true.
     */
    public boolean submitAfterUpload;


    /**
     * Set to the cloud folder of a video's cover image while that cover is uploading, so
     * onRequestLocal can tell the cover's success callback apart from a normal upload. It is
     * cleared once the cover is attached.
     */
    private String showCosPath;
    /**
     * Text of the dialog option last tapped, kept so the permission callback knows which action to
     * resume.
     */
    private String primaryTitle;

    private ChooseCameraDialog cameraDialog;
    private boolean canChooseVideo;

    /**
     * videoPath is the output file chosen in selectShoot; videoImgPath is the local cover image
     * uploaded after its video's upload succeeds.
     */
    private String videoPath;
    private String videoImgPath;

    private ChildDataSource childSource;

    public InstallResultAdapter adapter;
    @BindView(R.id.page_view)
    ViewPager viewPager;

    private int maxImages = 0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Nested scrolling is turned off so the grid scrolls with its parent container and not on
        // its own.
        GridLayoutViewManager manager = new GridLayoutViewManager(getContext(), 3, 1, false);
        recycler.addItemDecoration(new RecyclerItemDecoration(16, 3));
        recycler.setNestedScrollingEnabled(false);
        recycler.setLayoutManager(manager);

        // The adapter starts empty; entries are added later by setPathImg, setList or the video
        // branches.
        ArrayList<FileCloudEntity> list = new ArrayList<>();
        adapter = new InstallResultAdapter(getContext(), list);
        userId = SPUtils.getSp(getContext(), "UserID");

        adapter.setClick(itemClick);
        adapter.setDelClick(delClick);
        adapter.setPicItemClickListener(picItemClickListener);

        recycler.setAdapter(adapter);
        // Registers this fragment with the shared data source so save() results come back through
        // onSuccessNext or onError.
        childSource = ChildDataSource.getInstance();
        childSource.setResultSaveChildScore(this);
    }

    /**
     * 图片点击
     */
    OnItemClickListener.ItemClick itemClick = new OnItemClickListener.ItemClick() {
        // Tapping a grid item opens the source-choice dialog.
        @Override
        public void onItemClick() {
            chooseCameraDialog();
        }
    };

    /**
     * 图片删除点击
     */
    OnItemClickListener.ItemDelClick delClick = new OnItemClickListener.ItemDelClick() {
        // Only items that have finished uploading have an entry in photoUrl, so a position at or
        // past its size is treated as still loading. For example, with 3 items shown and 2
        // uploaded, deleting position 2 shows the loading toast. Only "img" entries are sent to
        // the cloud delete, and the photoUrl entry is removed later in
        // cosPutDelObjectPort.onSuccess by matching the cloud path.
        @Override
        public void onItemDelClick(int position) {
            //图片上传成功则 通过删除接口删除
            if (photoUrl != null) {
                if (photoUrl.size() <= position) {
                    ToastUtil.show(getContext(), R.string.load_ing);
                } else {
                    FileCloudEntity fileEntity = photoUrl.get(position);
                    String fileType = fileEntity.getFileType();
                    if (StringUtil.isEmpty(fileType)) {
                        return;
                    }
                    if (fileType.equals("img")) {
                        DeleteFileCloud deleteFileCloud = new DeleteFileCloud();
                        deleteFileCloud.delCloudObj(getActivity(), fileEntity.getFilePath(), cosPutDelObjectPort);
                    }
                }
            }
        }
    };

    /**
     * 图片预览与重新上传
     */
    InstallResultAdapter.PicItemClickListener picItemClickListener = new InstallResultAdapter.PicItemClickListener() {
        // The adapter's list is copied so that dropping the last entry for the preview does not
        // change what the grid shows.
        @Override
        public void picClick(int position, List<FileCloudEntity> list) {
            if (list == null) {
                return;
            }
            List<FileCloudEntity> showList = new ArrayList<>();
            showList.addAll(list);
            //末尾没有文件地址的项不参与预览
            if (StringUtil.isEmpty(showList.get(showList.size() - 1).getFileUrl())) {
                showList.remove(showList.size() - 1);
            }
            Intent intent = new Intent(getContext(), PhotoVideoViewActivity.class);
            intent.putParcelableArrayListExtra("Entity", (ArrayList) showList);
            intent.putExtra("click_position", position);
            intent.putExtra("remark", "");
            startActivity(intent);
        }

        // Retries one item: the entity is marked as uploading, the grid is redrawn, and the upload
        // restarts at the same position with the same progress and result callbacks.
        @Override
        public void againUpload(int position, List<FileCloudEntity> list) {
            FileCloudEntity entity = list.get(position);
            entity.setUploadStatus(true);
            list.set(position, entity);
            adapter.setFileCloudEntites(list);
            adapter.notifyDataSetChanged();
            ProgressFileCloud progressFileCloud = new ProgressFileCloud();
            progressFileCloud.onProgress(getContext(), entity.getFileUrl(), cosPath, cosPutObjectPort, proObjectPort, position);
        }
    };

    /**
     * 弹出框
     */
    private void chooseCameraDialog() {
        // A new dialog is built on each tap and kept in cameraDialog so every later path (picker,
        // camera, recorder, permission denial) can dismiss it.
        cameraDialog = new ChooseCameraDialog(getContext());
        cameraDialog.setVisibilityShoot();
        initDialogViewClick(cameraDialog);
        cameraDialog.show();
    }

    /**
     * 弹出框监听事件
     */
    private void initDialogViewClick(ChooseCameraDialog dialog) {
        // Going by the listeners below, the getTvCamera view opens the local picker,
        // getTvCameraFromPhone opens the camera, and getTvShoot starts the recorder.
        TextView cameraPre = (TextView) dialog.getTvCamera();
        TextView shoot = (TextView) dialog.getTvShoot();
        TextView camera = (TextView) dialog.getTvCameraFromPhone();
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // primaryTitle is set before any permission request, because the request's result
                // comes back asynchronously to onRequestPermissionsResult, which reads it. Below
                // API 23 there are no runtime permissions, so the camera opens at once.
                primaryTitle = getString(R.string.camera_pic);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PIC);
                    } else {
                        selectPicFromCamera();
                    }
                } else {
                    selectPicFromCamera();
                }
            }
        });

        cameraPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the camera option, but with write-storage permission, and it
                // opens the local picker when the permissions are already held.
                primaryTitle = getString(R.string.local_pic);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                            ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PIC);
                    } else {
                        selectPicFromLocal();
                    }
                } else {
                    selectPicFromLocal();
                }
            }
        });

        // Only one video is allowed, so the recorder starts only when the adapter reports no video
        // yet.
        shoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                primaryTitle = getString(R.string.local_shoot);
                if (!adapter.getVideo()) {
                    startTCActivity();
                } else {
                    ToastUtil.show(getContext(), R.string.video_exist);
                }
            }
        });
    }

    /**
     * Dismisses the dialog, then starts the recorder activity with request code 8322.
     */
    private void startTCActivity() {
        if (cameraDialog != null) {
            cameraDialog.dismiss();
        }
        //发起短视频录制
        Intent intent = new Intent(getActivity(), TCVideoRecordActivity.class);
        startActivityForResult(intent, 8322);
    }

    /**
     * 拍摄视频
     */
    private void selectShoot() {
        // The file name is the current time in milliseconds. The path is saved in videoPath
        // because the REQUEST_SHOOT branch of onActivityResult reads the video back from that
        // path.
        String str = System.currentTimeMillis() + "";
        videoPath = Constant.OTHER_IMG + str + ".mp4";
        StringUtil.getImgFile(Constant.OTHER_IMG, str + ".mp4");
        File vide = new File(videoPath);
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(vide));

        startActivityForResult(intent, REQUEST_SHOOT);
    }

    /**
     * 打开本地文件选择照片
     */
    protected void selectPicFromLocal() {
        if (cameraDialog != null) {
            cameraDialog.dismiss();
        }
        // The picker may return at most 9 minus the number already visible. For example, 4 visible
        // items allow 5 more. A video can be picked only while the grid is empty.
        int maxNum = 9;
        if (adapter != null) {
            int count = adapter.getVisCount();
            if (count > 0) {
                canChooseVideo = false;
            } else {
                canChooseVideo = true;
            }
            maxNum = 9 - count;
        }
        Intent request = new Intent(getContext(), ImageSelectorActivity.class)
                .putExtra("max_choose_imgs", maxNum)
                .putExtra("canChooseVideo", canChooseVideo);
        // The picker answers request 20531 with the custom result code 20533, handled at the end
        // of onActivityResult.
        startActivityForResult(request, 20531);
    }

    /**
     * 打开本地相机
     */
    protected void selectPicFromCamera() {
        // Without external storage there is nowhere to write the capture, so it stops with a
        // toast.
        if (!StringUtil.isSdcardExist()) {
            ToastUtil.show(getContext(), R.string.sd_card_does_not_exist, Toast.LENGTH_SHORT);
            return;
        }
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //设置照相后存放照片的缓存图片路径
        File file = StringUtil.getImgFile(Constant.OTHER_IMG, System.currentTimeMillis() + ".png");
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(takePictureIntent, REQUEST_CODE_CAMERA);
        mTempPhotoPath = file.getPath();
    }

    private String mTempPhotoPath;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera, gallery and video-capture results are handled only when the user confirmed
        // (RESULT_OK).
        if (resultCode == Activity.RESULT_OK) {
            //启动相机后
            if (requestCode == REQUEST_CODE_CAMERA) {
                if (cameraDialog != null) {
                    cameraDialog.dismiss();
                }
                File videoFile = new File(mTempPhotoPath);
                String pathOri = videoFile.getPath();
                setPathImg(pathOri);
            } else if (requestCode == REQUEST_CODE_LOCAL) {
                //相册 点击图片后
                if (cameraDialog != null) {
                    cameraDialog.dismiss();
                }
                if (data != null) {
                    Uri originalUri = data.getData();
                    sendPicByUri(originalUri);
                }
            } else if (requestCode == REQUEST_SHOOT) {
                if (cameraDialog != null) {
                    cameraDialog.dismiss();
                }
                File vide = new File(videoPath);
                String currentTimeMillis = System.currentTimeMillis() + "";
                // A mini-kind thumbnail of the video is saved as a PNG named by the current time.
                // Its path goes into videoImgPath, which onRequestLocal uploads as the cover once
                // the video upload succeeds.
                Bitmap bitmap = MediaVideo.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
                StringUtil.saveBmpToLocalSdCard(bitmap, Constant.OTHER_IMG, currentTimeMillis + ".png");
                videoImgPath = Constant.OTHER_IMG + currentTimeMillis + ".png";
                FileCloudEntity fileCloudEntity = new FileCloudEntity();
                fileCloudEntity.setShowPicUrl(videoImgPath);
                fileCloudEntity.setFileType("video");
                fileCloudEntity.setFileUrl(vide.getPath());
                adapter.setData(fileCloudEntity);
                //更新数据
                ProgressFileCloud progressFileCloud = new ProgressFileCloud(".mp4");
                // The position passed is the item count minus 2, which points at the entry just
                // added when the adapter ends with one extra entry. For example, a count of 4
                // gives position 2.
                progressFileCloud.onProgress(getActivity(),vide.getPath(),cosPath,cosPutObjectPort,proObjectPort,adapter.getItemCount() - 2);
            }
        }

        // This check sits outside the RESULT_OK block because the picker signals success with its
        // own result code 20533.
        if (resultCode == 20533 && requestCode == 20531) {
            if (cameraDialog != null) {
                cameraDialog.dismiss();
            }
            loadMoreImg(data);
        }
    }

    /**
     * 选择完图片进行返回
     */
    private void loadMoreImg(Intent selectData) {
        // A picked video replaces the adapter's whole list and only its first entry is uploaded.
        // Picked images are each added and uploaded through setPathImg, and files that no longer
        // exist on disk only show a toast.
        if (selectData != null) {
            Bundle selBun = selectData.getBundleExtra("selected_images");
            List<FileCloudEntity> selectedPhotos = (List<FileCloudEntity>) selBun.getSerializable("selected_images");
            if (selectedPhotos != null && selectedPhotos.size() > 0) {
                if ("video".equals(selectedPhotos.get(0).fileType)) {//视频
                    adapter.setList(selectedPhotos);
                    String fileUrl = selectedPhotos.get(0).getFileUrl();
                    // The picker's preview image becomes the cover that onRequestLocal uploads
                    // after the video upload succeeds.
                    videoImgPath = selectedPhotos.get(0).getShowPicUrl();
                    File vide = new File(fileUrl);
                    ProgressFileCloud progressFileCloud = new ProgressFileCloud(".mp4");
                    progressFileCloud.onProgress(getActivity(),vide.getPath(),cosPath,cosPutObjectPort,proObjectPort,adapter.getItemCount() - 2);
                } else {
                    for (int i = 0; i < selectedPhotos.size(); i++) {
                        String filePath = selectedPhotos.get(i).getFileUrl();
                        File file = new File(filePath);
                        if (!file.exists()) {
                            Toast toast = Toast.makeText(getContext(), R.string.cant_find_pictures, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        } else {

                            String path = file.getAbsolutePath();
                            setPathImg(path);
                        }
                    }
                }
            }
        }
    }

    /**
     * 根据uri得到图片地址
     */
    protected void sendPicByUri(Uri originalUri) {
        // The Uri is resolved to a file path through the MediaStore DATA column. If the query
        // gives no cursor, the Uri's own path is used as a file.
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getActivity().getContentResolver().query(originalUri, proj, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            int column_index = cursor.getColumnIndex(proj[0]);
            String imagePath = cursor.getString(column_index);
            cursor.close();
            // A missing path or the literal text "null" counts as not found.
            if (imagePath != null && !imagePath.equals("null")) {
                setPathImg(imagePath);
            } else {
                Toast toast = Toast.makeText(getActivity(), R.string.cant_find_pictures, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } else {
            File file = new File(originalUri.getPath());
            if (!file.exists()) {
                Toast toast = Toast.makeText(getActivity(), R.string.cant_find_pictures, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                // On this branch the upload starts directly, and no entity is added to the adapter
                // first.
                ProgressFileCloud progressFileCloud = new ProgressFileCloud();
                progressFileCloud.onProgress(getContext(), file.getAbsolutePath(), cosPath, cosPutObjectPort, proObjectPort, adapter.getItemCount() - 2);
            }
        }
    }

    /**
     * 添加图片并开始上传
     */
    private void setPathImg(String pathImg) {
        // Each new image is added to the adapter before its upload starts, so that count minus 2
        // addresses this entity when the adapter ends with one extra entry.
        FileCloudEntity fileCloudEntity = new FileCloudEntity();
        fileCloudEntity.setFileUrl(pathImg);
        fileCloudEntity.setFileType("img");
        adapter.setData(fileCloudEntity);
        //更新数据
        ProgressFileCloud progressFileCloud = new ProgressFileCloud();
        progressFileCloud.onProgress(getContext(), pathImg, cosPath, cosPutObjectPort, proObjectPort, adapter.getItemCount() - 2);
    }

    /**
     * Upload progress is reported through this Handler so that adapter.setProgress runs on the
     * thread whose looper created it, normally the main thread. msg.what carries the adapter
     * position and msg.obj carries the progress as a boxed long.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            long progress = (long) msg.obj;
            int position = msg.what;
            adapter.setProgress(progress, position);

        }
    };

    /**
     * 图片进度实时提示
     */
    CosPutObjectPort.CosProObjectPort proObjectPort = new CosPutObjectPort.CosProObjectPort() {
        @Override
        public void onProgress(long progress, int position) {
            // Packs the progress and the adapter position into a message for the handler, which
            // applies it to the grid.
            Message msg = new Message();
            msg.obj = progress;
            msg.what = position;
            handler.sendMessage(msg);
        }
    };

    /**
     * 图片 上传监听
     */
    CosPutObjectPort.CosUpdateObjectPort cosPutObjectPort = new CosPutObjectPort.CosUpdateObjectPort() {
        @Override
        public void onSuccess(CosXmlRequest cosXmlRequest, CosXmlResult result, int position) {
            // Collects the public access URL, the cloud object path and the local source file, and
            // passes them to onRequestLocal to record the result.
            String url = result.accessUrl;
            String path = cosXmlRequest.getPath();
            String srcPath = ((PutObjectRequest) cosXmlRequest).getSrcPath();
            onRequestLocal(url, path, srcPath);
        }

        @Override
        public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException clientException, CosXmlServiceException serviceException, final int position) {
            // The failure is applied only if the entity at that position still points to the same
            // local file, so an entity that moved or was replaced since the upload began is not
            // marked as failed. The redraw is posted to the UI thread.
            String srcPath = ((PutObjectRequest) cosXmlRequest).getSrcPath();
            List<FileCloudEntity> list = adapter.getList();
            FileCloudEntity entity = list.get(position);
            if (entity != null) {
                if (srcPath.equals(entity.getFileUrl())) {
                    entity.setUploadStatus(false);
                    list.set(position, entity);
                    adapter.setFileCloudEntites(list);
                    getActivity().runOnUiThread(new Runnable(){

                        @Override
                        public void run() {

							adapter.notifyDataSetChanged();
                        }
                    });

                }
            }
        }

    };

    /**
     * 删除 图片 监听
     */
    CosPutObjectPort.CosDelObjectPort cosPutDelObjectPort = new CosPutObjectPort.CosDelObjectPort() {
        @Override
        public void onSuccess(CosXmlRequest cosXmlRequest, CosXmlResult result) {
            // Removes every photoUrl entry whose cloud path equals the deleted object's path. The
            // Iterator's remove allows removing entries during the loop without a
            // ConcurrentModificationException.
            Iterator<FileCloudEntity> iterator = photoUrl.iterator();
            while (iterator.hasNext()) {
                FileCloudEntity file = iterator.next();
                if (file.getFilePath().equals(cosXmlRequest.getPath())) {
                    iterator.remove();
                }
            }
        }

        @Override
        public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException clientException, CosXmlServiceException serviceException) {

        }
    };

    /**
     * 保存结果
     */
    public void save() {
        // isOpen becomes "Y" or "N" from the checkbox. The submit happens only when the number of
        // uploaded entities equals the number of visible items and submitAfterUpload is true. For
        // example, with 3 visible and 2 uploaded, nothing is sent. The progress dialog is shown
        // only if it is not already showing.
        boolean showing = progressDialog.isShowing();
        String ch_id = SPUtils.getSp(getContext(), "UserID");
        if (checkBox.isChecked()) {
            isOpen = "Y";
        } else {
            isOpen = "N";
        }
        if (photoUrl.size() == adapter.getVisCount() && submitAfterUpload) {
            if (!showing) {
                progressDialog.show();
            }
            childSource.saveChildResult(ch_id, result_Id, chId, h_Type, h_Date, type_value, rem, photoUrl, isOpen);
        }
    }


    @Override
    public void onSuccessNext(Boolean s) {
        // submitAfterUpload is cleared on both success and error, so a caller must set it again
        // before the next save() can submit.
        submitAfterUpload = false;
        // Each temp-folder path is removed only if it is a plain file (see deleteTempPhotoFile).
        // The host activity finishes only when the result is true.
        progressDialog.dismiss();
        deleteTempPhotoFile(Constant.OTHER_IMG);
        deleteTempPhotoFile(Constant.NOTE_IMG);
        deleteTempPhotoFile(Constant.GRADE_IMG);
        if (s) {
            getActivity().finish();
        }
    }

    @Override
    public void onError(Throwable e) {
        submitAfterUpload = false;
        progressDialog.dismiss();
        // Only a TException's message is shown to the user. The temp folder cleared depends on
        // h_Type ("other" clears OTHER_IMG, anything else clears NOTE_IMG), and GRADE_IMG is
        // always cleared.
        if (e instanceof TException) {
            TException exception = (TException) e;
            ToastUtil.show(getContext(), exception.getMessage());
        }
        if ("other".equals(h_Type)) {
            deleteTempPhotoFile(Constant.OTHER_IMG);
        } else {
            deleteTempPhotoFile(Constant.NOTE_IMG);
        }
        deleteTempPhotoFile(Constant.GRADE_IMG);
    }

    /**
     * 返回 图片信息进行存储
     */
    private void onRequestLocal(String url, String cosPath, String srcPath) {
        // A success whose URL contains showCosPath is the cover image of a video: it is attached
        // to the first video entity in photoUrl and showCosPath is cleared. Any other success
        // creates a new entity with the URL prefixed by Constant.URL_SCHEME and the cloud path.
        try {
            if (!StringUtil.isEmpty(showCosPath) && url.contains(showCosPath)) {
                for (FileCloudEntity entity : photoUrl) {
                    if (entity.getFileType().endsWith("video")) {
                        entity.setShowPicPath(cosPath);
                        entity.setShowPicUrl(Constant.URL_SCHEME + url);
                        showCosPath = null;
                        break;
                    }
                }
            } else {

                FileCloudEntity fileCloudEntity = new FileCloudEntity();
                fileCloudEntity.setFileUrl(Constant.URL_SCHEME + url);
                fileCloudEntity.setFilePath(cosPath);
                // Width and height are taken by decoding the local source file. A file that cannot
                // be decoded as an image, such as an mp4, leaves them unset.
                Bitmap imgBitmap = BitmapFactory.decodeFile(srcPath);
                if (imgBitmap != null) {
                    int width = imgBitmap.getWidth();
                    int height = imgBitmap.getHeight();
                    fileCloudEntity.setWidth(width);
                    fileCloudEntity.setHeight(height);
                }
                // The video entity is added to photoUrl before its cover upload starts, so the
                // cover's later success callback finds it. The cover goes under this fragment's
                // cosPath plus "video/", and that prefix is what marks it.
                if (url.endsWith(".mp4")) {
                    fileCloudEntity.setFileType("video");
                    photoUrl.add(fileCloudEntity);
                    //修改视频图片
                    UpdateFileCloud ud = new UpdateFileCloud();
                    showCosPath = this.cosPath + "video/";
                    ud.cloud(getContext(), videoImgPath, showCosPath, cosPutObjectPort);
                } else {
                    fileCloudEntity.setFileType("img");
                    fileCloudEntity.setShowPicUrl(Constant.URL_SCHEME + url);
                    fileCloudEntity.setShowPicPath(cosPath);
                    photoUrl.add(fileCloudEntity);
                }
            }
        } catch (Exception r) {
        }
    }

    /**
     * Deletes the path only when it exists and is a regular file; a directory at that path is left
     * untouched.
     */
    public void deleteTempPhotoFile(String imgPath) {
        File file = new File(imgPath);
        if (file.exists() && file.isFile()) {
            file.delete();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The camera opens only if every permission was granted, and otherwise the dialog is
        // closed. The local picker opens whatever the result, and the video capture starts only
        // when everything was granted.
        if (requestCode == REQUEST_PIC) {
            if (!TextUtils.isEmpty(primaryTitle)) {
                if (primaryTitle.equals(getString(R.string.camera_pic))) {
                    // The camera is launched only with every requested permission granted.
                    if (PermissionChecker.allGranted(grantResults)) {
                        selectPicFromCamera();
                    } else if (cameraDialog != null) {
                        cameraDialog.dismiss();
                    }
                } else if (primaryTitle.equals(getString(R.string.local_pic))) {
                    selectPicFromLocal();
                } else if (primaryTitle.equals(getString(R.string.local_shoot))) {
                    if (PermissionChecker.allGranted(grantResults)) {
                        selectShoot();
                    }
                }
            }
        }

    }

    /**
     * Returns the same list object the fragment keeps changing, not a copy.
     */
    public List<FileCloudEntity> getFileList() {
        return photoUrl;
    }
}
