package com.zk.organ.present;

import com.zk.organ.trunk.entity.FileCloudEntity;

import java.util.List;

/**
 * Every operation returns void, so a call yields nothing directly. Scores, times, grades and ids
 * all travel as strings, so this type checks no number or date format. Removing a score or a
 * harvest takes only that record's string, with no userId, unlike the other operations. The photo
 * lists are passed as given, with no rule here on whether they may be empty.
 */
public interface ChildDataSourceInterface {
    /**
     * 添加成绩
     *
     * @param childId  孩子id
     * @param subjectId  课程ID
     * @param score 分数
     * @param postTime 发生时间
     * @param remark 备注
     * @param photos 成绩图片
     */
    void saveChildScore(String userId,String childId, String subjectId,String typeId,String score, String postTime,
                        String remark, List<FileCloudEntity> photos);

    /**
     * 添加收获
     */
    void saveChildResult(String userId,String childId, String subjectId,String typeId,String title, String postTime,
                         String remark, List<FileCloudEntity> photos, String videoUrl);

    /**
     * 获取科目和类型
     */
    void getSubjectAndTypeData();

    /**
     * 获取用户下的所有孩子
     */
    void getUserAllChildrens(String userId);

    /**
     * 添加孩子
     */
    void addChildInfo(String userId, String name, String sex, String birthday, String city,String schoolId);

    /**
     *修改孩子信息
     */
    void updateChildren(String userId, String childId,String name, String sex, String birthday, String headImg);

    /**
     * APP 自主关注一个孩子
     * @param grade
     * @param childId
     * @param name
     * @param relation
     */
    void attentionChildren(String userId, String grade, String childId,String name,String relation);

    /**
     * 移除一个孩子
     * @param childId
     */
    void removeChildren(String userId, String childId);

    /**
     * 移除一个孩子的成绩
     * @param score
     */
    void removeChildScore( String score);

    /**
     * 移除一个的收获
     * @param harvest
     */
    void removeChildHarvest( String harvest);

    /**
     * 检验孩子是否被验证
     * @param code
     */
    void checkChildCode(String userId,String code,String grade,String name);

    /***************************************************成绩收获查询************************ */

    /**
     * 通过孩子的id、科目id,和类型Id来筛选成绩
     * @param childId
     * @param subjectId
     * @param typeId
     * @param scoreStartTime
     */
    void filterScore(String userId,String childId, String subjectId, String typeId, String scoreStartTime);

    /**
     * 成绩对比
     * @param childId
     * @param childGrade
     */
    void assessGrade(String userId,String childId, String childGrade, String subjectId, String typeId, List<String> resultList);

    /**
     * 获取在一个时间点上的成绩和收货
     * @param childId
     * @param scoreTime
     */
    void getResultPic(String userId,String childId, String scoreTime);

    /**
     * 获取成绩和收获的图片
     * @param resultId
     */
    void getResultPhoto(String userId,String resultId);

    /**
     * 其他用户获取成绩和收获的图片
     * @param resultId
     */
    void getOtherResultPhoto(String userId,String resultId);
}
