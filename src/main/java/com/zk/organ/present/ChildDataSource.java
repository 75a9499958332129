/*
 * Sends child-related requests to a fixed set of server endpoints and hands the results to screen
 * listeners. Each request method builds its parameters with RequestBuilder and calls the shared
 * repository data source with an endpoint path. It subscribes on the IO scheduler and observes on
 * the Android main thread, so listeners can update views directly. Results go to listener fields
 * that callers install through the setters. Each callback reads its field only when the result
 * arrives, and drops the result if no listener is set. Some requests share one listener field, so
 * the most recently installed listener of that kind receives every one of those results.
 */
package com.zk.organ.present;

import com.zk.organ.http.DefaultSubscriber;
import com.zk.organ.trunk.entity.AssessEntity;
import com.zk.organ.trunk.entity.ChildEntity;
import com.zk.organ.trunk.entity.ChildGradeEntity;
import com.zk.organ.trunk.entity.ChildResultAndTimeEntity;
import com.zk.organ.trunk.entity.FileCloudEntity;
import com.zk.organ.trunk.entity.ResultPhotoEntity;
import com.zk.organ.trunk.util.RequestBuilder;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.view.wheel.province.SubjectAndTypeEntity;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * There is one instance per process, holding one listener per result kind, so calling a setter
 * replaces whatever listener any other screen installed for that kind.
 */
public class ChildDataSource implements ChildDataSourceInterface {

    /**
     * Created lazily by getInstance and then reused for every later call.
     */
    private static ChildDataSource instance;

    /**
     * Fetched once in the constructor; every request below goes through this object and only
     * chooses the endpoint and the parameters.
     */
    private final ZKRepositoryDataSource dataSource;
    // 孩子信息结果对象接口
    private ChildResultInterface.ChildInfoResultInterface childInfoResultInterface;
    // 用户全部孩子信息结果对象接口
    private ChildResultInterface.UserAllChildResultInterface userAllChildResultInterface;
    // 课程和考试类型结果对象接口
    private ChildResultInterface.SubjectAndTypeResultInterface subjectAndTypeResultInterface;
    // 录入成绩结果对象接口
    private ChildResultInterface.IsChildResultInterface isChildResultInterface;
    // 考试评价结果对象接口
    private ChildResultInterface.AssessEntityResultInterface saveAssessResultInterface;
    // 筛选成绩结果对象接口
    private ChildResultInterface.FilterScoreResultInterface filterScoreResultInterface;
    // 孩子才艺和作品集结果对象接口
    private ChildResultInterface.ResultPhotoResultInterface resultPhotoResultInterface;
    // 其他才艺和作品集结果对象接口
    private ChildResultInterface.OtherResultPhotoResultInterface otherResultPhotoResultInterface;
    // 孩子的才艺和作品集照片列表结果对象接口
    private ChildResultInterface.ResultPicResultInterface resultPicResultInterface;
    // 添加关注孩子结果对象接口
    private ChildResultInterface.AttentionChildrenResultInterface attentionChildrenResultInterface;
    // 更新孩子信息结果对象接口
    private ChildResultInterface.UpdateChildrenResultInterface updateChildrenResultInterface;
    // 移除关注孩子结果对象接口
    private ChildResultInterface.RemoveChildrenResultInterface removeChildrenResultInterface;
    // 移除孩子才艺和作品集结果对象接口
    private ChildResultInterface.RemoveChildHarvestResultInterface removeChildHarvestResultInterface;
    // 移除孩子成绩结果对象接口
    private ChildResultInterface.RemoveChildScoreResultInterface removeChildScoreResultInterface;

    private ChildDataSource() {
        this.dataSource = ZKRepositoryDataSource.getInstance();
    }

    /**
     * On the first call this creates the instance, and it returns that same object on every call
     * after it.
     */
    public static ChildDataSource getInstance() {
        if (null == instance) {
            instance = new ChildDataSource();
        }
        return instance;
    }

    /**
     * 孩子信息结果对象
     *
     * @param childInfoResultInterface 父级孩子信息接口
     */
    public void setResultChildInfo(ChildResultInterface.ChildInfoResultInterface childInfoResultInterface) {
        // addChildInfo also delivers to this field, so the listener set here receives results of
        // both code checks and manual additions. Passing null stops delivery, because each
        // callback checks for null.
        this.childInfoResultInterface = childInfoResultInterface;
    }

