/*
 * Collects the server's API endpoint paths as string constants, grouped by feature area: accounts,
 * shared dictionary data, SMS codes, organizations, sharing, questions and answers, children
 * records, courses, messages, orders, points and withdrawals. The values are relative paths with
 * no host and no leading slash. Some names share one path, such as logout and LOGOUT, and
 * MESSAGE_MESSAGE_ISREAD and MESSAGE_ISREAD. Either name reaches the same endpoint, but if one is
 * edited the two no longer match.
 */
package com.zk.organ.trunk.util;

/**
 * 接口地址
 */

public class ConstactPort {

    //===app====
    //登录
    public static final String LOGIN = "login";
    //注销
    public static final String logout = "logout";
    //注销
    public static final String LOGOUT = "logout";
    //重置密码
    public static final String RESETPWD = "resetPwd";
    //修改密码
    public static final String USER_CHANGEPWD = "user/changePwd";
    //修改手机号
    public static final String user_changePhone = "user/changePhone";
    //修改用户角色
    public static final String USER_CHANGEUSERTYPE = "user/changeUserType";
    //app商务端首页
    public static final String USER_DYNAMIC_HOME = "user/dynamicHome";
    //app商务端动态数据
    public static final String USER_DAYNAMIC_DATA = "user/dynamicData";
    //查看机构是否待认证或者被拒绝
    public static final String COMPANY_GETCOMPANYISAUTH = "company/getCompanyIsAuth";
    //app获取个人信息
    public static final String INTEGRAL_INFO = "customerUser/myInfoCustom";
    //搜索热门标签
    public static final String SEARCH_TOPIC_LIST = "share/tag/list";
    //消息数量
    public static final String message_message_getMessageNum = "message/message/getMessageNum";

    //=====公用=====
    //获取区域数据
    public static final String COMMON_GETDISTRICTDATA = "common/dict/getDistrictData";
    //获取两级字典
    public static final String GETSUBJECTANDTESTTYPEDATA = "common/dict/getSubjectAndTestTypeData";
    //获取限制发布时长
    public static final String COMMON_DICT_GETVEDIOPUBLISHDURATION = "common/dict/getVedioPublishDuration";
    //通过字典值获取课程条件数据级联下拉框
    public static final String COMMON_DICT_LISTCOURSECLASSIFY = "common/dict/listCourseClassify";
    //通过父级字典id获取字典
    public static final String COMMON_DICT_LISTBYPARENTID = "common/dict/listByParentId";
    //获取首页数据
    public static final String COMMON_DICT_GETHOMEPAGETYPE = "common/dict/getHomePageType";
    //关于我们
    public static final String COMMON_ABOUT_OUR = "common/about/media";
    //上传文件
    public static final String COMMON_SYSFILE_UPLOAD = "common/sysFile/upload";

    //===短信验证码==
    //发送验证码
    public static final String SMS_SENDVERIFYCODE = "common/sms/sendVerifyCode";
    //check验证码
    public static final String SMS_CHECKVERIFYCODE = "common/sms/checkVerifyCode";

    //=====热门机构=====
    //首页列表
    public static final String COMPANY_SEARCH = "company/search";
    //老师详情
    public static final String TEACHER_GETTEACHERINFO = "teacher/getTeacherInfo";
    //课程详情
    public static final String COURSE_GETCOURSEINFO = "course/getCourseInfo";
    //机构主页
    public static final String COMPANY_GETCOMPANYHOME = "company/getCompanyHome";
    //机构评论列表
    public static final String COMPANY_COMMENT_LIST = "company/comment/list";

    //机构提交信息, 账号认证
    public static final String COMPANYUSER_SAVECOMPANYUSER = "companyUser/saveCompanyUser";
    //机构提交信息, 机构认证
    public static final String COMPANY_SAVE = "company/save";
    //获取机构信息
    public static final String COMPANY_GETCOMPANYINFO = "company/getCompanyInfo";
    //根据用户id获取机构用户
    public static final String COMPANYUSER_GETBYUSERID = "companyuser/getbyuserid";
    //认证状态
    public static final String COMPANY_CHECK_STATUS = "company/getCompanyStatus";
    //二次认证
    public static final String COMPANY_UPDATE = "company/update";
    //用户是否是机构认证
    public static final String COMPANY_GETCOMPANYBRAND = "company/getCompanyBrand";
    //是否已经认证过机构用户
    public static final String COMPANYUSER_GETSTATUS = "companyUser/getUserStatus";

