package com.zk.organ.present;

import android.content.Context;

import com.zk.organ.trunk.entity.BusinessUser;
import com.zk.organ.trunk.entity.ChildEntity;
import com.zk.organ.trunk.entity.CompanyUser;
import com.zk.organ.trunk.entity.LocalFileEntity;

import java.math.BigDecimal;
import java.util.List;

/**
 * Every method returns void, so a call gives the caller no value back and any outcome has to
 * arrive by another route. Several names line up with callbacks in ResultInterface, for example
 * withdraw with WithdrawPresent, getIncome with IncomePresent and aboutOur with AboutOurPresent.
 */
public interface UserDataSourceInterface {
    /**
     * 登录
     * @param phoneNum
     * @param verifyCode
     * @param accountType
     */
    void userLogin(String phoneNum, String verifyCode, String accountType,Context context);

    /**
     * 退出登录
     * @param context
     */
    void userLogout(Context context);

    /**
     * 验证码是否正确
     * @param phoneNum
     * @param accountType
     */
    void checkCode(Context context,String phoneNum, String verifyCode, String accountType);

    /**
     * 设置密码
     * @param phoneNum
     * @param password
     */
    void setPass(Context context,String phoneNum, String password);

    /**
     * 修改密码
     * @param phoneNum
     * @param password
     * @param accountType
     * @param context
     */
    void updatePass(Context context,String phoneNum, String password,String accountType);

    /**
     * 检查更新
     * @param versionCode
     */
    void updateVersion(int versionCode);

    /**
     * 发送验证码
     * @param phoneNum
     * @param accountType
     */
    void sendVerifyCode(String phoneNum, String accountType);
    /**
     * 广告list
     */
    void getHomeAd();

    /**
     * 首页data
     */
    void getHomeInfo();

    /**
     * 首页data
     */
    void getHomeAllType();
    /**
     * 播放轮换
     */
    void getFindList(String resType, Integer pageNum, Integer pageSize);
    /**
     * 播放轮换详情
     */
    void getFinDes(String findId);

    /**
     * 家长大学首页
     */
    void getParentUniversityHead(String childId);

    /**
     * 我的大学-我的课程列表
     */
    void getUserVideo(String userId);
    /**
     * 我的大学-任务列表
     */
    void getTaskList(String userId);
    /**
     * 个人信息
     * @param userId 用户id
     */
    void getUserInfo(String userId);

    /**
     * 个人信息
     * @param userId
     * @param user
     * @param sex
     */
    void setUserInfo(String userId, String user, String sex, String birthday, String avatar, String phone, String email,
                     String province, String city, String district, String detailAdd, String job, String company, String degree,
                     String school, String major, String afterGraduate, String aptitude, String userNo, List<ChildEntity> childs);

    /**
     * 独播详情
     * @param listenId
     */
    void listenDetails(String listenId);

    /**
     * 预约
     * @param parentId
     * @param contact
     * @param phone
     * @param appointmentTime
     * @param appointmentDate
     * @param intro
     * @param remark
     * @param listenId
     * @param classHourType
     */
    void reservationListen(String parentId, String contact, String phone, String appointmentTime, String appointmentDate,
                           String intro, String remark, String listenId, String classHourType);

    /**
     * 预约狂加课程
     * @param id
     * @param status
     */
    void updateListen(String id, String status);

    /**
     * 课程预览
     * @param parentId
     * @param sort
     * @param schoolSort
     * @param pageNum
     * @param pageSize
     */
    void getCourseList(String parentId, String sort, String schoolSort, Integer pageNum, Integer pageSize);
    /**
     * 在线课程
     * @param alphabet
     * @param playSummary
     * @param keyWord
     * @param course
     * @param pageNum
     * @param pageSize
     */
    void onLineCourseList(int alphabet, int playSummary, String keyWord, String course, Integer pageNum, Integer pageSize);

