/*
 * Screen for writing a new question or editing an existing one, with a title field and live
 * character count, a topic list whose add button disappears at three topics, and a rich
 * description editor with inline images. When the launching intent carries a question entity,
 * editQuestionInfo refills every part, and questionId marks the save as an edit. Picked or
 * photographed images go into the editor at once and upload in the background, and the upload
 * callback swaps each local path for its remote URL. The announce button checks the title, then
 * sends the title, topics and editor content through QuestionDataSource, whose callbacks either
 * leave the screen or retry uploads. A global layout listener estimates the keyboard height to
 * show an image toolbar above the keyboard.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.zk.organ.trunk.entity.FileCloudEntity;
import com.zk.organ.trunk.entity.QuestionEntity;
import com.zk.organ.trunk.entity.QuestionRemarkImgEntity;
import com.zk.organ.trunk.exception.TException;
import com.zk.organ.trunk.util.Constant;
import com.zk.organ.trunk.util.ProgressDialog;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.listener.CosPutObjectPort;
import com.zk.organ.ui.view.FlowLayout;
import com.zk.organ.view.util.RichEditor;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 发表问题
 */
public class QuestionAddActivity extends BasePhotoActivity implements ResultInterface.QuestionInfoPresent {
    /**
     * Ties the topic picker launch to its result in onActivityResult, where the result code must
     * also be 4099 for the data to count as a topic.
     */
    private final static int THEME_REQUEST_CODE = 0x65;