    /**
     * 用户全部孩子信息结果对象
     *
     * @param userAllChildResultInterface 父级的用户全部孩子接口
     */
    public void setResultAllChild(ChildResultInterface.UserAllChildResultInterface userAllChildResultInterface) {
        this.userAllChildResultInterface = userAllChildResultInterface;
    }

    /**
     * 课程类型和考试类型结果对象
     *
     * @param subjectAndTypeResultInterface 父级课程和类型接口
     */
    public void setResultSubjectAndType(ChildResultInterface.SubjectAndTypeResultInterface subjectAndTypeResultInterface) {
        this.subjectAndTypeResultInterface = subjectAndTypeResultInterface;
    }

    /**
     * 录入孩子的成绩结果对象
     *
     * @param isChildResultInterface 父级的孩子的接口
     */
    public void setResultSaveChildScore(ChildResultInterface.IsChildResultInterface isChildResultInterface) {
        // Shared by saveChildScore and saveChildResult, so a listener installed here gets the
        // Boolean of either save and cannot tell from the value alone which one produced it.
        this.isChildResultInterface = isChildResultInterface;
    }

    /**
     * 考试评价结果对象
     *
     * @param saveAssessResultInterface 父级的考试评价接口
     */
    public void setResultAssess(ChildResultInterface.AssessEntityResultInterface saveAssessResultInterface) {
        this.saveAssessResultInterface = saveAssessResultInterface;
    }

    /**
     * 筛选成绩结果对象
     *
     * @param filterScoreResultInterface 父级的筛选成绩接口
     */
    public void setResultFilterScore(ChildResultInterface.FilterScoreResultInterface filterScoreResultInterface) {
        this.filterScoreResultInterface = filterScoreResultInterface;
    }

    /**
     * 孩子才艺和作品集照片结果对象
     *
     * @param resultPhotoResultInterface 父级孩子才艺和作品集照片接口
     */
    public void setResultPhoto(ChildResultInterface.ResultPhotoResultInterface resultPhotoResultInterface) {
        // getResultPhoto reports here. getOtherResultPhoto reports to the separate other-photo
        // field, so two harvest lists can load at the same time without one result landing in the
        // other's listener.
        this.resultPhotoResultInterface = resultPhotoResultInterface;
    }

    /**
     * 其他才艺和作品集照片结果对象
     *
     * @param otherResultPhotoResultInterface 父级其他才艺和作品集照片接口
     */
    public void setOtherResultPhot(ChildResultInterface.OtherResultPhotoResultInterface otherResultPhotoResultInterface) {
        this.otherResultPhotoResultInterface = otherResultPhotoResultInterface;
    }

    /**
     * 孩子才艺和作品集照片列表结果对象
     *
     * @param resultPicResultInterface 父级孩子才艺和作品集照片列表接口
     */
    public void setResultPicResultInterface(ChildResultInterface.ResultPicResultInterface resultPicResultInterface) {
        // Receives the filtered harvest result from getResultPic as a single
        // ChildResultAndTimeEntity, not as a list.
        this.resultPicResultInterface = resultPicResultInterface;
    }

    /**
     * 添加关注孩子结果对象
     *
     * @param attentionChildrenResultInterface 父级关注孩子接口
     */
    public void setResultAttentionChild(ChildResultInterface.AttentionChildrenResultInterface attentionChildrenResultInterface) {
        this.attentionChildrenResultInterface = attentionChildrenResultInterface;
    }

    /**
     * 更新孩子信息结果对象
     *
     * @param updateChildrenResultInterface 父级更新孩子接口
     */
    public void setResultUpdateChildren(ChildResultInterface.UpdateChildrenResultInterface updateChildrenResultInterface) {
        this.updateChildrenResultInterface = updateChildrenResultInterface;
    }

    /**
     * 移除关注孩子结果对象
     *
     * @param removeChildrenResultInterface 父级关注孩子接口
     */
    public void setResultRemoveChildren(ChildResultInterface.RemoveChildrenResultInterface removeChildrenResultInterface) {
        this.removeChildrenResultInterface = removeChildrenResultInterface;
    }

    /**
     * 移除孩子才艺和作品集结果对象
     *
     * @param removeChildHarvestResultInterface 父级移除孩子才艺和作品集接口
     */
    public void setResultRemoveChildHarvest(ChildResultInterface.RemoveChildHarvestResultInterface removeChildHarvestResultInterface) {
        this.removeChildHarvestResultInterface = removeChildHarvestResultInterface;
    }

