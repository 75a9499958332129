/*
 * An AppCompatImageView that also carries a QuestionRemarkImgEntity, so code that finds the view
 * inside an image block can read back the entity it shows. RichEditor sets it when building each
 * block and reads it when assembling content and ranges.
 */
package com.zk.organ.view.util;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.zk.organ.trunk.entity.QuestionRemarkImgEntity;

/**
 * 富文本中的图片：除了显示图片，还带着它对应的图片信息（地址、在正文中的位置），
 * 供 RichText / RichEditor 拼装和上传时使用。
 */
public class RichImageView extends AppCompatImageView {

    /**
     * Null until setEntity is called; RichEditor skips blocks whose entity is null.
     */
    private QuestionRemarkImgEntity entity;

    public RichImageView(Context context) {
        super(context);
    }

    public RichImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public QuestionRemarkImgEntity getEntity() {
        return entity;
    }

    public void setEntity(QuestionRemarkImgEntity entity) {
        this.entity = entity;
    }
}