    @BindView(R.id.titleInfo)
    TextView titleInfo;
    @BindView(R.id.ll_root)
    RelativeLayout rl_root;
    /**
     * Toolbar shown above the soft keyboard. It stays null until the keyboard first appears, then
     * the same view is reused.
     */
    private View view;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_theme_title_number)
    TextView tvThemeTitleNumber;
    @BindView(R.id.ll_theme_layout)
    FlowLayout flowLayout;
    @BindView(R.id.add_theme)
    LinearLayout addTheme;
    @BindView(R.id.et_question_info)
    EditText etQuestionInfo;
    @BindView(R.id.tv_question_number)
    TextView tvQuestionNumber;
    @BindView(R.id.et_question_describe)
    RichEditor richEditor;
    @BindView(R.id.ll_question_dec)
    LinearLayout llDec;

    @BindView(R.id.layout)
    LinearLayout layout;
    /**
     * Title as last normalized by isEmpty, ending in a question mark. This is the value sent on
     * save.
     */
    private String questionInfo;
    private String userId;
    /**
     * In edit mode this becomes a fixed-size Arrays.asList list, so edit-mode changes rebuild the
     * list instead of calling add or remove.
     */
    private List<String> topicList = new ArrayList<>();
    /**
     * Each gallery result replaces this list rather than adding to it.
     */
    private List<FileCloudEntity> imageEntities = new ArrayList<>();
    private ProgressDialog progressDialog;
    /**
     * Null for a new question. onQuestionInfoSuccess checks it to choose between returning a
     * result and opening the detail page.
     */
    private String questionId;
    private QuestionEntity questionEntition;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question_add_layout);
        ButterKnife.bind(this);
        StringUtil.setWindowStatusBarColor(this, R.color.c_e6e6e6);
        tvNext.setText(R.string.announce);
        tvNext.setVisibility(View.VISIBLE);
        titleInfo.setText(R.string.add_question_title);
        etQuestionInfo.addTextChangedListener(desWatch);
        tvQuestionNumber.setText(String.format(getString(R.string.tv_question_number), String.valueOf(0)));
        tvThemeTitleNumber.setText(String.format(getString(R.string.theme_title_zone), String.valueOf(0)));
        etQuestionInfo.setOnFocusChangeListener(focusChangeListener);
        richEditor.getViewTreeObserver().addOnGlobalLayoutListener(global);
        userId = SPUtils.getSp(this, "UserID");
        // Uploads go under a per-user folder. For example, user id "42" uploads to "42/question/".
        cosPath = userId + "/question/";
        progressDialog = new ProgressDialog(this);
        Intent intent = getIntent();
        if (intent != null){
            // A question entity in the intent switches the screen into edit mode. Without one,
            // every field starts empty.
            questionEntition = (QuestionEntity)intent.getSerializableExtra("question_entity");
            if (questionEntition != null){
                editQuestionInfo();
            }
        }
    }

    /**
     * 编辑问题
     */
    private void editQuestionInfo() {
        questionId = questionEntition.getId();
        // Arrays.asList gives a list that cannot grow or shrink, which is why onClickTopic and
        // onActivityResult rebuild the list whenever questionEntition is set.
        topicList = Arrays.asList(questionEntition.getTopics());
        topicLayout();
        String title = questionEntition.getTitle();
        etQuestionInfo.setText(title);
        // Puts the cursor after the last character so typing continues the existing title.
        etQuestionInfo.setSelection(title.length());
        richEditor.removeAllView();
        List<QuestionRemarkImgEntity> list = questionEntition.getList();
        String remark = questionEntition.getRemark();

        // Remark is cut around each image's index range. With images at [5,8) and [12,15) in a
        // 20-char remark, the editor gets text 0..5, image one, text 8..12, image two, then text
        // 15..20.
        if (list.size() > 0){
            int size = list.size();
            for (int i = 0;i < size;i++){
                QuestionRemarkImgEntity imageEntity = list.get(i);
                int imageIndex = imageEntity.getStartIndex();
                if (i == 0){
                    // Start and end indices must be ascending and within the remark, or substring
                    // throws StringIndexOutOfBoundsException.
                    String text = remark.substring(0,imageIndex);
                    richEditor.setText(text);
                }else {
                    String text = remark.substring(list.get(i - 1).getEndIndex(),imageIndex);
                    richEditor.setText(text);
                }
                richEditor.installImg(imageEntity);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Text after the last image is added only when it is not empty, so a remark ending in
            // an image adds no trailing text.
            String text = remark.substring(list.get(size - 1).getEndIndex(),remark.length());
            if (!StringUtil.isEmpty(text)){
                richEditor.setText(text);
            }
        }else {
            richEditor.setText(remark);
        }
    }

    /**
     * 逻辑处理
     */
    @OnClick({R.id.frame_left_back, R.id.tv_next, R.id.add_theme,R.id.ll_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frame_left_back:
                finish();
                break;
            case R.id.tv_next:
                // isEmpty also stores the normalized title in questionInfo, so it must run before
                // the save call reads that field.
                if (isEmpty())
                    return;
                QuestionDataSource questionDataSource = QuestionDataSource.getInstance();
                questionDataSource.setQuestionInfoResult(this);
                String[] strings = topicList.toArray(new String[topicList.size()]);
                // Both onQuestionInfoSuccess and onQuestionInfoError dismiss this dialog.
                progressDialog.show();
                // Images still on a local path are refused by the server with code 1001, and
                // onQuestionInfoError then uploads them again.
                // questionId is null for a new question and set when editing.
                questionDataSource.saveEditQuestion(questionId,userId, richEditor.buildEditData(),
                        richEditor.buildTextData(), questionInfo, strings, richEditor.getListRemarkImg());
                break;
            case R.id.ll_edit:
                // Tapping the description area hands focus to the rich editor.
                richEditor.setFocus(this);
                break;
            case R.id.add_theme:
                Intent intent = new Intent(this, QuestionThemeActivity.class);
                startActivityForResult(intent, THEME_REQUEST_CODE);
                break;
            default:
                break;
        }
    }

    /**
     * 判断是否可以发表
     */
    private boolean isEmpty() {
        // A missing question mark is appended before the length check. For example, "abcd" becomes
        // "abcd？" (5 chars) and is rejected, while "abcde" becomes "abcde？" (6) and passes.
        questionInfo = etQuestionInfo.getText().toString().trim();
        if (!questionInfo.endsWith("？") && !questionInfo.endsWith("?"))
            questionInfo = questionInfo + "？";
        if (questionInfo.length() < 6) {
            ToastUtil.show(this, R.string.question_info_not);
            return true;
        }
        return false;
    }

    /**
     * 显示话题
     */
    private void topicLayout() {
        // This also detaches the addTheme button, which is re-added below only when there is room
        // for another topic.
        flowLayout.removeAllViews(); //移除所有
        for (int i = 0; i < topicList.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.topic_item_layout, null);
            TextView tvTopic = view.findViewById(R.id.tv_topic_title);
            // Each delete button keeps the index its chip was built with. The chips are rebuilt
            // after every change, so the indices stay in step with topicList.
            int del = i;
            view.findViewById(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickTopic(del);
                }
            });
            tvTopic.setText(topicList.get(i));
            flowLayout.addView(view);
        }
        // Topics can be added only below three. An edited question loaded with three or more shows
        // no add button.
        if (topicList.size() < 3) {
            flowLayout.addView(addTheme);
         }
        tvThemeTitleNumber.setText(String.format(getString(R.string.theme_title_zone),
                String.valueOf(topicList.size())));
    }

    /**
     * 删除话题
     */
    private void onClickTopic(int del) {
        if (topicList != null) {
            // Edit mode holds a fixed-size list, so it is copied without the removed index. A new
            // question's list removes in place.
            if (questionEntition != null){
                String[] topics = topicList.toArray(new String[topicList.size()]);
                List<String> list = new ArrayList<>();
                for (int j = 0; j < topics.length; j++) {
                    if (del != j)
                        list.add(topics[j]);
                }
                topicList = list;
            } else {
                topicList.remove(del);
            }
            topicLayout();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a topic-picker result with code 4099 and data adds a topic. Other results fall
        // through to the image branches.
        if (requestCode == THEME_REQUEST_CODE && resultCode == 4099 && data != null) {
            String theme = data.getStringExtra("THEME");
            if (questionEntition != null){
                // Fixed-size edit-mode list: copied into an array one slot longer, with the new
                // topic in the last slot.
                String[] strings = new String[topicList.size() + 1];
                for (int j = 0;j < topicList.size();j++){
                    strings[j] = topicList.get(j);
                }
                strings[strings.length - 1] = theme;
                topicList = Arrays.asList(strings);
            } else {
                topicList.add(theme);
            }
            topicLayout();
        } else if (resultCode == RESULT_OK){
            if (requestCode == 8321) {
                if (cameraDialog != null)
                    cameraDialog.dismiss();
                setPathImg(new File(mTempPhotoPath).getPath());
            }
        } else if (resultCode == 20533 &&
                requestCode == 20531){
            if (cameraDialog != null)
                cameraDialog.dismiss();
            if (data != null) {
                Bundle bundle = data.getBundleExtra("selected_images");
                imageEntities = (List<FileCloudEntity>) bundle.getSerializable("selected_images");
                loadMoreImg();
            }
        }
    }

    /**
     * 设置图片
     */
    private void loadMoreImg() {
        // A missing file only shows a toast. It is skipped, not inserted or queued for upload.
        if (imageEntities != null && imageEntities.size() > 0) {
            for (int i = 0; i < imageEntities.size(); i++) {
                String mCurrentPhotoPath = imageEntities.get(i).getFileUrl();
                File f = new File(mCurrentPhotoPath);
                if (!f.exists()) {
                    Toast toast = Toast.makeText(this, R.string.cant_find_pictures, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    continue;
                }
                setPathImg(f.getAbsolutePath());
            }
        }
    }

    /**
     * The image shows at once under its local path. When the upload succeeds, cosPutObjectPort
     * replaces that path with the remote URL.
     */
    private void setPathImg(String imagePath) {
        QuestionRemarkImgEntity imgEntity = new QuestionRemarkImgEntity();
        imgEntity.setFileUrl(imagePath);
        richEditor.insertLocalImage(imgEntity);
        new UpdateFileCloud().cloud(this, imagePath, cosPath, cosPutObjectPort);
    }
    /**
     * 软键盘上方的工具栏
     */
    private void showAViewOverKeyBoard(int height) {
        // A positive height means the soft keyboard is taking space at the bottom of the window.
        if (height > 0) {
            if (view == null) {
                view = View.inflate(this, R.layout.question_add_bottom, null);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                rl_root.addView(view, params);
                // Starts hidden and becomes visible below only when the title field is not
                // focused.
                view.setVisibility(View.GONE);
                view.findViewById(R.id.iv_pic).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Limits the picker to 9 images before opening the camera/gallery choice.
                        setMaxImagesSize(9, 5 * 1024L);
                        chooseCameraDialog(false);
                    }
                });
            }
            // While the title field has focus, the toolbar stays hidden, because images belong
            // only in the description.
            if (!isQuestionFocus) {
                scrollTo();
                view.setVisibility(View.VISIBLE);
            }
        } else {
            if (null != view) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 定位
     */
    private void scrollTo() {
        // Bottom edge is read now, and the scroll is posted so it runs after pending layout
        // passes, bringing the description into view above the keyboard.
        final int height = llDec.getBottom();
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, height);
            }
        });
    }

    @Override
    public void onQuestionInfoSuccess(QuestionEntity entity) {
        // A non-empty questionId means an edit, so the updated entity goes back to the caller
        // under result code 8324. A new question opens its detail page instead.
        if (!StringUtil.isEmpty(questionId)){
            setResult(8324,new Intent().putExtra("Entity",entity));
        } else {
            startActivity(new Intent(this, QuestionDetailsActivity.class).putExtra("question_id", entity.getId())
                    .putExtra("ADD", true));
        }

        finish();
        progressDialog.dismiss();
    }

    @Override
    public void onQuestionInfoError(Throwable throwable) {
        progressDialog.dismiss();
        // Throwables other than TException only dismiss the dialog, with no message shown.
        if (throwable instanceof TException) {
            TException e = (TException) throwable;
            if (e.getCode() == 1001) {
                ToastUtil.show(this, R.string.photo_update_fail);
                for (QuestionRemarkImgEntity img : richEditor.getListRemarkImg()) {
                    String imgURL = img.getFileUrl();
                    // Images already under a Constant.HTTP URL are skipped, so only local paths
                    // are uploaded again.
                    if (imgURL.startsWith(Constant.HTTP))
                        continue;
                    new UpdateFileCloud().cloud(this, imgURL, cosPath, cosPutObjectPort);
                }
            } else {
                ToastUtil.show(this, e.getMessage());
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard when the screen pauses so it does not stay open over the next screen.
        imm.hideSoftInputFromWindow(richEditor.getWindowToken(), 0);
    }

    private boolean isQuestionFocus;
    /**
     * Writes isQuestionFocus, which showAViewOverKeyBoard reads, and toggles the toolbar right
     * away when focus moves between the title and other views.
     */
    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            isQuestionFocus = hasFocus;
            if (hasFocus) {
                if (QuestionAddActivity.this.view != null)
                    QuestionAddActivity.this.view.setVisibility(View.GONE);
            } else {
                if (QuestionAddActivity.this.view != null)
                    QuestionAddActivity.this.view.setVisibility(View.VISIBLE);
            }
        }
    };

    TextWatcher desWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Counts the untrimmed text, so leading or trailing spaces add to the displayed count.
            String trim = charSequence.toString();
            if (!StringUtil.isEmpty(trim)) {
                int number = trim.length();
                tvQuestionNumber.setText(String.format(getString(R.string.tv_question_number), String.valueOf(number)));
            } else {
                tvQuestionNumber.setText(String.format(getString(R.string.tv_question_number), String.valueOf(0)));
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };


    CosPutObjectPort.CosUpdateObjectPort cosPutObjectPort = new CosPutObjectPort.CosUpdateObjectPort() {

        @Override
        public void onSuccess(CosXmlRequest cosXmlRequest, CosXmlResult cosXmlResult, int photoClass) {
            // The callback is only handed to UpdateFileCloud here, and the cast assumes it always
            // reports a PutObjectRequest.
            PutObjectRequest putObjectRequest = (PutObjectRequest) cosXmlRequest;
            // Constant.URL_SCHEME is prefixed to accessUrl. The source path lets the editor find which
            // local image to replace.
            richEditor.setAddTextUpdate(putObjectRequest.getSrcPath(),
                    Constant.URL_SCHEME + cosXmlResult.accessUrl,cosXmlRequest.getPath());
        }

        @Override
        public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException e, CosXmlServiceException e1, int answer) {
            // On failure the image stays under its local path. It is retried only when a save
            // reports code 1001.
            ToastUtil.show(QuestionAddActivity.this, R.string.photo_update_fail);
        }

    };


    ViewTreeObserver.OnGlobalLayoutListener global = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            //获取当前窗口可视区域大小
            Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            //比较可视区域高度和窗口高度，大的话软键盘非显示，小的话软键盘显示；
            int heightDiff = getWindow().getDecorView().getRootView().getHeight() - r.bottom;
            showAViewOverKeyBoard(heightDiff);
        }
    };
}
