/*
 * Pairs a Bitmap with the QuestionRemarkImgEntity it belongs to; while an instance is reachable it
 * keeps the Bitmap's pixel memory reachable too, and nothing here recycles it.
 */
package com.zk.organ.trunk.entity;

import android.graphics.Bitmap;

public class QuestionRemarkBitmap {
    private Bitmap bitmap;
    private QuestionRemarkImgEntity questionRemarkImgEntity;

    public QuestionRemarkImgEntity getQuestionRemarkImgEntity() {
        return questionRemarkImgEntity;
    }

    public void setQuestionRemarkImgEntity(QuestionRemarkImgEntity questionRemarkImgEntity) {
        this.questionRemarkImgEntity = questionRemarkImgEntity;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
