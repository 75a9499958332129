/*
 * Declares the question-and-answer operations a data source offers: questions, answers, comments,
 * likes, follows and per-user lists. Every method returns void, so results must reach callers
 * through some channel other than a return value.
 */
package com.zk.organ.present;

import com.zk.organ.trunk.entity.QuestionRemarkImgEntity;

import java.util.List;

public interface QuestionDataSourceInterface {
    /**
     * offset and limit are Integer here, as in getFocusQuestion, so callers may pass null; the
     * other paged methods take int, which cannot be null.
     */
    void getQuestionList(String loginUserId, String classify, Integer offset, Integer limit);

    void getQuestionInfo(String userId, String id);

    void attentionQuestion(String userId, String questionId);

    void praise(String userId, String type, String typeId, String flag);

    void removePraise(String userId, String type, String typeId);

    void getPraiseStatus(String userId, String id);

    void getCommentList(String userId, String targetId, String sort, int offset, int limit);

    void saveCommentInfo(String userId, String targetId, String remark, String refer, String state, String id);

    void getAnswerList(String userId, String loginUserId, String sort, String flag, int offset, int limit);

    void saveEditAnswer(String id, String userId, String loginUserId, String remark, String lng, String lat,List<QuestionRemarkImgEntity> imgList);

    void removeAnswer(String loginUserId, String id);

    void removeComment(String userId, String id);

    void getFansOrAttentionList(String userId, String loginUserId, String type, int offset, int limit);

    void attentionUser(String userId, String attentionUserId, String type);

    void getPraiseList(String userId,int offset, int limit);

    void getAnswerSizeList(String userId, String loginUserId, int offset, int limit);

    void getQuestionSizeList(String userId,int offset, int limit);

    /**
     * Tags come as a String array and images as a List of QuestionRemarkImgEntity; neither is
     * primitive, so either may be null as far as the types allow.
     */
    void saveEditQuestion(String id,String userId, String title, String content,  String classify, String[] tags, List<QuestionRemarkImgEntity> imgList);

    void getAnswerUserHome(String userId, String userId2, int offset, int limit);

    void getQuestionStatus(String loginUserId, String loginUserId2);

    void getFocusQuestion(String userId, Integer offset, Integer limit);

    void removeAttentionQuestion(String id, String userId);

    void getAnswerInfo(String userId, String loginUserId2);

    void getQuestionSearchSizeList(String content, int offset, int limit);

    void deleteQuestion(String id);
}