    /**
     * 移除孩子成绩结果对象
     *
     * @param removeChildScoreResultInterface 父级移除孩子成绩接口
     */
    public void setResultRemoveChildScore(ChildResultInterface.RemoveChildScoreResultInterface removeChildScoreResultInterface) {
        this.removeChildScoreResultInterface = removeChildScoreResultInterface;
    }

    /**
     * 校验孩子验证码
     *
     * @param phone   父级的手机号
     * @param type    校验类型
     * @param smsCode 验证码
     * @param code    孩子编码
     */
    @Override
    public void checkChildCode(String phone, String type, String smsCode, String code) {
        // Posts phone, type, smsCode and code to the check endpoint. The ChildEntity that comes
        // back is forwarded unchanged to childInfoResultInterface.
        dataSource.getChild("children/checkChildrenCode",
                RequestBuilder.newBuilder()
                        .phone(phone)
                        .type(type)
                        .smsCode(smsCode)
                        .code(code)
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<ChildEntity>() {
                    @Override
                    public void onNext(ChildEntity entity) {
                        // The base subscriber's onNext runs first. The listener is then read at
                        // delivery time, so a listener installed after the request was sent still
                        // receives this result.
                        super.onNext(entity);
                        if (null != childInfoResultInterface) {
                            childInfoResultInterface.onChildNext(entity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors follow the same order: base handling first, then onChildError
                        // only if a listener is installed. With no listener the error is not
                        // passed on here.
                        super.onError(e);
                        if (null != childInfoResultInterface) {
                            childInfoResultInterface.onChildError(e);
                        }
                    }
                });
    }

    /**
     * 根据用户ID获取用户全部的孩子
     *
     * @param userId 用户ID
     */
    @Override
    public void getUserAllChildrens(String userId) {
        // Asks for every child linked to userId. The list is handed to the listener as received,
        // with no filtering or sorting here.
        dataSource.getUserAllChild("children/getUserAllChildrens",
                RequestBuilder.newBuilder()
                        .userId(userId)
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<List<ChildEntity>>() {
                    @Override
                    public void onNext(List<ChildEntity> list) {
                        super.onNext(list);
                        if (null != userAllChildResultInterface) {
                            userAllChildResultInterface.onUserAllChildNext(list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (null != userAllChildResultInterface) {
                            userAllChildResultInterface.onUserAllChildError(e);
                        }
                    }
                });
    }

    /**
     * 获取课程类型和考试类型
     */
    @Override
    public void getSubjectAndTypeData() {
        // Sends an empty parameter set. The subject and exam-type dictionary comes back as one
        // SubjectAndTypeEntity.
        dataSource.getSubjectAndTestTypeData("common/dict/getSubjectAndTestTypeData",
                RequestBuilder.newBuilder()
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<SubjectAndTypeEntity>() {
                    @Override
                    public void onNext(SubjectAndTypeEntity entity) {
                        super.onNext(entity);
                        if (null != subjectAndTypeResultInterface) {
                            subjectAndTypeResultInterface.onSubjectAndTypeNext(entity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (null != subjectAndTypeResultInterface) {
                            subjectAndTypeResultInterface.onSubjectAndTypeError(e);
                        }
                    }
                });
    }

    /**
     * 录入成绩
     *
     * @param userId     用户ID
     * @param id         成绩ID
     * @param childrenId 孩子ID
     * @param scoreDate  考试时间
     * @param subject    考试课程
     * @param type       考试类型
     * @param score      考试成绩
     * @param pics       照片列表
     */
    @Override
    public void saveChildScore(String userId, String id, String childrenId, String scoreDate, String subject,
                               String type, String score, List<FileCloudEntity> pics) {
        // Sends every score field and the picture list, under the childrenScorePics key, to the
        // score save endpoint. The server's Boolean goes unchanged to isChildResultInterface.
        dataSource.doPostBoolean("children/score/save",
                RequestBuilder.newBuilder()
                        .userId(userId)
                        .id(id)
                        .childrenId(childrenId)
                        .scoreDate(scoreDate)
                        .subject(subject)
                        .type(type)
                        .score(score)
                        .childrenScorePics(pics)
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        if (null != isChildResultInterface) {
                            // This is the same callback saveChildResult uses, so the listener sees
                            // one success signal for both kinds of save.
                            isChildResultInterface.onSuccessNext(aBoolean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (null != isChildResultInterface) {
                            isChildResultInterface.onError(e);
                        }
                    }
                });
    }

    /**
     * 考试评价孩子的等级
     *
     * @param userId     用户ID
     * @param childrenId 孩子ID
     * @param startDate  开始时间
     * @param endDate    结束时间
     * @param subject    考试课程
     * @param types      考试类型列表
     */
    @Override
    public void assessGrade(String userId, String childrenId, String startDate, String endDate,
                            String subject, List<String> types) {
        // Only the dates are reshaped before sending. startDate goes through StringUtil.getMDS,
        // and endDate gets " 23:59:59" appended, so an end day D is sent as "D 23:59:59" and the
        // whole last day is inside the range.
        dataSource.getAssessEntity("children/score/childrenEvaluation",
                RequestBuilder.newBuilder()
                        .userId(userId)
                        .childrenId(childrenId)
                        .startDate(StringUtil.getMDS(startDate))
                        .endDate(endDate + " 23:59:59")
                        .subject(subject)
                        .types(types)
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<AssessEntity>() {
                    @Override
                    public void onNext(AssessEntity entity) {
                        super.onNext(entity);
                        if (null != saveAssessResultInterface) {
                            // The evaluation result goes to saveAssessResultInterface, which
                            // setResultAssess installs.
                            saveAssessResultInterface.onAssessNext(entity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (null != saveAssessResultInterface) {
                            saveAssessResultInterface.onAssessError(e);
                        }
                    }
                });
    }

    /**
     * 录入才艺作品集结果
     *
     * @param userId         用户ID
     * @param id             作品集ID
     * @param childrenId     孩子ID
     * @param harvestType    作品集类型
     * @param harvestDate    作品集日期
     * @param classification 类别
     * @param remark         备注
     * @param pics           图片列表
     * @param isOpen         是否公开
     */
    @Override
    public void saveChildResult(String userId, String id, String childrenId, String harvestType,
                                String harvestDate, String classification, String remark,
                                List<FileCloudEntity> pics, String isOpen) {
        // Posts a harvest record to the harvest save endpoint. harvestDate goes through
        // StringUtil.getMDS, like assessGrade's startDate. The pictures go under
        // childrenHarvestPics, and isOpen is sent as the given string.
        dataSource.doPostBoolean("children/harvest/save",
                RequestBuilder.newBuilder()
                        .userId(userId)
                        .id(id)
                        .childrenId(childrenId)
                        .harvestType(harvestType)
                        .harvestDate(StringUtil.getMDS(harvestDate))
                        .classification(classification)
                        .remark(remark)
                        .childrenHarvestPics(pics)
                        .isOpen(isOpen)
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        if (null != isChildResultInterface) {
                            // This reports to isChildResultInterface, the listener saveChildScore
                            // also uses, not to a harvest-specific listener.
                            isChildResultInterface.onSuccessNext(aBoolean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (null != isChildResultInterface) {
                            isChildResultInterface.onError(e);
                        }
                    }
                });
    }

    /**
     * 获取才艺作品集结果
     *
     * @param childrenId     孩子ID
     * @param harvestType    作品集类型
     * @param classification 类别
     */
    @Override
    public void getResultPic(String childrenId, String harvestType, String classification) {
        // Filters one child's harvest by harvestType and classification and gets back a single
        // ChildResultAndTimeEntity.
        dataSource.getResultPic("children/harvest/filterHarvest",
                RequestBuilder.newBuilder()
                        .childrenId(childrenId)
                        .harvestType(harvestType)
                        .classification(classification)
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<ChildResultAndTimeEntity>() {
                    @Override
                    public void onNext(ChildResultAndTimeEntity entity) {
                        super.onNext(entity);
                        if (null != resultPicResultInterface) {
                            resultPicResultInterface.onResultPicNext(entity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (null != resultPicResultInterface) {
                            resultPicResultInterface.onResultPicError(e);
                        }
                    }
                });
    }

    /**
     * 关注孩子
     *
     * @param userId  用户ID
     * @param code    孩子编码
     * @param phone   手机号
     * @param smsCode 验证码
     * @param type    校验类型
     */
    @Override
    public void attentionChildren(String userId, String code, String phone, String smsCode, String type) {
        // Sends the same code, phone, smsCode and type values as checkChildCode, plus userId, but
        // to the attention endpoint. The returned child goes to attentionChildrenResultInterface.
        dataSource.getChild("children/attentionChildren",
                RequestBuilder.newBuilder()
                        .userId(userId)
                        .code(code)
                        .phone(phone)
                        .smsCode(smsCode)
                        .type(type)
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<ChildEntity>() {
                    @Override
                    public void onNext(ChildEntity entity) {
                        super.onNext(entity);
                        if (null != attentionChildrenResultInterface) {
                            // Delivers the ChildEntity the server returns for this call, which the
                            // repository's getChild maps just as it does for checkChildCode.
                            attentionChildrenResultInterface.attentionChildSuccess(entity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (null != attentionChildrenResultInterface) {
                            attentionChildrenResultInterface.attentionChildError(e);
                        }
                    }
                });
    }

    /**
     * 筛选成绩信息
     *
     * @param childrenId 孩子ID
     * @param subject    考试课程
     * @param type       考试类型
     * @param startDate  开始时间
     * @param endDate    结束时间
     */
    @Override
    public void filterScore(String childrenId, String subject, String type, String startDate, String endDate) {
        // Unlike assessGrade, startDate and endDate are passed through unchanged, so callers must
        // already supply them in the format this endpoint expects.
        dataSource.childFilterScore("children/score/filterScore",
                RequestBuilder.newBuilder()
                        .childrenId(childrenId)
                        .subject(subject)
                        .type(type)
                        .startDate(startDate)
                        .endDate(endDate)
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<List<ChildGradeEntity>>() {
                    @Override
                    public void onNext(List<ChildGradeEntity> list) {
                        super.onNext(list);
                        if (null != filterScoreResultInterface) {
                            // The list of graded results is forwarded as received, with no
                            // filtering or sorting here.
                            filterScoreResultInterface.onFilterScoreNext(list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (null != filterScoreResultInterface) {
                            filterScoreResultInterface.onFilterScoreError(e);
                        }
                    }
                });
    }

    /**
     * 查询才艺知识作品集数据
     *
     * @param childrenId  孩子ID
     * @param harvestType 作品集类型
     */
    @Override
    public void getResultPhoto(String childrenId, String harvestType) {
        // Loads harvest data for one child and one harvestType. The request is the same as
        // getOtherResultPhoto's; only the listener that receives the list differs.
        dataSource.getHarvestData("children/harvest/getHarvestData",
                RequestBuilder.newBuilder()
                        .childrenId(childrenId)
                        .harvestType(harvestType)
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<List<ResultPhotoEntity>>() {
                    @Override
                    public void onNext(List<ResultPhotoEntity> list) {
                        super.onNext(list);
                        if (null != resultPhotoResultInterface) {
                            resultPhotoResultInterface.onResultPhotoNext(list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (null != resultPhotoResultInterface) {
                            resultPhotoResultInterface.onResultPhotoError(e);
                        }
                    }
                });
    }

    /**
     * 查询其他的才艺知识作品集数据
     *
     * @param childrenId  孩子ID
     * @param harvestType 作品集类型
     */
    @Override
    public void getOtherResultPhoto(String childrenId, String harvestType) {
        // Sends the same endpoint and parameters as getResultPhoto. The list goes to
        // otherResultPhotoResultInterface, so a second harvest type can be shown next to the
        // first.
        dataSource.getHarvestData("children/harvest/getHarvestData",
                RequestBuilder.newBuilder()
                        .childrenId(childrenId)
                        .harvestType(harvestType)
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<List<ResultPhotoEntity>>() {
                    @Override
                    public void onNext(List<ResultPhotoEntity> list) {
                        super.onNext(list);
                        if (null != otherResultPhotoResultInterface) {
                            otherResultPhotoResultInterface.onOtherResultPhotoNext(list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (null != otherResultPhotoResultInterface) {
                            otherResultPhotoResultInterface.onOtherResultPhotoError(e);
                        }
                    }
                });
    }

    /**
     * 更新孩子信息
     *
     * @param id             孩子ID
     * @param name           孩子姓名
     * @param childrenImg    头像
     * @param childrenSex    孩子性别
     * @param childrenBirth  出生时间
     * @param childrenGrade  孩子年级
     */
    @Override
    public void updateChildren(String id, String name, String childrenImg, String childrenSex,
                               String childrenBirth, String childrenGrade) {
        // Identifies the child by id alone, with no userId, and sends the editable profile fields.
        // The updated ChildEntity returned by the server goes to updateChildrenResultInterface.
        dataSource.getChild("children/update",
                RequestBuilder.newBuilder()
                        .id(id)
                        .name(name)
                        .childrenImg(childrenImg)
                        .childrenSex(childrenSex)
                        .childrenBirth(childrenBirth)
                        .childrenGrade(childrenGrade)
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<ChildEntity>() {
                    @Override
                    public void onNext(ChildEntity entity) {
                        super.onNext(entity);
                        if (null != updateChildrenResultInterface) {
                            // Callers get the server's copy of the child, so they can refresh
                            // their view from it rather than from the values they submitted.
                            updateChildrenResultInterface.updateChildrenSuccess(entity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (null != updateChildrenResultInterface) {
                            updateChildrenResultInterface.updateChildrenError(e);
                        }
                    }
                });
    }

    /**
     * 移除孩子信息
     * @param id 孩子ID
     * @param userId 用户ID
     */
    @Override
    public void removeChildren(String id, String userId) {
        // Sends both the child id and userId to the remove endpoint. Only the server's Boolean
        // answer is delivered, not the remaining children.
        dataSource.doPostBoolean("children/remove",
                RequestBuilder.newBuilder()
                        .id(id)
                        .userId(userId)
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        if (null != removeChildrenResultInterface) {
                            // The Boolean is forwarded unchanged; reading it and refreshing any
                            // list is left to the listener.
                            removeChildrenResultInterface.removeChildrenSuccess(aBoolean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (null != removeChildrenResultInterface) {
                            removeChildrenResultInterface.removeChildrenError(e);
                        }
                    }
                });
    }

    /**
     * 手动添加孩子
     *
     * @param userId 用户ID
     * @param name 姓名
     * @param childrenImg 头像
     * @param childrenSex 性别
     * @param childrenBirth 生日
     * @param childrenGrade 年级
     */
    @Override
    public void addChildInfo(String userId, String name, String childrenImg, String childrenSex,
                             String childrenBirth, String childrenGrade) {
        // Creates a child through the save endpoint with userId and the profile fields but no id.
        // The new ChildEntity goes to childInfoResultInterface, the same listener checkChildCode
        // uses.
        dataSource.getChild("children/save",
                RequestBuilder.newBuilder()
                        .userId(userId)
                        .name(name)
                        .childrenImg(childrenImg)
                        .childrenSex(childrenSex)
                        .childrenBirth(childrenBirth)
                        .childrenGrade(childrenGrade)
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<ChildEntity>() {
                    @Override
                    public void onNext(ChildEntity entity) {
                        super.onNext(entity);
                        if (null != childInfoResultInterface) {
                            // A screen listening here receives this result exactly as it would a
                            // code-check result, because both calls share the same callback
                            // method.
                            childInfoResultInterface.onChildNext(entity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (null != childInfoResultInterface) {
                            childInfoResultInterface.onChildError(e);
                        }
                    }
                });
    }

    /**
     * 移除孩子才艺和作品集信息
     * @param id 才艺作品集ID
     */
    @Override
    public void removeChildHarvest(String id) {
        // Removes one harvest record by its id alone. The server's Boolean goes to
        // removeChildHarvestResultInterface.
        dataSource.doPostBoolean("children/harvest/remove",
                RequestBuilder.newBuilder()
                        .id(id)
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        if (null != removeChildHarvestResultInterface) {
                            removeChildHarvestResultInterface.removeChildHarvestSuccess(aBoolean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (null != removeChildHarvestResultInterface) {
                            removeChildHarvestResultInterface.removeChildHarvestError(e);
                        }
                    }
                });
    }

    /**
     * 移除孩子成绩信息
     * @param id 考试成绩ID
     */
    @Override
    public void removeChildScore(String id) {
        // Removes one score record by its id alone, using the same Boolean endpoint pattern as
        // removeChildHarvest. The answer goes to removeChildScoreResultInterface.
        dataSource.doPostBoolean("children/score/remove",
                RequestBuilder.newBuilder()
                        .id(id)
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        if (null != removeChildScoreResultInterface) {
                            removeChildScoreResultInterface.removeChildScoreSuccess(aBoolean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (null != removeChildScoreResultInterface) {
                            // As elsewhere, the error reaches the screen only if a remove-score
                            // listener is installed when the failure arrives.
                            removeChildScoreResultInterface.removeChildScoreError(e);
                        }
                    }
                });
    }
}
