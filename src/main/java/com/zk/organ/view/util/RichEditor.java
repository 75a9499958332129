/*
 * Keeps a vertical column of text boxes and image blocks in a scroll view; the constructor starts
 * it with one empty hinted box. Boxes come from createEditText and image blocks from
 * createImageLayout, and each block's RichImageView carries its entity. buildEditData and
 * getListRemarkImg walk the same children in the same order, so the ranges one records match the
 * string the other builds. Local pictures are decoded and inserted at once at the last focused
 * box, while installImg downloads remote ones on a new thread and posts the bitmap back through
 * the main-looper handler. Upload results reach entities through the synchronized imageEntities
 * list, never through the views.
 */
package com.zk.organ.view.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.zk.organ.R;
import com.zk.organ.local.QFileCloud;
import com.zk.organ.trunk.entity.QuestionRemarkImgEntity;
import com.zk.organ.trunk.util.Constant;
import com.zk.organ.trunk.util.Dp2PxUtils;
import com.zk.organ.trunk.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

/**
 * 图文混排编辑器（提问描述、回答内容）：一列输入框和图片，图片插在光标处。
 * <p>
 * The content it builds is the texts and the images' addresses joined in column order
 * ({@link #buildEditData()}); each image in {@link #getListRemarkImg()} records the
 * [startIndex, endIndex) range its address takes in that content, which is the form the editing
 * screens split again when they load a saved question or answer. A picture picked from the phone
 * is shown from its local path at once; {@link #setAddTextUpdate} swaps in the uploaded address
 * (it may be called from the upload thread).
 */
public class RichEditor extends ScrollView {

    private final LayoutInflater mInflater;
    /**
     * The column of text boxes and image blocks; the only child, as a ScrollView allows.
     */
    private final LinearLayout mContainerLayout;
    /**
     * Box that last had focus, where pictures are inserted.
     */
    private EditText mLastFocusEdit;
    /**
     * Bound to the main looper so bitmaps downloaded on worker threads are applied to views on the
     * UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Every image entity currently in the editor, kept apart from the views so upload threads can
     * update addresses without touching views.
     */
    private final List<QuestionRemarkImgEntity> imageEntities =
            Collections.synchronizedList(new ArrayList<QuestionRemarkImgEntity>());