    /**
     * 在线播放
     * @param courseId
     * @param userId
     * @param versionCode
     */
    void getOnLineDetailCourse(String courseId, String userId, int versionCode);
    /**
     * 课程详情
     * @param courseId
     */
    void queryCourseInfo(String courseId,String userId);
    /**
     * 试听列表
     * @param pageNum
     * @param pageSize
     */
    void freeListenList(String userId, String companyId,Integer pageNum, Integer pageSize);

    /**
     * 被动账单
     * @param userId 用户id
     */
    void getUserType(String userId, String type);

    /**
     * 用户科目
     * @param parentId 用户id
     * @param type 父级还是子集 1是父级，2是子集
     */
    void getByParent(String parentId, String type);

    /**
     * 企业列表
     * @param nature
     * @param industry
     * @param organType
     * @param userId
     * @param sort
     * @param isFirst
     * @param pageNum
     * @param pageSize
     */
    void queryCompanyList(String nature, String industry, String organType, String userId, String sort,
                          String isFirst, String schoolSort,
                          String userCountry, String keywords,
                          Integer pageNum, Integer pageSize);

    /**
     * 企业信息
     * @param companyId
     */
    void queryCompanyInfo(String companyId,String userId);

    /**
     * 企业全部课程
     * @param companyId
     */
    void queryCompanyByAllCourse(String companyId);

    /**
     * 笔信息
     * @param companyId
     */
    void queryCompanyBrand(String companyId);

    /**
     * 老师信息
     * @param teacherId
     */
    void queryTeacherInfo(String teacherId);


    /**
     * 区域信息
     * @param parentId
     */
    void getDistrictData(String parentId);

    /**
     * 购买课程
     * @param userId
     * @param productId
     * @param productName  商品名称
     * @param price
     * @param payType
     */
    void buyCourse(String userId, String productId, String productName,
                   String price, String pexQuantity, String payType,
                   Integer timesNum, Integer preference,String productCode,String token);

    /**
     * 换取第三方课程
     * @param userId
     * @param productId
     * @param integral
     */
    void redeemOnlineCourse(String userId, String productId, int integral);

    /***
     * 支付宝订单信息
     */
    void orderOutDetails( String orderId, String status, String userId);

    /***
     * 修改btc换取的支付状态
     */
    void updateByOrderCode( String status, String orderId, String userId);

    /**
     * 修改订单
     */
    void updateOrder(String orderStatus, String orderCode, String payType, String confirmClassDate, String outTradeOrder, String failMsg);

    /**
     * 我的订单
     * @param userId
     * @param orderStatus
     */
    void orderList(String userId, String orderStatus, Integer pageNum, Integer  pageSize);
    /**
     * 我的订单详情
     */
    void orderDetails(String userId, String orderId);
    /**
     * 获取优惠卷
     * @param userId
     * @param typeStatus
     */
    void getCouponUseList(String userId, String typeStatus);
    /**
     * 收藏
     * @param userId
     * @param courseId
     */
    void setCourseCollection(String userId, String courseId,String token,Integer pageNum,Integer pageSize);
    /**
     * 收藏列表
     * @param userId
     */
    void getCourseCollectionList(String userId, Integer pageNum, Integer pageSize);
    /**
     * 删除收藏
     * @param userId
     * @param ids
     */
    void removeCourseCollection(String userId, String ids);
    /**
     * 关注
     * @param userId
     * @param companyId
     */
    void addCompanyFocus(String userId, String companyId, String operate);
    /**
     * 学历阶段
     * @param categoryId
     */
    void termList(String categoryId);
    /**
     * 企业关注列表
     * @param userId
     * @param pageNum
     * @param pageSize
     */
     void companyFocusList(String userId, Integer pageNum, Integer pageSize) ;


    /**
     * 取消关注
     * @param userId
     * @param companyId
     */
    void removeCompanyFocus(String userId, String companyId);

    /**
     * 删除浏览记录
     * @param recordId
     */
    void delHistory(String[] recordId);