    //--------------------work--------------

    //服务商提交信息
    public static final String BUSINESSUSER_SAVE = "businessUser/save";
    //客户提交信息
    public static final String CUSTOMERUSER_SAVE = "customerUser/save";
    //获取认证客户信息
    public static final String CUSTOMERUSER_FINDCUSTOMERUSERINFO = "customerUser/findCustomerUserInfo";
    //获取认证服务商信息
    public static final String BUSINESSUSER_GET = "businessUser/findBusinessUserInfo";
    //getCompanyByName
    public static final String COMPANY_GETCOMPANYBYNAME = "company/getCompanyByName";
    //listCompanyNameByName
    public static final String COMPANY_LISTCOMPANYBYNAME = "company/listCompanyNameByName";
    //获取会员订阅信息
    public static final String USERMYSUBSCRIBE_LIST = "userMySubscribe/list";
    //我的粉丝
    public static final String USERMYATTENTION_LIST = "userMyAttention/list";
    //关注或取消关注商务
    public static final String USERMYATTENTION_SAVE = "userMyAttention/save";
    //理财师列表
    public static final String FINDER_LIST = "finder/list";
    //理财师详情
    public static final String FINDER_GETFINDERINFO = "finder/getFinderInfo";
    //保险订单列表
    public static final String ORDER_LIST = "order/list";
    //保险订单信息
    public static final String ORDER_GETORDERINFO = "order/getOrderInfo";
    //关注和取消关注理财师
    public static final String USERMYATTENTION_UPDATEATTENTION = "userMyAttention/updateAttention";
    //删除我的粉丝, 或商务关注的人
    public static final String USERMYATTENTION_REMOVE = "usermyattention/remove";
    //发布分享
    public static final String SHARE_SAVE = "share/save";
    //删除分享
    public static final String SHARE_REMOVE = "share/remove";
    //分享首页
    public static final String SHARE_LIST = "share/listByClassify";
    //分享我发送的
    public static final String SHARE_LISTBYUSERID = "share/listByUserId";
    //分享我收到的
    public static final String SHARE_LISTATTENTIONORDYNAMIC = "share/listAttentionOrDynamicByUserId";
    //分享详情
    public static final String SHARE_GETSHAREINFO = "share/getShareInfo";
    //分享点赞
    public static final String SHARE_PRAISE = "share/applaud/save";
    //分享标签
    public static final String SHARE_TAG_GETALLHOTTAG = "share/tag/getAllHotTag";
    //根据类型查询该类下的最新标签和文章
    public static final String SHARE_TAG_CLASSIFYLIST = "share/tag/classifyList";
    //某个分享的评论
    public static final String SHARE_COMMENT_LIST = "share/comment/list";
    //回复评论
    public static final String SHARE_COMMENT_SAVE = "share/comment/save";
    //单独文章
    public static final String SHARE_LISTBYSHAREID = "share/listByShareId";
    //删除某个分享的评论
    public static final String SHARE_COMMENT_REMOVE = "share/comment/remove";
    //分享收藏
    public static final String SHARE_COLLECTION_COLLECTION = "share/collection/collection";
    //用户从机构获取课程列表
    public static final String USERBROWSEHISTORY_LISTBYCOMPANY = "userBrowseHistory/listByCompany";
    //用户从课程获取课程列表
    public static final String USERBROWSEHISTORY_LISTBYCOURSE = "userBrowseHistory/listByCourse";
    //批量删除
    public static final String USERBROWSEHISTORY_BATCHREMOVE = "userBrowseHistory/batchRemove";
    //提交反馈
    public static final String USERFEEDBACK_SAVE = "userFeedback/save";

    //动态点赞
    public static final String SHARE_APPLAUD_LISTBYUSERID = "share/applaud/listByUserId";
    //分享搜索的列表
    public static final String SHARE_LIST_BY_USER_NAME = "share/listByUserName";

    //关注用户
    public static final String ATTENTION_USER = "attention/user";
    //用户关注列表
    public static final String ATTENTION_LISTBYUSERATTENTION = "attention/listUserAttention";
    //关注的用户列表
    public static final String LIST_BY_ATTENTION_USER = "user/listByAttentinUser";


    //======online edu=====
    //        获取首页列表
    public static final String ONLINECOURSE_LIST = "onlinecourse/list";
    //        获得在线课程详情
    public static final String ONLINECOURSE_DETAIL = "onlinecourse/detail";

