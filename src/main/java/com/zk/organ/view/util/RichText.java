/*
 * Displays read-only rich content as a vertical, scrolling stack of text rows and image rows.
 * setText appends a text row and makes it the anchor for images. installImg downloads a picture on
 * a worker thread, and the handler hands it back to the thread that created the view, where
 * addImageViewAtIndex places it next to the anchor or at the offset its entity gives. Image rows
 * carry rising integer tags that taps report through the click listener, and a layout transition
 * joins neighbouring text rows once a row has disappeared.
 */
package com.zk.organ.view.util;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zk.organ.R;
import com.zk.organ.local.QFileCloud;
import com.zk.organ.trunk.entity.QuestionRemarkBitmap;
import com.zk.organ.trunk.entity.QuestionRemarkImgEntity;
import com.zk.organ.trunk.util.Constant;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.ui.listener.OnItemClickListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import timber.log.Timber;

public class RichText extends ScrollView {

    private LayoutInflater mInflater;

    /**
     * Receives the tag of a tapped image row; it may stay null, and taps are then ignored.
     */
    private OnItemClickListener.PositionClick positionClick;

    //控件布局
    private LinearLayout mContainerLayout;

    /**
     * Text row that new images are placed against; setText sets it, and it is null until the first
     * call.
     */
    private TextView mLastFocusEdit;

    /**
     * Kept in a field so mergeEditText can restore it after turning animation off.
     */
    private LayoutTransition mTransition;

    /**
     * Child index of the row that disappeared; mergeEditText joins the rows at this index minus
     * one and at this index.
     */
    private int disappearingImageIndex = 0;

    private final static int EDIT_PADDING = 10; //edittext常规padding是10dp

    private static final int EDIT_FIRST_PADDING_TOP = 10; //第一个EDITTEXT的paddingTop值

    private int editNormalPadding = 0;

    /**
     * Next tag for an image row: it starts at 0 and rises by one for each created row, and
     * removeAllView does not reset it.
     */
    private int viewTagIndex = 0; //新生的view都会打一个tag，对每个view来说，这个tag是唯一的。

    private final Context mContext;