    public RichEditor(Context context) {
        this(context, null);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInflater = LayoutInflater.from(context);
        mContainerLayout = new LinearLayout(context);
        mContainerLayout.setOrientation(LinearLayout.VERTICAL);
        addView(mContainerLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // removeAllView drops this box too, so callers that refill the editor add their own boxes
        // afterwards.
        createEditEmptyText(context.getString(R.string.view_rich_hint));
    }

    /**
     * 清空全部内容
     */
    public void removeAllView() {
        mContainerLayout.removeAllViews();
        // Clearing the entities with the views stops setAddTextUpdate from changing entities that
        // are no longer shown.
        imageEntities.clear();
        mLastFocusEdit = null;
    }

    /**
     * 添加一个空输入框，显示提示文字
     */
    public void createEditEmptyText(String hint) {
        EditText editText = createEditText(hint, "");
        mContainerLayout.addView(editText);
        mLastFocusEdit = editText;
    }

    /**
     * 在末尾追加一段文字。An empty box already at the end (left after an image) takes the text
     * instead of a new box being added.
     */
    public void setText(String text) {
        // getChildAt returns null on an empty column, so after removeAllView a new box is added.
        // After installImg the trailing empty box is filled instead, e.g. image then
        // setText("abc") gives the column image, "abc" with no extra box.
        View last = mContainerLayout.getChildAt(mContainerLayout.getChildCount() - 1);
        if (last instanceof EditText && ((EditText) last).getText().length() == 0) {
            ((EditText) last).setText(text);
            mLastFocusEdit = (EditText) last;
            return;
        }
        EditText editText = createEditText("", text);
        mContainerLayout.addView(editText);
        mLastFocusEdit = editText;
    }

    /**
     * 在末尾追加一张已上传的图片（编辑已有内容时）。Its place is taken at once, so images and
     * texts stay in call order; the picture itself is downloaded in the background.
     */
    public void installImg(final QuestionRemarkImgEntity entity) {
        // The block is added before the download starts, so later setText or installImg calls land
        // after it whatever the network does.
        final RelativeLayout imageLayout = createImageLayout(entity);
        mContainerLayout.addView(imageLayout);
        imageEntities.add(entity);
        // The empty box after each image lets the next setText or the user's typing continue below
        // the picture.
        EditText after = createEditText("", "");
        mContainerLayout.addView(after);
        mLastFocusEdit = after;

        final String url = getImageUrl(entity);
        // With no usable address the block stays empty and nothing is downloaded.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocking network call, so it must stay off the UI thread; null covers every
                // failure.
                final Bitmap bitmap = getURLImage(url);
                if (bitmap == null) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The block may have been deleted while the picture was loading.
                        if (imageLayout.getParent() == mContainerLayout) {
                            showBitmap(imageLayout, bitmap);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Same address RichText uses: the thumbnail of the stored file, sized by its orientation;
     * the entity's own address when no storage path is known.
     */
    private String getImageUrl(QuestionRemarkImgEntity entity) {
        // A stored path wins over fileUrl, so once setAddTextUpdate records the storage path the
        // thumbnail address is used.
        String filePath = entity.getFilePath();
        if (!TextUtils.isEmpty(filePath)) {
            // Proportion 0, which insertLocalImage sets for portrait pictures, picks the first
            // size suffix; any other value picks the second.
            String size = entity.getProportion() == 0 ? "?imageView2/1/w/400/h/600/q/85"
                    : "?imageView2/1/w/600/h/400/q/85";
            return Constant.URL_SCHEME + QFileCloud.getBucket() + "-" + QFileCloud.getAppId()
                    + ".picgz.myqcloud.com" + filePath + size;
        }
        String fileUrl = entity.getFileUrl();
        // Only a fileUrl starting with Constant.HTTP is downloaded; anything else gives null.
        if (fileUrl != null && fileUrl.startsWith(Constant.HTTP)) {
            return fileUrl;
        }
        return null;
    }

    /**
     * Downloads and decodes one picture, returning null when connecting, reading or decoding fails
     * (the exception is logged); stream and connection are closed either way.
     */
    private Bitmap getURLImage(String url) {
        Bitmap bmp = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Times are in milliseconds: 6 s to connect, 10 s per read.
            conn.setConnectTimeout(6000);
            conn.setReadTimeout(10000);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.connect();
            is = conn.getInputStream();
            bmp = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            Timber.w(e, "RichEditor image %s", url);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return bmp;
    }

    /**
     * 在光标处插入本地图片：光标前的文字留在原输入框，光标后的文字移到图片下方的新输入框。
     */
    public void insertLocalImage(QuestionRemarkImgEntity entity) {
        // Decoded at roughly the width the image will be shown at, so large photos are not loaded
        // at full size; a null bitmap leaves the block empty and the proportion unset.
        Bitmap bitmap = decodeLocal(entity.getFileUrl(), getImageWidth());
        if (bitmap != null) {
            // 0 marks a portrait picture, anything else a landscape one.
            entity.setProportion(bitmap.getHeight() > bitmap.getWidth() ? 0 : 1);
        }
        EditText edit = getInsertEdit();
        String text = edit.getText().toString();
        int cursor = edit.getSelectionStart();
        // getSelectionStart is -1 when the box has no selection; the picture then goes after all
        // of its text.
        if (cursor < 0 || cursor > text.length()) {
            cursor = text.length();
        }
        // Example: text "hello" with cursor 2 gives before "he" and after "llo": the box keeps
        // "he", the image goes at index + 1, and a new box holding "llo" goes at index + 2 with
        // the cursor at its start.
        String before = text.substring(0, cursor);
        String after = text.substring(cursor);
        int index = mContainerLayout.indexOfChild(edit);

        RelativeLayout imageLayout = createImageLayout(entity);
        if (bitmap != null) {
            showBitmap(imageLayout, bitmap);
        }
        // imageEntities is in insertion order, not column order, which is why getListRemarkImg
        // walks the views instead.
        imageEntities.add(entity);
        if (before.length() == 0) {
            // Nothing before the cursor: the picture goes above this box.
            mContainerLayout.addView(imageLayout, index);
            edit.requestFocus();
            edit.setSelection(0);
            mLastFocusEdit = edit;
        } else {
            edit.setText(before);
            mContainerLayout.addView(imageLayout, index + 1);
            EditText next = createEditText("", after);
            mContainerLayout.addView(next, index + 2);
            next.requestFocus();
            next.setSelection(0);
            mLastFocusEdit = next;
        }
    }

    /**
     * Picks the box to insert into: the last focused box if still in the column, else the last box
     * in the column, else a new box appended at the end, so callers always get an attached box.
     */
    private EditText getInsertEdit() {
        if (mLastFocusEdit != null && mLastFocusEdit.getParent() == mContainerLayout) {
            return mLastFocusEdit;
        }
        for (int i = mContainerLayout.getChildCount() - 1; i >= 0; i--) {
            View child = mContainerLayout.getChildAt(i);
            if (child instanceof EditText) {
                return (EditText) child;
            }
        }
        EditText editText = createEditText("", "");
        mContainerLayout.addView(editText);
        return editText;
    }

    /**
     * 图片上传完成：把本地路径为 srcPath 的图片换成网络地址 url，并记下云存储路径 cosPath。
     */
    public void setAddTextUpdate(String srcPath, String url, String cosPath) {
        // A null path cannot match any entity, so the call is ignored.
        if (srcPath == null) {
            return;
        }
        // Iterating a synchronized list needs its own lock held; the add, remove and clear calls
        // on the UI thread take the same lock.
        synchronized (imageEntities) {
            for (QuestionRemarkImgEntity entity : imageEntities) {
                // Every entity with that local path is updated, so a picture inserted twice gets
                // the new address in both places.
                if (srcPath.equals(entity.getFileUrl())) {
                    entity.setFileUrl(url);
                    entity.setFilePath(cosPath);
                }
            }
        }
    }

    /**
     * 纯文字内容（所有输入框的文字依次相连，不含图片）
     */
    public String buildTextData() {
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < mContainerLayout.getChildCount(); i++) {
            View child = mContainerLayout.getChildAt(i);
            if (child instanceof EditText) {
                buffer.append(((EditText) child).getText().toString());
            }
        }
        return buffer.toString();
    }

    /**
     * 图文内容：文字和图片地址按顺序相连
     */
    public String buildEditData() {
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < mContainerLayout.getChildCount(); i++) {
            View child = mContainerLayout.getChildAt(i);
            if (child instanceof EditText) {
                buffer.append(((EditText) child).getText().toString());
            } else {
                // Any child that is not a text box is an image block; one without an entity or an
                // address adds nothing.
                QuestionRemarkImgEntity entity = getEntity(child);
                if (entity != null && entity.getFileUrl() != null) {
                    buffer.append(entity.getFileUrl());
                }
            }
        }
        return buffer.toString();
    }

    /**
     * 图片列表（按顺序），每张图片的 startIndex/endIndex 为其地址在 buildEditData() 中的位置。
     */
    public List<QuestionRemarkImgEntity> getListRemarkImg() {
        // length counts characters exactly as buildEditData appends them, so each range matches
        // that string. Example: boxes "ab" and "c" around an image whose address has 10 characters
        // give startIndex 2 and endIndex 12.
        List<QuestionRemarkImgEntity> list = new ArrayList<>();
        int length = 0;
        for (int i = 0; i < mContainerLayout.getChildCount(); i++) {
            View child = mContainerLayout.getChildAt(i);
            if (child instanceof EditText) {
                length += ((EditText) child).getText().length();
            } else {
                QuestionRemarkImgEntity entity = getEntity(child);
                if (entity == null) {
                    continue;
                }
                // A missing address counts as empty, giving startIndex equal to endIndex, just as
                // buildEditData appends nothing for it.
                String fileUrl = entity.getFileUrl() == null ? "" : entity.getFileUrl();
                // The range is written onto the entity object itself, so the same objects held in
                // imageEntities carry it too.
                entity.setStartIndex(length);
                length += fileUrl.length();
                entity.setEndIndex(length);
                list.add(entity);
            }
        }
        return list;
    }

    /**
     * 让最后编辑的输入框获得焦点并弹出键盘
     */
    public void setFocus(Context context) {
        // Uses the same choice of box as picture insertion and puts the cursor after its last
        // character.
        EditText edit = getInsertEdit();
        edit.requestFocus();
        edit.setSelection(edit.getText().length());
        StringUtil.showOrHideSoftIM(edit, true);
    }

    /**
     * Null when the view has no RichImageView under that id or none was set on it.
     */
    private QuestionRemarkImgEntity getEntity(View imageLayout) {
        View view = imageLayout.findViewById(R.id.edit_imageView);
        if (view instanceof RichImageView) {
            return ((RichImageView) view).getEntity();
        }
        return null;
    }

    @SuppressLint("InflateParams")
    private EditText createEditText(String hint, String text) {
        // Inflated without attaching; the caller decides where the box goes in the column.
        EditText editText = (EditText) mInflater.inflate(R.layout.rich_edit_text_item, mContainerLayout, false);
        // Clears the layout's id so the many inflated boxes do not share one id.
        editText.setId(View.NO_ID);
        editText.setHint(hint);
        editText.setText(text);
        // All boxes share these two listeners: one tracks the last focused box, the other handles
        // backspace over an image.
        editText.setOnFocusChangeListener(focusListener);
        editText.setOnKeyListener(keyListener);
        return editText;
    }

    private RelativeLayout createImageLayout(QuestionRemarkImgEntity entity) {
        final RelativeLayout layout = (RelativeLayout) mInflater.inflate(R.layout.rich_edit_image_item,
                mContainerLayout, false);
        RichImageView imageView = (RichImageView) layout.findViewById(R.id.edit_imageView);
        imageView.setEntity(entity);
        // The delete control removes this whole block through removeImage, which also merges the
        // texts around it.
        layout.findViewById(R.id.tv_rich_image_delete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeImage(layout);
            }
        });
        return layout;
    }

    private void showBitmap(RelativeLayout imageLayout, Bitmap bitmap) {
        RichImageView imageView = (RichImageView) imageLayout.findViewById(R.id.edit_imageView);
        imageView.setImageBitmap(bitmap);
        int width = getImageWidth();
        // Keeps the aspect ratio at the fitted width; Math.max guards a zero width. Example: a
        // 1000 x 1500 bitmap at width 900 gets height 1500 * 900 / 1000 = 1350.
        int height = bitmap.getHeight() * width / Math.max(1, bitmap.getWidth());
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.height = height;
        imageView.setLayoutParams(params);
    }

    /**
     * Width an image gets: the column width less the block's side padding (15dp each), or the
     * screen width less that before the first layout.
     */
    private int getImageWidth() {
        int padding = Dp2PxUtils.dip2px(getContext(), 30);
        int width = mContainerLayout.getWidth();
        if (width <= 0) {
            // Before the first layout the column reports width 0, so the screen width is used
            // instead.
            width = getResources().getDisplayMetrics().widthPixels;
        }
        return Math.max(1, width - padding);
    }

    private static Bitmap decodeLocal(String path, int targetWidth) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds only the size is read, no pixels are loaded.
        BitmapFactory.decodeFile(path, options);
        // A missing or unreadable file reports no size, so null is returned.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // Doubles the sample while halving again would still leave at least targetWidth. Example:
        // outWidth 4000, target 900: 2000 >= 900 gives 2, 1000 >= 900 gives 4, 500 stops, so the
        // picture decodes about 1000 pixels wide.
        while (options.outWidth / (sample * 2) >= targetWidth) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 删除图片，并把图片前后的两段文字合并为一个输入框
     */
    private void removeImage(View imageLayout) {
        int index = mContainerLayout.indexOfChild(imageLayout);
        // Nothing is done for a block no longer in the column, e.g. when a second delete arrives
        // for it.
        if (index < 0) {
            return;
        }
        QuestionRemarkImgEntity entity = getEntity(imageLayout);
        if (entity != null) {
            imageEntities.remove(entity);
        }
        mContainerLayout.removeView(imageLayout);
        // After removal, index - 1 and index are the former neighbours above and below; getChildAt
        // returns null outside the column, so the first or last position merges nothing.
        View pre = mContainerLayout.getChildAt(index - 1);
        View next = mContainerLayout.getChildAt(index);
        if (pre instanceof EditText && next instanceof EditText) {
            EditText preEdit = (EditText) pre;
            String preText = preEdit.getText().toString();
            String nextText = ((EditText) next).getText().toString();
            String merged = preText;
            // Example: "ab" above and "cd" below become "ab\ncd" with the cursor at 2, the join
            // point; an empty box below leaves "ab" unchanged.
            if (nextText.length() > 0) {
                merged = preText.length() > 0 ? preText + "\n" + nextText : nextText;
            }
            mContainerLayout.removeView(next);
            preEdit.setText(merged);
            preEdit.requestFocus();
            preEdit.setSelection(Math.min(preText.length(), merged.length()));
            mLastFocusEdit = preEdit;
        } else if (mContainerLayout.getChildCount() == 0) {
            createEditEmptyText(getContext().getString(R.string.view_rich_hint));
        }
    }

    private final OnFocusChangeListener focusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Only gaining focus is recorded, so the last focused box survives focus moving
            // outside the editor.
            if (hasFocus && v instanceof EditText) {
                mLastFocusEdit = (EditText) v;
            }
        }
    };

    /**
     * Backspace at the very start of a box deletes the picture right above it.
     */
    private final OnKeyListener keyListener = new OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Acts only on key down with a collapsed cursor at position 0, so normal deletion
            // inside the text is untouched.
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL
                    && v instanceof EditText && ((EditText) v).getSelectionStart() == 0
                    && ((EditText) v).getSelectionEnd() == 0) {
                int index = mContainerLayout.indexOfChild(v);
                View pre = mContainerLayout.getChildAt(index - 1);
                // The first box gets null for index - 1 and deletes nothing; a non-text neighbour
                // is an image block.
                if (pre != null && !(pre instanceof EditText)) {
                    removeImage(pre);
                    // Returning true consumes the key so the box does not also handle it.
                    return true;
                }
            }
            return false;
        }
    };
}
