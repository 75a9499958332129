/*
 * Lets the user write a new answer to a question, or edit an existing one, in a rich editor that
 * mixes text and images, then send it or keep it as a draft. initEvent fills the editor from one
 * of three sources: an AnswerEntity passed in the intent, an answer fetched by id through
 * editInterfaceQuestion, or an empty editor with a hint. Each chosen or photographed image is
 * inserted with its local path and uploaded at once, and the upload callback swaps in a remote
 * address. Send (status "Y") and draft (status "N") both call QuestionDataSource.saveEditAnswer,
 * and onAnswerSuccess hands the saved entity back to the caller.
 */
package com.zk.organ.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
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
import com.zk.organ.local.UpdateFileCloud;
import com.zk.organ.present.QuestionDataSource;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.trunk.entity.AnswerEntity;
import com.zk.organ.trunk.entity.FileCloudEntity;
import com.zk.organ.trunk.entity.QuestionRemarkImgEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.Constant;
import com.zk.organ.trunk.util.CustomDialog;
import com.zk.organ.trunk.util.ProgressDialog;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.listener.CosPutObjectPort;
import com.zk.organ.view.util.RichEditor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 问题答案新增和修改类
 */

public class AnswerAddEditActivity extends BasePhotoActivity implements ResultInterface.AnswerPresent {

    public static final String ANSWER_IS = "ANSWER_IS";

    /**
     * Intent extra key for the id of an answer to fetch when no AnswerEntity is passed under
     * "Entity".
     */
    public static final String ANSWER_ID = "ANSWER_ID";

    @BindView(R.id.titleInfo)
    TextView titleInfo;

    @BindView(R.id.tv_next)
    TextView tvNext;

    @BindView(R.id.et_rich)
    RichEditor etRich;

    @BindView(R.id.iv_pic)
    ImageView ivPic;

    private ProgressDialog dialog;

    /**
     * content is the passed or fetched answer's content; setBackKey compares the current
     * editor data against it to detect changes.
     */
    private String questionId, userId, content, answerId;

    /**
     * Answer being edited, taken from the intent or set by editInterfaceQuestion; it stays null
     * for a new answer. A status of "Y" lets setBackKey close the screen without prompting.
     */
    private AnswerEntity entity;

