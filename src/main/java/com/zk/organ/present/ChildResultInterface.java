/*
 * Defines the callback contracts through which child, subject, score and harvest requests hand
 * their results back to a listener. Each nested interface pairs one error method, which receives
 * the Throwable of a failed request, with one success method carrying that request's payload, so a
 * listener implements just the pair for the one request it cares about.
 */
package com.zk.organ.present;

import com.zk.organ.trunk.entity.AssessEntity;
import com.zk.organ.trunk.entity.ChildEntity;
import com.zk.organ.trunk.entity.ChildGradeEntity;
import com.zk.organ.trunk.entity.ChildResultAndTimeEntity;
import com.zk.organ.trunk.entity.ResultPhotoEntity;
import com.zk.organ.view.wheel.province.SubjectAndTypeEntity;

import java.util.List;

/**
 * Acts only as a namespace for the nested callback types; it declares no methods of its own.
 */
public interface ChildResultInterface {
    //孩子信息
    interface ChildInfoResultInterface {
        void onChildError(Throwable throwable);

        void onChildNext(ChildEntity childEntity);
    }

    //从服务器端获取用户绑定的所有孩子的集合
    interface UserAllChildResultInterface {
        void onUserAllChildError(Throwable throwable);

        void onUserAllChildNext(List<ChildEntity> childEntityList);
    }

    //获取科目和类型信息
    interface SubjectAndTypeResultInterface {
        void onSubjectAndTypeError(Throwable throwable);

        void onSubjectAndTypeNext(SubjectAndTypeEntity subjectAndTypeEntity);
    }

    //添加孩子返回
    interface IsChildResultInterface {
        void onError(Throwable throwable);

        /**
         * Receives a boxed Boolean, so the value may be null in Java terms; compare against
         * Boolean.TRUE or check for null before unboxing it.
         */
        void onSuccessNext(Boolean aBoolean);
    }

    //保存孩子的成绩
    interface SaveChildScoreResultInterface {
        void onSaveChildScoreError(Throwable throwable);

        void onSaveChildScoreNext(Boolean aBoolean);
    }

    //测量各科成绩
    interface AssessEntityResultInterface {
        void onAssessError(Throwable throwable);

        void onAssessNext(AssessEntity assessEntity);
    }

    //按条件筛选科目成绩
    interface FilterScoreResultInterface {
        void onFilterScoreError(Throwable throwable);

        void onFilterScoreNext(List<ChildGradeEntity> childGradeEntityList);
    }

    //获取成绩对应的图片
    interface ResultPhotoResultInterface {
        void onResultPhotoError(Throwable throwable);

        /**
         * The parameter name speaks of result entities, but the list holds ResultPhotoEntity
         * items, the same type OtherResultPhotoResultInterface delivers for another user's photos.
         */
        void onResultPhotoNext(List<ResultPhotoEntity> childResultEntityList);
    }

    //其他用户获取成绩和收获图片
    interface OtherResultPhotoResultInterface {
        void onOtherResultPhotoError(Throwable throwable);

        void onOtherResultPhotoNext(List<ResultPhotoEntity> resultPhotoEntities);
    }

    //获得同一个时间点上的孩子成绩和收货
    interface ResultPicResultInterface {
        void onResultPicError(Throwable throwable);

        void onResultPicNext(ChildResultAndTimeEntity childResultAndTimeEntity);
    }

    //关注孩子
    interface AttentionChildrenResultInterface {
        void attentionChildError(Throwable throwable);

        /**
         * Success carries a full ChildEntity, as UpdateChildrenResultInterface does, rather than
         * the Boolean used by the remove callbacks.
         */
        void attentionChildSuccess(ChildEntity childEntity);
    }

    //更新孩子的信息
    interface UpdateChildrenResultInterface {
        void updateChildrenError(Throwable throwable);

        void updateChildrenSuccess(ChildEntity childEntity);

    }

    //移除孩子
    interface RemoveChildrenResultInterface {

        void removeChildrenError(Throwable throwable);

        void removeChildrenSuccess(Boolean aBoolean);
    }


    //移除孩子成绩
    interface RemoveChildScoreResultInterface {

        void removeChildScoreError(Throwable throwable);

        void removeChildScoreSuccess(Boolean aBoolean);
    }

    //移除孩子的收货
    interface RemoveChildHarvestResultInterface {

        void removeChildHarvestError(Throwable throwable);

        void removeChildHarvestSuccess(Boolean aBoolean);
    }

}
