/*
 * Screen for entering or editing one child's exam score: a subject and a test type picked from
 * lists loaded through ChildDataSource, a date, a score and photos. Photos start uploading to
 * cloud storage as soon as they are chosen. Progress is routed through a Handler to the adapter,
 * and each finished upload is appended to the inherited photoUrl list. The save request goes out
 * only once the user has asked to save and the uploads have caught up. A request code of 20518
 * switches to edit mode, which fills the form from a passed grade and shows a delete button.
 * ChildDataSource reports results through the interface methods implemented here, which close the
 * progress dialog and finish the screen on success.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.zk.organ.R;
import com.zk.organ.local.DeleteFileCloud;
import com.zk.organ.local.ProgressFileCloud;
import com.zk.organ.present.ChildDataSource;
import com.zk.organ.present.ChildResultInterface;
import com.zk.organ.trunk.entity.ChildEntity;
import com.zk.organ.trunk.entity.ChildGradeEntity;
import com.zk.organ.trunk.entity.FileCloudEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.Constant;
import com.zk.organ.trunk.util.CustomDialog;
import com.zk.organ.trunk.util.ProgressDialog;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.adapte.AdViewPageAdapter;
import com.zk.organ.ui.adapte.InstallResultAdapter;
import com.zk.organ.ui.adapte.RecyclerGridViewChildAdapter;
import com.zk.organ.ui.listener.CosPutObjectPort;
import com.zk.organ.ui.listener.GuidePageChangeListener;
import com.zk.organ.ui.listener.OnItemClickListener;
import com.zk.organ.ui.listener.PageChangeListener;
import com.zk.organ.ui.view.GridLayoutViewManager;
import com.zk.organ.ui.view.RecyclerItemDecoration;
import com.zk.organ.view.util.ListPickUtil;
import com.zk.organ.view.util.TimePickUtil;
import com.zk.organ.view.wheel.listener.OnOptionsSelectListener;
import com.zk.organ.view.wheel.province.ParentTypeEntity;
import com.zk.organ.view.wheel.province.SubjectAndTypeEntity;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 录入分数
 */