    /**
     * Images returned by the album picker; each pick replaces the whole list rather than adding to
     * it.
     */
    private List<FileCloudEntity> imageEntities = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.answer_layout);
        ButterKnife.bind(this);
        dialog = new ProgressDialog(this);
        StringUtil.setWindowStatusBarColor(this, R.color.c_e6e6e6);
        tvNext.setText(R.string.send);
        tvNext.setVisibility(View.VISIBLE);
        userId = SPUtils.getSp(this, "UserID");
        // Upload folder for this user's images; for example, user id "42" gives "42/answer/".
        cosPath = userId + "/answer/";
        initEvent();
    }

    /**
     * 初始化
     */
    private void initEvent() {
        Intent intent = getIntent();
        if (intent != null) {
            questionId = intent.getStringExtra("question_id");
            answerId = intent.getStringExtra(ANSWER_ID);
            entity = (AnswerEntity) intent.getSerializableExtra("Entity");
            // A passed entity takes priority over ANSWER_ID, and its id overwrites answerId. With
            // only an id, the editor stays unfilled until the fetch callback arrives. With
            // neither, the screen starts a new answer.
            if (entity != null) {
                answerId = entity.getId();
                content = entity.getContent();
                titleInfo.setText(entity.getTitle());
                editText();
            } else if (!StringUtil.isEmpty(answerId)) {
                QuestionDataSource instance = QuestionDataSource.getInstance();
                // The reply goes to editInterfaceQuestion, which fills the editor instead of
                // closing the screen as this activity's own onAnswerSuccess does. The listener is
                // registered before the request is issued.
                instance.setAnswerResult(editInterfaceQuestion);
                instance.getAnswerInfo(answerId, userId);
            } else {
                titleInfo.setText(R.string.answer_title);
                etRich.removeAllView();
                etRich.createEditEmptyText(getString(R.string.question_hint_answer));
            }
        }
    }

    /**
     * 编辑已有答案内容文字加图片显示
     */
    private void editText() {
        // Rebuilds the editor from the content string and its image records, where each record
        // marks the span of content that its image occupies. For example, with images at 5–8 and
        // 12–15 in 20 characters, the editor gets text 0–5, image, text 8–12, image, text 15–20.
        // Records must be ordered by position, with indices inside content, or substring throws.
        etRich.removeAllView();
        List<QuestionRemarkImgEntity> list = entity.getList();
        String content = entity.getContent();
        if (list.size() > 0) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                // This local shadows the field, so inside the loop entity means the current image
                // record.
                QuestionRemarkImgEntity entity = list.get(i);
                int startIndex = entity.getStartIndex();
                if (i == 0) {
                    // Text before the first image; empty pieces are skipped so no blank text
                    // blocks are added.
                    String text = content.substring(0, startIndex);
                    if (!StringUtil.isEmpty(text)) {
                        etRich.setText(text);
                    }
                } else {
                    // Text from the previous image's end to this image's start.
                    QuestionRemarkImgEntity imgEntity = list.get(i - 1);
                    int endIndex = imgEntity.getEndIndex();
                    String text = content.substring(endIndex, startIndex);
                    if (!StringUtil.isEmpty(text)) {
                        etRich.setText(text);
                    }
                }

                etRich.installImg(entity);

                try {
                    // Pauses the calling thread for 100 ms after each image before the next block
                    // is added.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // Trailing text after the last image, from its end index to the end of content.
            int size1 = list.size() - 1;
            int endIndex1 = list.get(size1).getEndIndex();
            String text = content.substring(endIndex1, content.length());
            if (!StringUtil.isEmpty(text)) {
                etRich.setText(text);
            }
        } else {
            // Without images, the whole content becomes a single text block.
            etRich.setText(content);
        }
    }

    @OnClick({R.id.frame_left_back, R.id.tv_next, R.id.iv_pic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frame_left_back:
                setBackKey();
                break;
            case R.id.tv_next:
                // An empty result from buildTextData means nothing was entered; a toast is shown
                // and nothing is sent.
                String s = etRich.buildTextData();
                if (StringUtil.isEmpty(s)) {
                    ToastUtil.show(this, R.string.text_not);
                } else {
                    // The progress dialog opens before the image check, so each failing exit must
                    // dismiss it.
                    dialog.show();
                    // The answer is sent only once every image URL starts with Constant.HTTP, which
                    // happens when the upload callback replaces the local path.
                    for (QuestionRemarkImgEntity questionRemarkImgEntity : etRich.getListRemarkImg()) {
                        if (!questionRemarkImgEntity.getFileUrl().startsWith(Constant.HTTP)) {
                            dialog.dismiss();
                            ToastUtil.show(this, R.string.photo_update_fail);
                            return;
                        }
                    }
                    QuestionDataSource instance = QuestionDataSource.getInstance();
                    instance.setAnswerResult(this);
                    // With this activity as listener, success closes the screen with a result.
                    // answerId is null for a brand-new answer.
                    instance.saveEditAnswer(answerId, userId, questionId, etRich.buildEditData(),
                            "Y", s, etRich.getListRemarkImg());
                }
                break;
            case R.id.iv_pic:
                // The picker limits must be set before chooseCameraDialog opens the chooser, whose
                // results come back through onActivityResult.
                setMaxImagesSize(9, 5120);
                chooseCameraDialog(false);
                break;
        }
    }

    /**
     * 返回键操作
     */
    private void setBackKey() {
        // An answer with status "Y" closes at once; any other answer may prompt to save a draft.
        if (entity != null && "Y".equals(entity.getStatus())) {
            finish();
        } else {
            final String textData = etRich.buildTextData();
            // Closes without prompting when a passed or fetched answer has no content, when nothing
            // changed since it was loaded, or when the editor holds no text.
            if ((StringUtil.isEmpty(content) && !StringUtil.isEmpty(answerId))
                    || (content != null && content.equals(etRich.buildEditData())) || StringUtil.isEmpty(textData)) {
                finish();
            } else {
                // 存草稿
                CustomDialog dialog = new CustomDialog(this);
                dialog.setContent(getString(R.string.save_draft));
                dialog.show();
                dialog.setClickCancelView(new CustomDialog.CusOnCancelClick() {
                    @Override
                    public void setClickCancel(View view) {
                        finish();
                    }
                });

                dialog.setClickView(new CustomDialog.CusOnClick() {
                    @Override
                    public void setClickView(View view) {
                        QuestionDataSource instance = QuestionDataSource.getInstance();
                        instance.setAnswerResult(AnswerAddEditActivity.this);
                        instance.saveEditAnswer(answerId, userId, questionId, etRich.buildEditData(),
                                "N", textData, etRich.getListRemarkImg());
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The hardware back key follows the same rules as the title-bar back button instead of
        // closing directly.
        setBackKey();
    }

    @Override
    public void onAnswerSuccess(AnswerEntity entity) {
        // Runs for both sends and drafts: it returns the saved entity under "Entity" with result
        // code 20535 and closes the screen.
        dialog.dismiss();
        Intent intent = new Intent();
        intent.putExtra("Entity", entity);
        setResult(20535, intent);
        finish();
    }

    @Override
    public void onAnswerError(Throwable e) {
        dialog.dismiss();
        onError(e);
    }

    /**
     * Only a TException produces feedback: its message is shown, and code 1004 also closes the
     * screen. Any other Throwable passes without a message.
     */
    private void onError(Throwable e) {
        if (e instanceof TException) {
            TException tException = ((TException) e);
            ToastUtil.show(this, tException.getMessage());
            if (tException.getCode() == 1004) {
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // There are two paths. A camera shot (request 8321 with RESULT_OK) inserts the photo at
        // mTempPhotoPath. An album pick (request 20531, result 20533) reads a list stored under
        // "selected_images" inside a bundle of the same name. Either way, the chooser dialog is
        // closed first.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 相机拍照
            if (requestCode == 8321) {
                if (cameraDialog != null) {
                    cameraDialog.dismiss();
                }
                File f_cut = new File(mTempPhotoPath);
                setPathImg(f_cut.getPath());
            }
        } else if (resultCode == 20533 && requestCode == 20531) {
            if (cameraDialog != null) {
                cameraDialog.dismiss();
            }
            if (null != data) {
                Bundle bundle = data.getBundleExtra("selected_images");
                imageEntities = (List<FileCloudEntity>) bundle.getSerializable("selected_images");
                loadMoreImg();
            }
        }
    }

    /**
     * 加载相册选中的图片
     */
    private void loadMoreImg() {
        // Images are inserted and their uploads started in list order, each upload beginning
        // before the next image is inserted.
        if (imageEntities != null && imageEntities.size() > 0) {
            for (int i = 0; i < imageEntities.size(); i++) {
                FileCloudEntity imgEntity = imageEntities.get(i);
                String fileUrl = imgEntity.getFileUrl();
                File tempFile = new File(fileUrl);
                if (!tempFile.exists()) {
                    Toast toast = Toast.makeText(this, R.string.cant_find_pictures, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    continue;
                }
                // A missing file only triggers the toast and is skipped; it is not inserted or
                // uploaded.
                setPathImg(tempFile.getAbsolutePath());
            }
        }
    }

    /**
     * 相册、相机获取图片后显示，后上传cos操作
     */
    private void setPathImg(String path) {
        // The image appears at once with its local path, and the send check rejects it until the
        // upload callback replaces that path. Each call starts its own upload, so several can be
        // in progress together.
        QuestionRemarkImgEntity entity = new QuestionRemarkImgEntity();
        entity.setFileUrl(path);
        etRich.insertLocalImage(entity);
        UpdateFileCloud cloud = new UpdateFileCloud();
        cloud.cloud(this, path, cosPath, cosPutObjectPort);
    }

    /**
     * 上传cos接口
     */
    CosPutObjectPort.CosUpdateObjectPort cosPutObjectPort = new CosPutObjectPort.CosUpdateObjectPort() {

        @Override
        public void onSuccess(CosXmlRequest request, CosXmlResult result, int actionType) {
            PutObjectRequest putObjectRequest = (PutObjectRequest) request;
            // The source path identifies which inserted image gets the full address (URL_SCHEME +
            // accessUrl); the send loop waits for this swap.
            etRich.setAddTextUpdate(putObjectRequest.getSrcPath(), Constant.URL_SCHEME + result.accessUrl,
                    request.getPath());
        }

        @Override
        public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException, int actionType) {
            // The image keeps its local path, so the check in onViewClicked keeps blocking the
            // send.
            ToastUtil.show(AnswerAddEditActivity.this, R.string.photo_update_fail);
        }

    };

    /**
     * 编辑问题答案接口
     */
    ResultInterface.AnswerPresent editInterfaceQuestion = new ResultInterface.AnswerPresent() {
        @Override
        public void onAnswerSuccess(AnswerEntity entity) {
            AnswerAddEditActivity.this.entity = entity;
            content = AnswerAddEditActivity.this.entity.getContent();
            titleInfo.setText(AnswerAddEditActivity.this.entity.getTitle());
            editText();
        }

        @Override
        public void onAnswerError(Throwable e) {
            AnswerAddEditActivity.this.onError(e);
        }
    };

}