    /**
     * 浏览记录
     * @param customerId
     */
    void historyCourse(String customerId, Integer pageNum, Integer pageSize);
    /**
     * 浏览记录
     * @param customerId
     */
    void historyOrgan(String customerId, Integer pageNum, Integer pageSize);

    /**
     * 关于我们
     */
    void aboutOur();

    /**
     * 提现
     * @param amount
     * @param userId
     */
    void withdraw(Double amount, String userId);

    /**
     * 更新账号
     */
    void updateAccount(String userId,String phoneNum , String token);

    /**
     * 优惠券兑换
     * @param couponId
     * @param userId
     * @param companyId
     */
    void getCoupon(String couponId, String userId, String companyId);

    /**
     * 草稿箱用户主页
     * @param userId
     */
    void getUserHomeInfo(String userId, String currentId);

    /***
     * 获取用户主页点过的赞
     * @param userId
     * @param pageNum
     * @param pageSize
     */
    void getUserHomeApplaud(String userId, String currentId, String type, int pageNum, int pageSize);

    /**
     * 会话评论列表
     * @param commentId
     */
    void getDialogueList(String commentId, String replyType, String userId, String targetId, int pageNum, int PageSize);
    /**
     * 获取评论
     * @param commentId
     * @param replyType
     * @param userId
     */
    void getNewComment(String commentId, String replyType, String userId);

    /**
     * 获取回复我的列表
     * @param userId
     * @param pageNum
     * @param pageSize
     */
    void getReplyMessageList(String userId, int pageNum, int pageSize);

    /**
     * 获取赞回复我的列表
     * @param userId
     * @param pageNum
     * @param pageSize
     */
    void getPraiseMessageList(String userId, int pageNum, int pageSize);


    /***
     * 兑换列表
     * @param userId
     * @param pageNum
     * @param pageSize
     */
    void exchangeCourseList(String userId, int pageNum, int pageSize);

    /***
     * 更多浏览记录
     * @param userId
     * @param courseId
     * @param token
     * @param libraryType 1第三方的，2是企大的
     */
    void onlineBrowseHistory(String userId, String courseId, String token, int libraryType);
    /***
     * 积分列表
     * @param userId
     * @param pageNum
     * @param pageSize
     */
    void getIntegralList(String userId,int pageNum, int pageSize);
    /***
     * 用户积分信息
     * @param userId
     */
    void getIntegralInfo(String userId);
    /**
     * 用户积分签到
     * @param userId
     */
    void saveIntegral(String userId, String token);
    /**
     * 用户积分转现金
     * @param cash
     * @param userId
     */
    void integralToCash(BigDecimal cash, String userId);
     /**
      * 用户密码支付第三方图书
      * @param userId
      * @param token
      * @param integral
     */
    void scorePresented(String userId, int integral, String token);
    /**
     * 实现实名认证
     * @param userId
     * @param address
     * @param bankName
     * @param bankAccount
     * @param company
     * @param position
     */
    void saveAuthUser(String userId, String realName, String idCard, String address, String bankName, String bankAccount, String company, String position, String account, String token);
    /**
     * 实现机构认证
     * @param companyUser
     * @param businessUser
     */
    void saveOrgan(CompanyUser companyUser, BusinessUser businessUser);
    /**
     * 个人收入
     * @param userId
     */
    void getIncome(String userId);
    /**
     * 机构修改
     * @param userId
     * @param address
     * @param phone
     * @param address
     */
    void setOrganInfo(String userId, String email, String name, String address, String phone, String token);
    /***
     * 意见反馈
     * @param userId
     * @param content
     * @param contact
     */
    void setAdvice(String userId, String content, String contact);
    /***
     * 查询提现记录
     * @param userId
     */
    void withdrawRecord(String userId);
    /**
     * 下载文件初始化
     * @param  list
     */
    void updateFile(List<LocalFileEntity> list);
}