public class InstallGradeActivity extends BasePhotoActivity implements PageChangeListener, ChildResultInterface.SubjectAndTypeResultInterface, OnOptionsSelectListener, ChildResultInterface.IsChildResultInterface, ChildResultInterface.RemoveChildScoreResultInterface {
    @BindView(R.id.titleInfo)
    TextView titleInfo;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.tv_grade_type)
    TextView tvGradeType;
    @BindView(R.id.tv_time_grade)
    TextView tvTimeGrade;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.et_score)
    EditText etScore;
    @BindView(R.id.page_view)
    ViewPager viewPager;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    /**
     * Date text read from the date label at save time and converted with StringUtil.getMDS before
     * it is sent.
     */
    private String time;
    private String loginUserId;

    /**
     * Set from the first child in onCreate, from the passed child in edit mode, or from a tapped
     * grid cell.
     */
    private String childId; //子女id
    private String strDate;
    private TimePickUtil timePickUtil;
    private ListPickUtil pickUtil;

    /**
     * Values for clickType that tell onOptionsSelect and initSubjectAndTypeData which list the
     * shared picker is showing; clickType starts at 0, which matches neither.
     */
    private static final int SUBJECT = 1;
    private static final int TYPE = -1;

    /**
     * Display names built once from subjects and types in the same order, so a picker index
     * selects the matching entity; null until the subject and type data has arrived.
     */
    private List<String> subjectNames;
    private List<String> typeNames;

    /**
     * Children shown in the paged header; each entry's sel is 0 for the selected child and -1 for
     * the rest.
     */
    private List<ChildEntity> headList;

    private List<ParentTypeEntity> subjects;
    private List<ParentTypeEntity> types;
    /**
     * Values of the chosen subject and type entities, which are what gets saved; null until the
     * user picks.
     */
    private String subjectValue;
    private String typeValue;

    private ProgressDialog progressDialog;

    private ChildDataSource childDataSource;

    /**
     * Score text as typed, read again on every save or back attempt.
     */
    private String childScore;//分数

    private int clickType;//判断 1 科目 -1 分类
    private RecyclerGridViewChildAdapter recyclerGridViewAdapter;
    /**
     * Pages for the ViewPager, one inflated grid per group of up to three children; headClick
     * replaces it with a new list before rebuilding, so pages are not appended twice.
     */
    private ArrayList<View> typeViewList = new ArrayList<View>();
    /**
     * Index of the header page in view, kept by onPageSelected; used to turn a cell position into
     * a headList index and to restore the page after a rebuild.
     */
    private int selPagePosition;
    /**
     * Request code from the starting intent; 20518 means edit mode.
     */
    private int request;
    /**
     * Id of the grade being edited; set only in edit mode and sent by both save and delete.
     */
    private String gradeId;
    private CustomDialog customDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grade_install_layout);

        // Views must be bound before initData, which writes to them.
        ButterKnife.bind(this);

        loginUserId = SPUtils.getSp(this, "UserID");

        // List of children passed by the caller; it may be null, and in edit mode initData
        // replaces it.
        headList = (List<ChildEntity>) getIntent().getSerializableExtra("childEntity");

        // initData runs before initEvent because in edit mode it fills list with the stored
        // pictures that the adapter is built on, and it swaps headList for the single passed
        // child.
        initData();
        initEvent();

        // Covers both modes, the caller's list or the one-child list from initData; the first
        // child starts selected and the header pages are built.
        if (headList != null){
            headList.get(0).setSel(0);
            childId = headList.get(0).getId();
            headPageNumber();
        }
        init();
        initDailog();
    }

    //初始化提示信息
    private void initDailog() {
        // The confirm button shows the progress dialog and asks ChildDataSource to remove the
        // grade by gradeId; the outcome arrives in removeChildScoreSuccess or
        // removeChildScoreError.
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
                childDataSource.removeChildScore(gradeId);
                customDialog.dismiss();
            }
        });
    }

    private void initEvent() {
        // Folder prefix under the user's id where new score photos are uploaded; each new entry
        // also stores it as its file path.
        cosPath = SPUtils.getSp(this, "UserID") + "/score/";

        GridLayoutViewManager gridLayoutManager = new GridLayoutViewManager(this, 3, 1, false);
        recycler.addItemDecoration(new RecyclerItemDecoration(16, 3));
        recycler.setLayoutManager(gridLayoutManager);
        recycler.setNestedScrollingEnabled(false);
        // The adapter works on the same list instance that initData may already have filled, so
        // stored pictures appear at once.
        adapter = new InstallResultAdapter(this, list);
        adapter.setClick(itemClick);
        adapter.setDelClick(delClick);
        adapter.setPicItemClickListener(picItemClickListener);
        recycler.setAdapter(adapter);
    }

    private void initData() {
        progressDialog = new ProgressDialog(this);
        titleInfo.setText(R.string.grade_title);
        tvNext.setText(R.string.save);
        tvNext.setVisibility(View.VISIBLE);

        String nowDate = StringUtil.getNowDate();
        tvTimeGrade.setText(nowDate);

        request = getIntent().getIntExtra("requestCode", 0);
        // Edit mode: show delete, take the child and the grade from the intent and fill the form.
        if (request == 20518) {
            tvDelete.setVisibility(View.VISIBLE);

            ChildEntity singleChildEntity = (ChildEntity) getIntent().getSerializableExtra("singleChildEntity");
            ChildGradeEntity childGradeEntity = getIntent().getParcelableExtra("gradeEntity");

            // Only the passed child is offered, already selected.
            headList = new ArrayList<>();
            singleChildEntity.setSel(0);
            headList.add(singleChildEntity);

            childId = singleChildEntity.getId();
            gradeId = childGradeEntity.getId();
            String scoreDate = childGradeEntity.getScoreDate();
            String subject = childGradeEntity.getSubject();
            String type = childGradeEntity.getType();

            // Trailing zeros are trimmed only when a decimal point is present, so 85.50 becomes
            // 85.5 and 90.00 becomes 90, while 100 stays 100.
            BigDecimal score = childGradeEntity.getScore();
            if (score != null) {
                String format_score = score.toString();
                if (format_score.indexOf(".") != -1) {
                    format_score = format_score.replaceAll("\\.?0+$", "");
                }
                etScore.setText(format_score);
            }

            // Stored pictures go into both the adapter list and photoUrl, so they already count as
            // uploaded when onService compares counts.
            List<FileCloudEntity> childrenScorePics = childGradeEntity.getChildrenScorePics();
            list.addAll(childrenScorePics);
            photoUrl.addAll(childrenScorePics);

            tvTimeGrade.setText(StringUtil.getYMD(scoreDate));
            // Only the labels are filled; subjectValue and typeValue stay null until the user
            // picks again, and isEmpty does not require them in edit mode.
            tvGrade.setText(subject);
            tvGradeType.setText(type);
        }
    }

    private void init() {
        timePickUtil = new TimePickUtil(this);
        timePickUtil.setSelClick(onTimeSelectListener);

        pickUtil = new ListPickUtil(this);
        pickUtil.setSelClick(this);
        // Registers this activity for subject/type, save and remove results, then starts loading
        // the subject and type lists right away. clickType is still 0 at this point, so this first
        // load fills the name lists without opening a picker.
        childDataSource = ChildDataSource.getInstance();
        //回调接口
        childDataSource.setResultSubjectAndType(this);
        childDataSource.getSubjectAndTypeData();

        childDataSource.setResultSaveChildScore(this);

        childDataSource.setResultRemoveChildScore(this);
    }

    @OnClick({R.id.frame_left_back, R.id.ll_time, R.id.tv_next, R.id.ll_grade_type, R.id.ll_grade, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frame_left_back:
                saveGradeFinish();
                break;
            case R.id.ll_time:
                timePickUtil.setTime();
                break;
            case R.id.tv_next:
                saveChildGrade();
                break;
            // If the lists have not arrived yet they are requested again, and
            // initSubjectAndTypeData opens the picker once they do because clickType is already
            // set.
            case R.id.ll_grade:
                clickType = SUBJECT;
                if (subjectNames != null) {
                    pickUtil.showPick(subjectNames);
                } else {
                    progressDialog.show();
                    childDataSource.getSubjectAndTypeData();
                }
                break;
            case R.id.ll_grade_type:
                clickType = TYPE;
                if (typeNames != null) {
                    pickUtil.showPick(typeNames);
                } else {
                    progressDialog.show();
                    childDataSource.getSubjectAndTypeData();
                }
                break;
            case R.id.tv_delete: //删除
                if (customDialog != null && !customDialog.isShowing()) {
                    customDialog.show();
                }
                break;
        }
    }

    /**
     * Back handling. With no score entered the screen closes at once; otherwise a dialog offers to
     * save, and cancelling closes the screen and deletes the temporary photo file.
     */
    private void saveGradeFinish() {
        childScore = etScore.getText().toString();
        if (StringUtil.isEmpty(childScore)) {
            finish();
            return;
        }
        if (StringUtil.isEmpty(subjectValue) && StringUtil.isEmpty(typeValue) && StringUtil.isEmpty(childScore) && StringUtil.isEmpty(childId)) {
            finish();
            return;
        }

        CustomDialog finishDia = new CustomDialog(this);
        finishDia.setContent(getString(R.string.save_grade_finish));
        finishDia.show();

        finishDia.setClickCancelView(new CustomDialog.CusOnCancelClick() {
            @Override
            public void setClickCancel(View view) {
                finish();

                deleteTempPhotoFile();
            }
        });
        finishDia.setClickView(new CustomDialog.CusOnClick() {
            @Override
            public void setClickView(View view) {
                // Saving still goes through isEmpty, so a missing value shows a prompt and leaves
                // the screen open.
                saveChildGrade();
            }
        });

    }

    //保存孩子分数
    private void saveChildGrade() {
        // A failed check leaves everything unchanged, including submitAfterUpload.
        if (isEmpty()) {
            return;
        }

        // Records that the user wants to save, so an upload finishing later can still send the
        // request through onService; onFail clears it.
        submitAfterUpload = true;

        progressDialog.show();

        onService();
    }

    /**
     * Reads the date and score text into fields that onService sends, and returns true after
     * showing a prompt for the first missing value. Outside edit mode it checks subject, type,
     * child, then score in that order; in edit mode it checks only the score.
     */
    private boolean isEmpty() {
        time = tvTimeGrade.getText().toString();
        childScore = etScore.getText().toString();
        if (request != 20518) {
            if (StringUtil.isEmpty(subjectValue)) {
                ToastUtil.show(this, "请选择科目");
                return true;
            } else if (StringUtil.isEmpty(typeValue)) {
                ToastUtil.show(this, "请选择分类");
                return true;
            } else if (StringUtil.isEmpty(childId)) {
                ToastUtil.show(this, R.string.child_number);
                return true;
            }
        }

        if (StringUtil.isEmpty(childScore)) {
            ToastUtil.show(this, "请填写分数");
            return true;
        }
        return false;
    }

    private void onService() {
        // The save request goes out only when every visible picture has an uploaded URL in
        // photoUrl and the user has asked to save (submitAfterUpload). This runs from saveChildGrade
        // and again after each upload succeeds, so whichever happens last sends the request.
        if (photoUrl.size() == adapter.getVisCount() && submitAfterUpload) {
            childDataSource.saveChildScore(loginUserId, gradeId, childId, StringUtil.getMDS(time), subjectValue, typeValue, childScore, photoUrl);
        }
    }

    /**
     * options1 indexes both the name list and the entity list, which initSubjectAndTypeData keeps
     * in the same order; the entity's value is saved and the name is only shown.
     */
    @Override
    public void onOptionsSelect(int options1, int option2, int options3, View v) {
        if (clickType == SUBJECT) {
            String subJectString = subjectNames.get(options1);
            subjectValue = subjects.get(options1).getValue();
            tvGrade.setText(subJectString);
        } else if (clickType == TYPE) {
            String typeString = typeNames.get(options1);
            typeValue = types.get(options1).getValue();
            tvGradeType.setText(typeString);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //拍照
        if (resultCode == RESULT_OK && requestCode == 8321) {
            if (cameraDialog != null) {
                cameraDialog.dismiss();
            }
            File imgFile = new File(mTempPhotoPath);
            setPathImg(imgFile.getPath());
        }

        //相册返回
        if (requestCode == 20531) {
            if (cameraDialog != null) {
                cameraDialog.dismiss();
            }
            loadMoreImg(data);
        }
    }

    private void loadMoreImg(Intent data) {
        if (data != null) {
            Bundle bundle = data.getBundleExtra("selected_images");
            List<FileCloudEntity> fileCloudEntities = (List<FileCloudEntity>) bundle.getSerializable("selected_images");
            int size = fileCloudEntities != null ? fileCloudEntities.size() : 0;
            // Each selected file that no longer exists on disk shows a centred toast and is
            // skipped; the rest are added and uploaded one by one.
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    FileCloudEntity item = fileCloudEntities.get(i);
                    String fileUrl = item.getFileUrl();

                    File file = new File(fileUrl);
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
     * Adds a local entry for the file and starts its upload. The position handed to the upload is
     * getItemCount() - 2, read after the entry is added. Callbacks report that position back, and
     * onFail uses it to find the entry in adapter.getList().
     */
    private void setPathImg(String imgFile) {
        FileCloudEntity fileCloudEntity = new FileCloudEntity();
        fileCloudEntity.setFileUrl(imgFile);
        fileCloudEntity.setFilePath(cosPath);
        adapter.setData(fileCloudEntity);
        new ProgressFileCloud().onProgress(this, imgFile, cosPath, cosPutObjectPort, proObjectPort, adapter.getItemCount() - 2);
    }

    private InstallResultAdapter adapter;
    List<FileCloudEntity> list = new ArrayList<>();

    /**
     * True after a validated save request; cleared when an upload fails so that the progress
     * dialog can close.
     */
    private boolean submitAfterUpload = false;//是否结束
    private int maxImages = 0;
    //添加一个按钮点击事件的监听
    OnItemClickListener.ItemClick itemClick = new OnItemClickListener.ItemClick() {
        @Override
        public void onItemClick() {
            chooseCameraDialog(false);
            // Remaining slots out of nine for the album pick, e.g. four visible pictures leave
            // five.
            int max = adapter != null ? 9 - adapter.getVisCount() : 9;
            setMaxImages(max);
            setCanChooseVideo(false);
        }
    };

    //删除
    OnItemClickListener.ItemDelClick delClick = new OnItemClickListener.ItemDelClick() {
        @Override
        public void onItemDelClick(int position) {
            // photoUrl holds stored pictures plus finished uploads, so a position at or beyond its
            // size is treated as a picture still loading and nothing is deleted.
            if (photoUrl.size() <= position) {
                ToastUtil.show(InstallGradeActivity.this, R.string.load_ing);
                return;
            }
            FileCloudEntity fileCloud = photoUrl.get(position);
            DeleteFileCloud deleteFileCloud = new DeleteFileCloud();
            // The cloud object is removed by its stored path, and the result goes to
            // cosPutDelObjectPort.
            deleteFileCloud.delCloudObj(InstallGradeActivity.this, fileCloud.getFilePath(), cosPutDelObjectPort);
        }
    };

    InstallResultAdapter.PicItemClickListener picItemClickListener = new InstallResultAdapter.PicItemClickListener() {
        @Override
        public void picClick(int position, List<FileCloudEntity> list) {
            // The viewer gets a copy without the list's last entry, which leaves the adapter's
            // list untouched.
            List<FileCloudEntity> temList = new ArrayList<>();
            temList.addAll(list);
            temList.remove(list.size() - 1);

            Intent intent = new Intent(InstallGradeActivity.this, PhotoVideoViewActivity.class);
            intent.putParcelableArrayListExtra("Entity", (ArrayList<? extends Parcelable>) temList);
            intent.putExtra("click_position", position);
            startActivity(intent);
        }

        @Override
        public void againUpload(int position, List<FileCloudEntity> list) {
            // Marks the entry as uploading again, redraws, and restarts the upload with the
            // entry's own local file and cloud path at the same position.
            FileCloudEntity fileCloudEntity = list.get(position);
            fileCloudEntity.setUploadStatus(true);
            list.set(position, fileCloudEntity);
            adapter.setFileCloudEntites(list);
            adapter.notifyDataSetChanged();

            //再次上传
            new ProgressFileCloud().onProgress(InstallGradeActivity.this, fileCloudEntity.getFileUrl(), fileCloudEntity.getFilePath(), cosPutObjectPort, proObjectPort, position);
        }
    };

    //监听服务端返回
    CosPutObjectPort.CosUpdateObjectPort cosPutObjectPort = new CosPutObjectPort.CosUpdateObjectPort() {
        @Override
        public void onSuccess(CosXmlRequest request, CosXmlResult result, int position) {
            FileCloudEntity cloudEntity = new FileCloudEntity();
            // photoUrl keeps the full address (URL_SCHEME + accessUrl) for the save request and the
            // object path for later deletion from the cloud.
            String accessUrl = Constant.URL_SCHEME + result.accessUrl;
            cloudEntity.setFileUrl(accessUrl);
            cloudEntity.setFilePath(request.getPath());
            photoUrl.add(cloudEntity);
            // Each success retries onService, so whichever upload brings photoUrl level with the
            // visible count sends a pending save.
            onService();
        }

        @Override
        public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException, int position) {
            // A failed upload drops a pending save, because this picture will not reach photoUrl
            // unless it is retried; the dialog is closed on the main thread.
            if (submitAfterUpload) {
                submitAfterUpload = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                    }
                });
            }
            String srcPath = ((PutObjectRequest) request).getSrcPath();
            List<FileCloudEntity> fileCloudEntites = adapter.getList();

            FileCloudEntity fileCloudEntity = fileCloudEntites.get(position);
            // The entry is marked failed only if its local path is the file this request uploaded,
            // so a position that now holds another picture is left alone.
            if (fileCloudEntity != null && srcPath.equals(fileCloudEntity.getFileUrl())) {
                fileCloudEntity.setUploadStatus(false);
                fileCloudEntites.set(position, fileCloudEntity);
                adapter.setFileCloudEntites(fileCloudEntites);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }
    };

    /**
     * Created with the activity on the main thread, so handleMessage runs there. It carries upload
     * progress from proObjectPort, with what holding the position and obj the boxed long progress.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            long obj = (long) msg.obj;
            int position = msg.what;
            Log.i("====", (obj + "  position" + position));
            adapter.setProgress(obj, position);
        }
    };
    /**
     * Upload progress callback; it posts to handler instead of touching the adapter, so the
     * updates reach the views on the main thread.
     */
    CosPutObjectPort.CosProObjectPort proObjectPort = new CosPutObjectPort.CosProObjectPort() {
        @Override
        public void onProgress(long progress, int position) {
            Message msg = new Message();
            msg.obj = progress;
            msg.what = position;
            handler.sendMessage(msg);
        }
    };

    /**
     * position is counted within the tapped page, so the headList index is selPagePosition * 3 +
     * position; cell 2 on page 1 selects child 5. That child is marked 0 and all others -1, then
     * every page is rebuilt so the grids show the new marks.
     */
    RecyclerGridViewChildAdapter.OnRecyclerViewItemListener headClick = new RecyclerGridViewChildAdapter.OnRecyclerViewItemListener() {
        @Override
        public void onItemClickListener(View view, int position, ChildEntity childEntity) {
            childId = childEntity.getId();

            int childSize = headList.size();
            typeViewList = new ArrayList<>();
            for (int i = 0; i < childSize; i++) {
                if (i == (selPagePosition * 3 + position)) {
                    headList.get(i).setSel(0);
                } else {
                    headList.get(i).setSel(-1);
                }
            }
            headPageNumber();
        }
    };

    OnTimeSelectListener onTimeSelectListener = new OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {
            // The picked date replaces the label text, which isEmpty reads later.
            strDate = StringUtil.getStringDate(date);
            tvTimeGrade.setText(strDate);
        }
    };

    @Override
    public void onPageSelected(int position, int positionOffset) {
        selPagePosition = position;
    }

    //获取科目等dialog
    @Override
    public void onSubjectAndTypeNext(SubjectAndTypeEntity subjectAndTypeEntity) {
        // Also answers the first load started in init; a null result leaves earlier lists in
        // place.
        progressDialog.dismiss();
        if (subjectAndTypeEntity != null) {
            subjects = subjectAndTypeEntity.getSubjects();
            types = subjectAndTypeEntity.getTestTypes();

            initSubjectAndTypeData();
        }
    }

    @Override
    public void onSubjectAndTypeError(Throwable error) {
        progressDialog.dismiss();
        if (error instanceof TException) {
            TException exception = (TException) error;
            ToastUtil.show(this, exception.getMessage());
        }
    }

    /**
     * Each name list is built only while it is still null, and the picker opens only if that list
     * is the one the user asked for, as after a tap that triggered a reload.
     */
    private void initSubjectAndTypeData() {
        if (subjects != null && subjectNames == null) {
            subjectNames = new ArrayList<>();
            for (int i = 0; i < subjects.size(); i++) {
                subjectNames.add(subjects.get(i).getName());
            }

            if (clickType == SUBJECT) {
                pickUtil.showPick(subjectNames);
            }
        }

        if (types != null && typeNames == null) {
            typeNames = new ArrayList<>();
            for (int i = 0; i < types.size(); i++) {
                typeNames.add(types.get(i).getName());
            }
            if (clickType == TYPE) {
                pickUtil.showPick(typeNames);
            }
        }
    }

    /**
     * In edit mode result code 20520 is set for the caller before closing; after a save the
     * temporary photo file is deleted.
     */
    @Override
    public void onSuccessNext(Boolean next) {
        progressDialog.dismiss();
        if (next) {
            if (request == 20518) {
                setResult(20520);
            }
            finish();
            ToastUtil.show(this, "保存成功");

            deleteTempPhotoFile();
        }
    }

    @Override
    public void onError(Throwable error) {
        progressDialog.dismiss();
        if (error instanceof TException) {
            TException exception = (TException) error;
            ToastUtil.show(this, exception.getMessage());
        }
    }

    @Override
    public void removeChildScoreSuccess(Boolean success) {
        progressDialog.dismiss();
        // Same closing path as a save, with result code 20520 in edit mode.
        if (success) {
            if (request == 20518) {
                setResult(20520);
            }
            finish();
            ToastUtil.show(this, "删除成功");
        }
    }

    @Override
    public void removeChildScoreError(Throwable error) {
        progressDialog.dismiss();
        if (error instanceof TException) {
            TException exception = (TException) error;
            ToastUtil.show(this, exception.getMessage());
        }
    }

    /**
     * Inflates one page holding a three-column grid of the given children and appends it to
     * typeViewList; each page gets its own adapter, and the field keeps only the last one.
     */
    private void setGrid(List<ChildEntity> subList) {
        View view = getLayoutInflater().inflate(R.layout.main_type_grid_layout, null);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_grid);
        GridLayoutManager gridLayoutViewManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutViewManager);

        recyclerGridViewAdapter = new RecyclerGridViewChildAdapter(this, subList, 0);
        recyclerView.setAdapter(recyclerGridViewAdapter);
        recyclerGridViewAdapter.setOnRecyclerViewItemListener(headClick);
        typeViewList.add(view);
    }

    //计算 gridView 多少页
    private void headPageNumber() {
        // Page count is size / 3 rounded to one decimal. A whole number means full pages only,
        // e.g. 6 children give 2.0 and two pages. Below 1 means a single page with everyone, e.g.
        // 2 give 0.7. Otherwise full pages come first, then a last partial page, e.g. 5 give 1.7
        // and the pages [0,3) and [3,5).
        BigDecimal size = new BigDecimal(headList.size());
        BigDecimal div = size.divide(new BigDecimal(3), 2, BigDecimal.ROUND_HALF_UP);
        BigDecimal bigDecimal = div.setScale(1, BigDecimal.ROUND_HALF_UP);
        Double doubleValue = bigDecimal.doubleValue();
        long sizeNumber = bigDecimal.setScale(0, BigDecimal.ROUND_DOWN).longValue();

        if (doubleValue == sizeNumber) {
            int first = 0;
            for (int i = 0; i < sizeNumber; i++) {
                int pointFirst = (i + 1) * 3;
                List<ChildEntity> subList = headList.subList(first, pointFirst);
                setGrid(subList);
                first = pointFirst;
            }
        } else if (doubleValue < 1) {
            setGrid(headList);
        } else {
            int first = 0;
            for (int j = 0; j < sizeNumber; j++) {
                int pointFirst = (j + 1) * 3;
                List<ChildEntity> subList = headList.subList(first, pointFirst);
                setGrid(subList);
                first = pointFirst;
            }
            List<ChildEntity> subList = headList.subList(Integer.valueOf(String.valueOf(sizeNumber)) * 3, headList.size());
            setGrid(subList);
        }
        // A new pager adapter is set on each rebuild, and setCurrentItem returns to the page that
        // was in view.
        viewPager.setAdapter(new AdViewPageAdapter(typeViewList));

        viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
        viewPager.setCurrentItem(selPagePosition);
    }

    @Override
    public void onBackPressed() {
        // The system back key uses the same save prompt as the title bar's back button.
        saveGradeFinish();
    }
}