    //当前用户所有的孩子
    public static final String GET_USERALLCHILDRENS = "children/getUserAllChildrens";
    //孩子评测
    public static final String children_score_childrenEvaluation = "children/score/childrenEvaluation";
    //保存孩子的评测信息
    public static final String SAVE_CHILD_SCORE = "children/score/save";
    //删除孩子的评测信息
    public static final String REMOVE_CHILD_SCORE = "children/score/remove";
    //过滤评测信息
    public static final String CHILD_SCORE_FILTERSCORE = "children/score/filterScore";
    //保存成果照片
    public static final String children_harvest_save = "children/harvest/save";
    //过滤最终结果展示照片
    public static final String GET_RESULT_ALL_PIC = "children/harvest/filterHarvest";
    //删除
    public static final String REMOVE_CHILD_HARVEST = "children/harvest/remove";
    //获取成果照片
    public static final String GET_HARVEST_DATA = "children/harvest/getHarvestData";

    //上传图片照片
    public static final String company_uploadImg = "company/uploadImg";

    /**
     * These paths sit directly under "children/", beside the "children/score" and
     * "children/harvest" groups above.
     */
    public static final String CHILDREN_SAVE = "children/save";
    public static final String CHILDREN_REMOVE = "children/remove";
    public static final String CHILDREN_UPDATE = "children/update";
    public static final String CHILDREN_CHECKCHILDRENCODE = "children/checkChildrenCode";

    //学分换现金
    public static final String INTEGRAL_REDEEM_CASH = "integral/redeemCash";
    //分享奖励积分
    public static final String INTEGRAL_SHAREINCOME = "integral/shareIncome";
    //保存积分明细
    public static final String INTEGRAL_SAVE = "integral/detail/save";
    //消息通知
    public static final String MESSAGE_SYSTEM_GETSYSMESSAGELIST = "message/system/getSysMessageList";

    //积分明细
    public static final String INTEGRAL_DETAIL_LISTBYUSERID = "integral/detail/listByUserId";

    //检查更新
    public static final String COMMON_UPDATE_CHECKUPDATE = "common/update/checkUpdate";

    //收藏问题
    public static final String ATTENTION_QUESTION = "attention/question";
    //取消收藏问题
    public static final String ATTENTION_QUESTIONESC = "attention/questionEsc";
    //问答列表
    public static final String QUESTIONS_LIST = "questions/list";
    //根据用户id获取我的问题
    public static final String QUESTIONS_LISTBYUSERID = "questions/listByUserId";
    //搜索问答 title
    public static final String QUESTIONS_SEARCH = "questions/search";
    //根据用户关注显示用户问答
    public static final String QUESTIONS_LISTBYUSERATTETION = "questions/listByUserAttetion";
    //新增问答
    public static final String QUESTIONS_QUESTION = "questions/question";
    //根据问答id查询问题详细信息
    public static final String QUESTIONS_INFO = "questions/getQuestionInfo";
    //根据id删除问题
    public static final String QUESTIONS_DELETE = "questions/delete";
    //回答详细内容
    public static final String ANSWER_GETANSWERINFO = "answer/getAnswerInfo";
    //问题回答列表
    public static final String ANSWER_LIST = "answer/list";
    //我回答的列表
    public static final String ANSWER_LISTBYUSERID = "answer/listByUserId";
    //查询我点赞的回答
    public static final String ANSWER_LISTBYAPPLAUD = "answer/listByApplaud";
    //删除回答
    public static final String ANSWER_REMOVE = "answer/remove";
    //新增回答
    public static final String ANSWER_ANSWER = "answer/answer";
    //判断是否点赞
    public static final String JUDGE_ANSWER = "answer/judgeAnswer";
    //点赞
    public static final String APPLAUD_SAVE = "applaud/save";
    //取消点赞
    public static final String APPLAUD_REMOVE = "applaud/remove";
    //############## question end ###########


    //问答/动态消息提醒
    public static final String NEW_COMMENT = "message/message/newReply";
    /**
     * The applaud list uses the "message/applaud" prefix, while the reply, conversation and answer
     * lists below use "message/message".
     */
    public static final String PRAISE_MESSAGE_LIST = "message/applaud/getApplaudList";
    public static final String REPLY_MESSAGE_LIST = "message/message/listReply";
    public static final String DIALOGUE_LIST = "message/message/replyConversations";
    /**
     * listAnswer and newListAnswer are two separate paths, so choose between them by the path
     * string.
     */
    public static final String MESSAGE_MESSAGE_LISTANSWER = "message/message/listAnswer";
    public static final String MESSAGE_MESSAGE_NEWLISTANSWER = "message/message/newListAnswer";