    /**
     * A ScrollView takes only one direct child, so every row goes into this vertical container,
     * whose wrap-content height lets it grow past the viewport and scroll.
     */
    public RichText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        mInflater = LayoutInflater.from(context);
        mContainerLayout = new LinearLayout(context);
        mContainerLayout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);

        setupLayoutTransitions(mContainerLayout);
        this.addView(mContainerLayout, lp);
    }

    /**
     * Chains to the full constructor with null attributes and default style 0.
     */
    public RichText(Context context) {
        this(context, null);
    }

    public RichText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 设置文字
     *
     * @param text
     */
    public void setText(String text) {
        // Each call appends a new row instead of replacing text, and that row becomes the anchor
        // for later images.
        LinearLayout.LayoutParams layoutParamsText = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        editNormalPadding = dip2px(EDIT_PADDING);
        TextView firstEditText = createEditText(text, dip2px(EDIT_FIRST_PADDING_TOP));
        mContainerLayout.addView(firstEditText, layoutParamsText);
        mLastFocusEdit = firstEditText;
    }

    /**
     * 生成文本输入框
     */
    @SuppressLint("InflateParams")
    private TextView createEditText(String hint, int paddingTop) {
        // Inflated without a parent, so the layout params passed to addView decide its size.
        TextView editText = (TextView) mInflater.inflate(R.layout.text_item, null);
        editText.setText(hint);
        return editText;
    }

    /**
     * 插入图片
     */
    @SuppressLint("InflateParams")
    private RelativeLayout createImageLayout() {
        // Each image row gets a unique tag and the shared click listener.
        RelativeLayout layout = (RelativeLayout) mInflater.inflate(R.layout.text_imageview, null);
        layout.setTag(viewTagIndex++);
        layout.setOnClickListener(imageClick);
        return layout;
    }

    /**
     * dp和pixel转换
     *
     * @param dipValue dp值
     * @return 像素值
     */
    public int dip2px(float dipValue) {
        // Rounds to the nearest pixel; for example, at density 1.5, 10 dp gives 10 * 1.5 + 0.5 =
        // 15.5, cast to 15.
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    //点击图片的监听事件
    View.OnClickListener imageClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the creation counter from createImageLayout, not the row's current child
            // index.
            Integer position = (Integer) v.getTag();
            if (positionClick!=null){
                positionClick.onPosition(position);
            }
        }
    };

    /**
     * 初始化transition动画
     */
    private void setupLayoutTransitions(LinearLayout root) {
        mTransition = new LayoutTransition();
        root.setLayoutTransition(mTransition);
        mTransition.addTransitionListener(new LayoutTransition.TransitionListener() {
            @Override
            public void startTransition(LayoutTransition transition, ViewGroup container, View view, int 
            transitionType) {

            }

            @Override
            public void endTransition(LayoutTransition transition, ViewGroup container, View view, int 
            transitionType) {
                // The merge runs only after a whole CHANGE_DISAPPEARING pass, in which siblings
                // move up after a removal, so the rows have settled before they are read.
                if (!transition.isRunning() && transitionType == LayoutTransition.CHANGE_DISAPPEARING) {
                    // transition动画结束，合并EditText
                    mergeEditText();
                }
            }
        });

        mTransition.setDuration(300);
        root.setLayoutTransition(mTransition);
    }


    /**
     * 合并删除图片前后的文本内容
     */
    private void mergeEditText() {
        Log.d("richEditor", "~ 合并Edit操作  ~");
        // getChildAt returns null for an index out of range, including -1 when
        // disappearingImageIndex is 0, and the null checks then skip the merge.
        View preView = mContainerLayout.getChildAt(disappearingImageIndex - 1);
        View nextView = mContainerLayout.getChildAt(disappearingImageIndex);

        if (preView != null && preView instanceof TextView && nextView != null && nextView instanceof TextView) {
            TextView preEdit = (TextView) preView;
            TextView nextEdit = (TextView) nextView;
            String preEditStr = preEdit.getText().toString();

            String nextEditStr = nextEdit.getText().toString();

            String mergeText = preEditStr;
            // The newline is added only when the second row has text: "ab" and "cd" give "ab\ncd",
            // while "ab" and "" give "ab".
            if (nextEditStr.length() > 0) {
                mergeText += ("\n" + nextEditStr);
            }
            // Animation is off while the second row is removed, so the removal is not animated and
            // starts no new transition; it is restored afterwards.
            mContainerLayout.setLayoutTransition(null);
            mContainerLayout.removeView(nextEdit);
            preEdit.setText(mergeText);
            preEdit.requestFocus();
            mContainerLayout.setLayoutTransition(mTransition);
        }
    }



    /**
     * 插入一张图片、默认取用最后编辑的TextView
     * @param fileUrlQuestion
     */
    public void installImg(final QuestionRemarkImgEntity fileUrlQuestion){

        // The download blocks, so it runs on its own thread rather than on the thread that owns
        // the view.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int abscissa = fileUrlQuestion.getProportion();
                String filePath = fileUrlQuestion.getFilePath();
                // An empty path sends no message, so no row is added.
                if (!StringUtil.isEmpty(filePath)){
                    String fileUrl ;
                    // Proportion 0 requests a 400 by 600 image and any other value a 600 by 400
                    // one; the host is built from the bucket and the app id.
                    if (abscissa==0){//竖的
                        fileUrl = Constant.URL_SCHEME + QFileCloud.getBucket() + "-" + QFileCloud.getAppId() + ".picgz.myqcloud.com" +
                                fileUrlQuestion.getFilePath() + "?imageView2/1/w/400/h/600/q/85";
                    }else{//横的
                        fileUrl = Constant.URL_SCHEME + QFileCloud.getBucket() + "-" + QFileCloud.getAppId() + ".picgz.myqcloud.com" +
                                fileUrlQuestion.getFilePath() + "?imageView2/1/w/600/h/400/q/85";
                    }

                    // Yields null on any failure; the null still reaches the handler, and
                    // addImageViewAtIndex drops it there.
                    Bitmap b = getURLImage(fileUrl);


                    QuestionRemarkBitmap qrb = new QuestionRemarkBitmap();
                    qrb.setQuestionRemarkImgEntity(fileUrlQuestion);
                    qrb.setBitmap(b);

                    // Views may only be changed on the thread that owns them, so the result goes
                    // through the handler instead of being added here.
                    Message message = new Message();
                    message.what=0;
                    message.obj=qrb;
                    handle.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * Blocking HTTP fetch that decodes the response into a Bitmap; any exception is printed and
     * yields null.
     */
    public Bitmap getURLImage(String url) {
        Bitmap bmp = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        Timber.i("url==" +url);
        try {
            URL myurl = new URL(url);
            // 获得连接
            conn = (HttpURLConnection)myurl.openConnection();
            // Waits at most 6 seconds to connect.
            conn.setConnectTimeout(6000);//设置超时时间为6000毫秒
            conn.setDoInput(true);
            conn.setUseCaches(false);//不缓存本地图片
            conn.connect();
            is = conn.getInputStream();//获得图片的数据流
            // decodeStream returns null for data it cannot decode, which the caller treats like a
            // failed download.
            bmp = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, so the stream and the connection are released after both success
            // and failure.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return bmp;
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that created
     * this view.
     */
    private Handler handle=new Handler(){
        @Override
        public void handleMessage(Message message) {
            // Only installImg sends messages, always with what 0; other codes are ignored.
            switch (message.what){
                case 0:
                    QuestionRemarkBitmap qrb = (QuestionRemarkBitmap) message.obj;
                    addImageViewAtIndex(qrb.getQuestionRemarkImgEntity(), qrb.getBitmap());
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * @param qIndex
     * @param bitmap
     */
    public void addImageViewAtIndex(QuestionRemarkImgEntity qIndex, Bitmap bitmap) {
        // 图片下载失败时不插入
        if (bitmap == null) {
            return;
        }
        // Builds a tagged, clickable image row that holds the bitmap.
        RelativeLayout imageLayout = createImageLayout();
        RichImageView imageView = (RichImageView) imageLayout.findViewById(R.id.edit_imageView);
        imageView.setImageBitmap(bitmap);
        //按图片宽高比计算显示高度
        int imgHight = bitmap.getHeight() * getWidth() / bitmap.getWidth();
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imgHight));
        // The entity is stored so buildEditData can later read its file URL.
        imageView.setEntity(qIndex);
        // With no anchor yet, the image goes first, and setText("") appends an empty row after it
        // that becomes the anchor.
        if (null==mLastFocusEdit){
            mContainerLayout.addView(imageLayout,0);
            setText("");
        }else{
            String originalText = mLastFocusEdit.getText().toString(); // EditText中原有的字符串
            int editTextIndex = mContainerLayout.indexOfChild(mLastFocusEdit); // 获取最后一次被编辑过的输入框的位置
            // 1. 输入框为空时，直接在其位置插入图片
            if (originalText.length() == 0) {
                // The image takes the empty row's index and pushes that row down by one, so the
                // anchor sits directly below the picture.
                mContainerLayout.addView(imageLayout, editTextIndex);
            // 2. 否则按图片的起始位置查找插入点
            } else {
                buildEditData(qIndex, imageLayout);
            }
        }
    }

    /**
     * 根据图片的起始位置查找插入点并添加图片
     *
     * @param qIndex
     * @param imageLayout
     * @return 遍历到插入点为止拼接的内容
     */
    private String buildEditData(QuestionRemarkImgEntity qIndex, RelativeLayout imageLayout) {
        // Walks the rows in order, adding each text row's text, or each image row's file URL, to a
        // running string. It inserts the image right after the first row at which the running
        // length equals the entity's start index, and start index 0 puts it at the top. For
        // example, rows "abc" and "de" with start index 5 reach lengths 3 and then 5, so the image
        // goes in at index 2.
        StringBuffer buffer = new StringBuffer();

        int childCount = mContainerLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View itemView = mContainerLayout.getChildAt(i);
            if (itemView instanceof TextView) {
                TextView itemField = (TextView) itemView;
                buffer.append(itemField.getText().toString());
                if (qIndex.getStartIndex() == 0) // 光标在起始位置
                {
                    mContainerLayout.addView(imageLayout, 0);
                    break;
                } else if (qIndex.getStartIndex() == buffer.toString().length()) { // 光标在末端
                    mContainerLayout.addView(imageLayout, i + 1);
                    break;
                }
            } else if (itemView instanceof RelativeLayout) {
                RelativeLayout itemFieldRL = (RelativeLayout) itemView;
                RichImageView itemFieldImage = (RichImageView) itemFieldRL.findViewById(R.id.edit_imageView);
                // An image row adds the full length of its file URL to the running length, not a
                // single character.
                buffer.append(itemFieldImage.getEntity().getFileUrl());
                if (qIndex.getStartIndex() == 0) // 光标在起始位置
                {
                    mContainerLayout.addView(imageLayout, 0);
                    break;
                } else if (qIndex.getStartIndex() == buffer.toString().length()) { // 光标在末端
                    mContainerLayout.addView(imageLayout, i + 1);
                    break;
                }
            }
        }
        return buffer.toString();
    }

    /**
     * Clears every text and image row.
     */
    public void removeAllView(){
        if (null!=mContainerLayout){
            mContainerLayout.removeAllViews();
        }
    }

    /**
     * Accepts null, in which case image taps do nothing.
     */
    public void setImageItemClick(OnItemClickListener.PositionClick positionClick){
        this.positionClick = positionClick;

    }
}