    //message isRead
    public static final String MESSAGE_MESSAGE_ISREAD = "message/message/isRead";
    /**
     * This is the same path as MESSAGE_MESSAGE_ISREAD just above, so the two names are
     * interchangeable.
     */
    public static final String MESSAGE_ISREAD = "message/message/isRead";

    //查询用户是否已收藏课程
    public static final String USERMYCOLLECTION_LIST = "userMyCollection/list";

    //课程主页列表
    public static final String COURSE_LIST = "course/list";
    //我的课程
    public static final String COURSETERM_LIST = "courseTerm/list";
    //收藏课程
    public static final String USERMYCOLLECTION_SAVE = "userMyCollection/save";
    //删除课程收藏
    public static final String USERMYCOLLECTION_REMOVE = "userMyCollection/remove";
    //定制课程更新状态值
    public static final String USERMYSUBSCRIBE_UPDATESTATUS = "userMySubscribe/updateStatus";
    //课程订阅
    public static final String USERMYSUBSCRIBE_SAVE = "userMySubscribe/save";
    //获取订阅信息
    public static final String USERCOUPON_GETSUBSCRIBEINFO = "userMySubscribe/getSubscribeInfo";
    //课程排行版列表
    public static final String COURSE_HOME = "course/home";
    //全部课程列表
    public static final String COURSE_LIST_NUM_BY_COMPANYID = "course/listNumByCompanyId";
    //获取机构课程类型
    public static final String COMPANY_GETCOURSETYPEBYCOMPANYID = "company/getCourseTypeByCompanyId";

    //评论添加
    public static final String COMMENT_COMMENT = "comment/comment";
    //获取评论
    public static final String COMMENT_LIST = "comment/list";

    //删除评论
    public static final String COMMENT_REMOVE = "comment/remove";

    //学分换礼
    public static final String SCORE_PRESENTED = "integarl/awarded/exchange";

    //任务获取所有做任务信息
    public static final String TASK_LIST = "task/list";

    //用户浏览记录
    public static final String ONLINE_COURSE_BROWSE_HISTORY = "userBrowseHistory/playChapter";

    //查看他人所拥有的孩子
    public static final String ATTENTION_CHILDREN = "children/attentionChildren";

    //============= huodong ============
    //通过用户获取对应的优惠券
    public static final String USERCOUPON_GETUSERCOUPONLIST = "userCoupon/getUserCouponList";
    //获取所有活动优惠券
    public static final String USERCOUPON_GAINCOUPON = "userCoupon/gainCoupon";

    //首页家长端首页
    public static final String AD_HOMEAD = "ad/homeAd";
    //家长端首页修改咨询
    public static final String AUTH_SAVEAUTHUSER = "auth/saveAuthUser";
    //获取入口视频
    public static final String ONLINECOURSE_HOME = "onlinecourse/newHome";

    //判断是否点赞
    public static final String PRAISE_STATUS = "applaud/judgeIsApplaud";

    // ======购买相关=======
    //提交订单
    public static final String ORDER_BUYCOURSE = "order/buyCourseNew";
    //订单状态更新
    public static final String ORDER_UPDATE = "order/update";
    //按订单号更新订单
    public static final String ORDER_UPDATEBYTRADEORDERCODE = "order/updateByOrderCode";
    /**
     * This path differs from ORDER_UPDATEBYTRADEORDERCODE above, whose path ends in
     * updateByOrderCode, so choose the endpoint by its path and not by its constant name.
     */
    public static final String ORDER_UPDATEBYOUTTRADEORDER = "order/updateByOutTradeOrder";

    //=======我的积分=======
    //我领取过积分的用户列表
    public static final String REDEEM_LIST = "redeem/list";
    /**
     * This path shares the "redeem/" prefix with REDEEM_LIST just above.
     */
    public static final String REDEEM_REDEEM = "redeem/redeem";
    //=====积分明细,提现记录
    //提现列表
    public static final String WITHDRAW_RECORD = "withdraw/getWithdrawList";
    //提现
    public static final String WITHDRAW_WITHDRAW = "withdraw/withdraw";

}
