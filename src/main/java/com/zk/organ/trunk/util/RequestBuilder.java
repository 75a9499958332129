/*
 * Holds a flat set of optional request parameters that are filled in through the nested Builder. A
 * caller starts with newBuilder(), chains any subset of the setter methods, and finishes with
 * build(). Each setter stores its argument and returns the same Builder. build() passes that
 * Builder to the private constructor, which copies every field across one to one. Every field is
 * an object type, so any field never set stays null. Lists and arrays move by reference at each
 * step, so the built object points at the same collections the caller supplied.
 */
package com.zk.organ.trunk.util;

import com.zk.organ.trunk.entity.BusinessUser;
import com.zk.organ.trunk.entity.ChildEntity;
import com.zk.organ.trunk.entity.CompanyUser;
import com.zk.organ.trunk.entity.FileCloudEntity;
import com.zk.organ.trunk.entity.QuestionRemarkImgEntity;

import java.math.BigDecimal;
import java.util.List;

/**
 * The only way to get an instance is Builder.build(), because the constructor is private. After
 * construction, no code outside this class can reassign the fields, since they are private and the
 * class declares no mutators. The objects inside lists, arrays and entity fields can still change
 * through references the caller kept.
 */
public class RequestBuilder {

    //用户注册
    private String phone;
    private String smsType;
    private String password;
    private String smsCode;

    //完善用户信息
    private String userId;
    /**
     * All profile fields from here on are plain Strings with no format or length check. An empty
     * string and null are stored as two different values, and nothing here turns one into the
     * other.
     */
    private String name;
    private String headImg;
    private String hasChild;
    private String provinceName;
    private String cityName;
    private String districtName;
    private String road;
    private String contactPhone;
    private String latelyCompanyName;
    private String latelyTrainingContent;
    private String latelyIsExpect;
    private String latelyTrainingExpect;
    private String cardNo;
    private String position;
    private String companyName;
    private String provinceCode;
    private String cityCode;
    private String districtCode;
    private String address;

    /**
     * Age is kept as a String, so no numeric parsing or range check happens here. A value such as
     * "12a" or "-3" is stored exactly as given. Score and the price fields below follow the same
     * rule.
     */
    private String age;
    private String landmark;
    private String businessScope;
    private String description;
    /**
     * businessUser and company hold whole entity objects by reference rather than copies. Changes
     * the caller makes to those objects after build() show up through this instance as well.
     */
    private BusinessUser businessUser;
    private CompanyUser company;
    private String type;

    private String parentId;
    private String lng;
    private String lat;
    private String indexUserType;
    private String id;
    private String priceScope;
    private String courseClassificationOne;
    private String courseClassificationTwo;
    private String searchType;
    /**
     * offset and limit are boxed Integers, so an unset value is null and stays distinct from 0.
     * For example, offset(0).limit(10) stores 0 and 10, while leaving both out stores null and
     * null. No bounds are checked, so a negative limit is kept as given.
     */
    private Integer offset;
    private Integer limit;
    private String landmarkCode;
    private String landmarkName;
    private String companyId;
    private String couponId;
    private String courseId;
    private String userName;
    private String courseTermId;
    private String courseName;
    /**
     * payAmount is a BigDecimal, while couponAmount, unitPrice, orderAmount and coursePrice are
     * Strings. Nothing here converts between them or checks that they agree. A payAmount of 90
     * next to an orderAmount of "100" and a couponAmount of "10" is stored unchanged, with no
     * arithmetic done.
     */
    private BigDecimal payAmount;
    private String couponAmount;
    private String unitPrice;
    private String orderAmount;
    private Integer orderVolume;
    private String orderStatus;
    private String orderCode;
    private String payType;
    private String confirmClassDate;
    private String outTradeOrder;
    private String failMsg;
    private String subscribeDate;
    private String status;
    private String remark;
    private String coursePrice;
    private String userCouponId;
    /**
     * del holds the caller's array itself, not a copy. Writing del[0] = "x" on the original array
     * after build() changes what this instance holds.
     */
    private String[] del;
    private String content;
    private String birth;
    private String sex;
    private String newPassword;
    private String isChoice;
    private String roleId;
    /**
     * childrens keeps the caller's List reference. Adding to or clearing that list later changes
     * the contents seen through this field, and a null list stays null.
     */
    private List<ChildEntity> childrens;
    private String code;
    private String startDate;
    private String endDate;
    private String subject;
    /**
     * types is a shared List reference in the same way, and duplicate entries are kept as they
     * are.
     */
    private List<String> types;
    private String childrenId;
    private String harvestType;
    private String harvestDate;
    private String classification;
    /**
     * The two FileCloudEntity lists, childrenHarvestPics and childrenScorePics, are separate
     * fields. Setting one never fills the other, even when the same list object is passed to both
     * setters.
     */
    private List<FileCloudEntity> childrenHarvestPics;
    private String scoreDate;
    private String score;
    private List<FileCloudEntity> childrenScorePics;
    private String childrenImg;
    private String childrenSex;
    private String childrenBirth;
    private String childrenGrade;
    private String acceptCode;
    private String questionId;
    private String typeId;
    private String title;
    /**
     * topics, like del, is an array reference shared with the caller. An empty array and null are
     * stored as different values.
     */
    private String[] topics;
    /**
     * The field named list carries QuestionRemarkImgEntity items and is shared by reference like
     * the other collections.
     */
    private List<QuestionRemarkImgEntity> list;
    private String text;
    private String flag;
    private String toUserId;
    private String toUserName;
    private String otherUserId;
    private String loginUserId;
    private String classify;
    /**
     * sharePicList is a third FileCloudEntity list, independent of the two child picture lists
     * above.
     */
    private List<FileCloudEntity> sharePicList;
    private String showHome;
    /**
     * classType, courseType, chapter and questionType are boxed Integers, so null marks an unset
     * value. chapterId stays a separate String, and nothing ties it to the Integer chapter.
     */
    private Integer classType;
    private Integer courseType;
    private String chapterId;
    private Integer chapter;
    private Integer questionType;
    private String deviceToken;
    private String deviceType;
    private String replyType;
    private String taskSign;
    private String crowd;
    private String isOpen;

    private String city;
    private String country;
    private String province;
    private String headimgurl;
    private String nickname;
    private String idCardNum;
    private String realName;
    private String openid;
    /**
     * versionCode and num are boxed Integers as well, so an unset value is null rather than 0.
     */
    private Integer versionCode;
    /**
     * cash is a BigDecimal, so a value such as new BigDecimal("0.10") keeps its exact digits and
     * scale as passed in.
     */
    private BigDecimal cash;
    private Integer num;
    private String classifyTwo;
    private String isNewTag;

    //问答-分享
    private String shareId;

    /**
     * tag, sort and value are free Strings with no allowed set of values checked here.
     */
    private String tag;
    private String sort;
    private String value;
    /**
     * amount is a Double, unlike cash and payAmount. A decimal such as 0.1 is held as the nearest
     * binary double rather than exactly, and null marks an unset value.
     */
    private Double amount;

    /**
     * Copies each Builder field into the matching field of the new instance. Every assignment is
     * independent, so their order does not matter. Object references are copied, not the objects,
     * so collections and entities are shared with the Builder. Any parameter added to the class
     * needs a field here, a matching Builder field, a setter and one line in this constructor. If
     * the constructor line is missing, the value set on the Builder is silently dropped and the
     * field stays null.
     */
    private RequestBuilder(Builder builder) {
        phone = builder.phone;
        smsType = builder.smsType;
        password = builder.password;
        smsCode = builder.smsCode;
        userId = builder.userId;
        name = builder.name;
        headImg = builder.headImg;
        hasChild = builder.hasChild;
        provinceName = builder.provinceName;
        cityName = builder.cityName;
        districtName = builder.districtName;
        road = builder.road;
        contactPhone = builder.contactPhone;
        latelyCompanyName = builder.latelyCompanyName;
        latelyTrainingContent = builder.latelyTrainingContent;
        latelyIsExpect = builder.latelyIsExpect;
        latelyTrainingExpect = builder.latelyTrainingExpect;
        cardNo = builder.cardNo;
        position = builder.position;
        companyName = builder.companyName;
        provinceCode = builder.provinceCode;
        cityCode = builder.cityCode;
        districtCode = builder.districtCode;
        address = builder.address;
        age = builder.age;
        landmark = builder.landmark;
        businessScope = builder.businessScope;
        description = builder.description;
        businessUser = builder.businessUser;
        company = builder.company;
        type = builder.type;
        parentId = builder.parentId;
        lng = builder.lng;
        lat = builder.lat;
        indexUserType = builder.indexUserType;
        id = builder.id;
        priceScope = builder.priceScope;
        courseClassificationOne = builder.courseClassificationOne;
        courseClassificationTwo = builder.courseClassificationTwo;
        searchType = builder.searchType;
        offset = builder.offset;
        limit = builder.limit;
        landmarkCode = builder.landmarkCode;
        landmarkName = builder.landmarkName;
        companyId = builder.companyId;
        couponId = builder.couponId;
        courseId = builder.courseId;
        userName = builder.userName;
        courseTermId = builder.courseTermId;
        courseName = builder.courseName;
        payAmount = builder.payAmount;
        couponAmount = builder.couponAmount;
        unitPrice = builder.unitPrice;
        orderAmount = builder.orderAmount;
        orderVolume = builder.orderVolume;
        orderStatus = builder.orderStatus;
        orderCode = builder.orderCode;
        payType = builder.payType;
        confirmClassDate = builder.confirmClassDate;
        outTradeOrder = builder.outTradeOrder;
        failMsg = builder.failMsg;
        subscribeDate = builder.subscribeDate;
        status = builder.status;
        remark = builder.remark;
        coursePrice = builder.coursePrice;
        userCouponId = builder.userCouponId;
        del = builder.del;
        content = builder.content;
        birth = builder.birth;
        sex = builder.sex;
        newPassword = builder.newPassword;
        isChoice = builder.isChoice;
        roleId = builder.roleId;
        childrens = builder.childrens;
        code = builder.code;
        startDate = builder.startDate;
        endDate = builder.endDate;
        subject = builder.subject;
        types = builder.types;
        childrenId = builder.childrenId;
        harvestType = builder.harvestType;
        harvestDate = builder.harvestDate;
        classification = builder.classification;
        childrenHarvestPics = builder.childrenHarvestPics;
        scoreDate = builder.scoreDate;
        score = builder.score;
        childrenScorePics = builder.childrenScorePics;
        childrenImg = builder.childrenImg;
        childrenSex = builder.childrenSex;
        childrenBirth = builder.childrenBirth;
        childrenGrade = builder.childrenGrade;
        acceptCode = builder.acceptCode;
        questionId = builder.questionId;
        typeId = builder.typeId;
        title = builder.title;
        topics = builder.topics;
        list = builder.list;
        text = builder.text;
        flag = builder.flag;
        toUserId = builder.toUserId;
        toUserName = builder.toUserName;
        otherUserId = builder.otherUserId;
        loginUserId = builder.loginUserId;
        classify = builder.classify;
        sharePicList = builder.sharePicList;
        showHome = builder.showHome;
        classType = builder.classType;
        courseType = builder.courseType;
        chapterId = builder.chapterId;
        chapter = builder.chapter;
        questionType = builder.questionType;
        deviceToken = builder.deviceToken;
        deviceType = builder.deviceType;
        replyType = builder.replyType;
        taskSign = builder.taskSign;
        crowd = builder.crowd;
        isOpen = builder.isOpen;
        city = builder.city;
        country = builder.country;
        province = builder.province;
        headimgurl = builder.headimgurl;
        nickname = builder.nickname;
        idCardNum = builder.idCardNum;
        realName = builder.realName;
        openid = builder.openid;
        versionCode = builder.versionCode;
        cash = builder.cash;
        num = builder.num;
        classifyTwo = builder.classifyTwo;
        isNewTag = builder.isNewTag;
        shareId = builder.shareId;
        tag = builder.tag;
        sort = builder.sort;
        value = builder.value;
        amount = builder.amount;
    }

    /**
     * Returns a fresh Builder with every field null. Each call gives an independent Builder, so
     * two callers never see each other's values.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * A mutable holder whose private fields mirror the outer class one to one. It is a static
     * nested class, so no outer instance is needed to create it. It has no synchronization, so one
     * Builder filled from several threads at once has no ordering guarantee for its fields.
     */
    public static final class Builder {
        /**
         * These fields start as null and change only through the setters below. build() reads them
         * all at the moment it is called.
         */
        private String phone;
        private String smsType;
        private String password;
        private String smsCode;
        private String userId;
        private String name;
        private String headImg;
        private String hasChild;
        private String provinceName;
        private String cityName;
        private String districtName;
        private String road;
        private String contactPhone;
        private String latelyCompanyName;
        private String latelyTrainingContent;
        private String latelyIsExpect;
        private String latelyTrainingExpect;
        private String cardNo;
        private String position;
        private String companyName;
        private String provinceCode;
        private String cityCode;
        private String districtCode;
        private String address;
        private String age;
        private String landmark;
        private String businessScope;
        private String description;
        private BusinessUser businessUser;
        private CompanyUser company;
        private String type;
        private String parentId;
        private String lng;
        private String lat;
        private String indexUserType;
        private String id;
        private String priceScope;
        private String courseClassificationOne;
        private String courseClassificationTwo;
        private String searchType;
        private Integer offset;
        private Integer limit;
        private String landmarkCode;
        private String landmarkName;
        private String companyId;
        private String couponId;
        private String courseId;
        private String userName;
        private String courseTermId;
        private String courseName;
        private BigDecimal payAmount;
        private String couponAmount;
        private String unitPrice;
        private String orderAmount;
        private Integer orderVolume;
        private String orderStatus;
        private String orderCode;
        private String payType;
        private String confirmClassDate;
        private String outTradeOrder;
        private String failMsg;
        private String subscribeDate;
        private String status;
        private String remark;
        private String coursePrice;
        private String userCouponId;
        private String[] del;
        private String content;
        private String birth;
        private String sex;
        private String newPassword;
        private String isChoice;
        private String roleId;
        private List<ChildEntity> childrens;
        private String code;
        private String startDate;
        private String endDate;
        private String subject;
        private List<String> types;
        private String childrenId;
        private String harvestType;
        private String harvestDate;
        private String classification;
        private List<FileCloudEntity> childrenHarvestPics;
        private String scoreDate;
        private String score;
        private List<FileCloudEntity> childrenScorePics;
        private String childrenImg;
        private String childrenSex;
        private String childrenBirth;
        private String childrenGrade;
        private String acceptCode;
        private String questionId;
        private String typeId;
        private String title;
        private String[] topics;
        private List<QuestionRemarkImgEntity> list;
        private String text;
        private String flag;
        private String toUserId;
        private String toUserName;
        private String otherUserId;
        private String loginUserId;
        private String classify;
        private List<FileCloudEntity> sharePicList;
        private String showHome;
        private Integer classType;
        private Integer courseType;
        private String chapterId;
        private Integer chapter;
        private Integer questionType;
        private String deviceToken;
        private String deviceType;
        private String replyType;
        private String taskSign;
        private String crowd;
        private String isOpen;
        private String city;
        private String country;
        private String province;
        private String headimgurl;
        private String nickname;
        private String idCardNum;
        private String realName;
        private String openid;
        private Integer versionCode;
        private BigDecimal cash;
        private Integer num;
        private String classifyTwo;
        private String isNewTag;
        private String shareId;
        private String tag;
        private String sort;
        private String value;
        private Double amount;

        /**
         * Every setter in this Builder follows this pattern. It assigns the argument and returns
         * this so calls can be chained. Calling a setter twice keeps only the last value, so
         * phone("a").phone("b") leaves "b". Passing null clears a value set earlier.
         */
        public Builder phone(String val) {
            phone = val;
            return this;
        }

        public Builder smsType(String val) {
            smsType = val;
            return this;
        }

        public Builder password(String val) {
            password = val;
            return this;
        }

        public Builder smsCode(String val) {
            smsCode = val;
            return this;
        }

        public Builder userId(String val) {
            userId = val;
            return this;
        }

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder headImg(String val) {
            headImg = val;
            return this;
        }

        public Builder hasChild(String val) {
            hasChild = val;
            return this;
        }

        public Builder provinceName(String val) {
            provinceName = val;
            return this;
        }

        public Builder cityName(String val) {
            cityName = val;
            return this;
        }

        public Builder districtName(String val) {
            districtName = val;
            return this;
        }

        public Builder road(String val) {
            road = val;
            return this;
        }

        public Builder contactPhone(String val) {
            contactPhone = val;
            return this;
        }

        public Builder latelyCompanyName(String val) {
            latelyCompanyName = val;
            return this;
        }

        public Builder latelyTrainingContent(String val) {
            latelyTrainingContent = val;
            return this;
        }

        public Builder latelyIsExpect(String val) {
            latelyIsExpect = val;
            return this;
        }

        public Builder latelyTrainingExpect(String val) {
            latelyTrainingExpect = val;
            return this;
        }

        public Builder cardNo(String val) {
            cardNo = val;
            return this;
        }

        public Builder position(String val) {
            position = val;
            return this;
        }

        public Builder companyName(String val) {
            companyName = val;
            return this;
        }

        public Builder provinceCode(String val) {
            provinceCode = val;
            return this;
        }

        public Builder cityCode(String val) {
            cityCode = val;
            return this;
        }

        public Builder districtCode(String val) {
            districtCode = val;
            return this;
        }

        public Builder address(String val) {
            address = val;
            return this;
        }

        public Builder age(String val) {
            age = val;
            return this;
        }

        public Builder landmark(String val) {
            landmark = val;
            return this;
        }

        public Builder businessScope(String val) {
            businessScope = val;
            return this;
        }

        public Builder description(String val) {
            description = val;
            return this;
        }

        /**
         * Stores the BusinessUser reference itself. The built object then shares that entity with
         * the caller.
         */
        public Builder businessUser(BusinessUser val) {
            businessUser = val;
            return this;
        }

        /**
         * The setter is named company but takes a CompanyUser. The value lands in the company
         * field and is not related to companyName or companyId.
         */
        public Builder company(CompanyUser val) {
            company = val;
            return this;
        }

        public Builder type(String val) {
            type = val;
            return this;
        }

        public Builder parentId(String val) {
            parentId = val;
            return this;
        }

        public Builder lng(String val) {
            lng = val;
            return this;
        }

        public Builder lat(String val) {
            lat = val;
            return this;
        }

        public Builder indexUserType(String val) {
            indexUserType = val;
            return this;
        }

        public Builder id(String val) {
            id = val;
            return this;
        }

        public Builder priceScope(String val) {
            priceScope = val;
            return this;
        }

        public Builder courseClassificationOne(String val) {
            courseClassificationOne = val;
            return this;
        }

        public Builder courseClassificationTwo(String val) {
            courseClassificationTwo = val;
            return this;
        }

        public Builder searchType(String val) {
            searchType = val;
            return this;
        }

        /**
         * Accepts any Integer, including null and negative numbers, with no check against limit.
         */
        public Builder offset(Integer val) {
            offset = val;
            return this;
        }

        /**
         * limit is stored independently of offset. Passing null here after limit(10) resets it to
         * unset.
         */
        public Builder limit(Integer val) {
            limit = val;
            return this;
        }

        public Builder landmarkCode(String val) {
            landmarkCode = val;
            return this;
        }

        public Builder landmarkName(String val) {
            landmarkName = val;
            return this;
        }

        public Builder companyId(String val) {
            companyId = val;
            return this;
        }

        public Builder couponId(String val) {
            couponId = val;
            return this;
        }

        public Builder courseId(String val) {
            courseId = val;
            return this;
        }

        public Builder userName(String val) {
            userName = val;
            return this;
        }

        public Builder courseTermId(String val) {
            courseTermId = val;
            return this;
        }

        public Builder courseName(String val) {
            courseName = val;
            return this;
        }

        /**
         * Takes a BigDecimal as given, without rescaling or rounding. A value of 19.9 keeps scale
         * 1.
         */
        public Builder payAmount(BigDecimal val) {
            payAmount = val;
            return this;
        }

        public Builder couponAmount(String val) {
            couponAmount = val;
            return this;
        }

        public Builder unitPrice(String val) {
            unitPrice = val;
            return this;
        }

        public Builder orderAmount(String val) {
            orderAmount = val;
            return this;
        }

        /**
         * orderVolume is a boxed Integer, so an order count of 0 and an unset count are told apart
         * by null.
         */
        public Builder orderVolume(Integer val) {
            orderVolume = val;
            return this;
        }

        public Builder orderStatus(String val) {
            orderStatus = val;
            return this;
        }

        public Builder orderCode(String val) {
            orderCode = val;
            return this;
        }

        public Builder payType(String val) {
            payType = val;
            return this;
        }

        public Builder confirmClassDate(String val) {
            confirmClassDate = val;
            return this;
        }

        public Builder outTradeOrder(String val) {
            outTradeOrder = val;
            return this;
        }

        public Builder failMsg(String val) {
            failMsg = val;
            return this;
        }

        public Builder subscribeDate(String val) {
            subscribeDate = val;
            return this;
        }

        public Builder status(String val) {
            status = val;
            return this;
        }

        public Builder remark(String val) {
            remark = val;
            return this;
        }

        public Builder coursePrice(String val) {
            coursePrice = val;
            return this;
        }

        public Builder userCouponId(String val) {
            userCouponId = val;
            return this;
        }

        /**
         * Stores the array reference. Later writes to the caller's array are visible in every
         * object built from this Builder afterwards and in any built before.
         */
        public Builder del(String[] val) {
            del = val;
            return this;
        }

        public Builder content(String val) {
            content = val;
            return this;
        }

        public Builder birth(String val) {
            birth = val;
            return this;
        }

        public Builder sex(String val) {
            sex = val;
            return this;
        }

        public Builder newPassword(String val) {
            newPassword = val;
            return this;
        }

        public Builder isChoice(String val) {
            isChoice = val;
            return this;
        }

        public Builder roleId(String val) {
            roleId = val;
            return this;
        }

        /**
         * Stores the List reference unchanged. An empty list and null remain different values in
         * the built object.
         */
        public Builder childrens(List<ChildEntity> val) {
            childrens = val;
            return this;
        }

        public Builder code(String val) {
            code = val;
            return this;
        }

        public Builder startDate(String val) {
            startDate = val;
            return this;
        }

        public Builder endDate(String val) {
            endDate = val;
            return this;
        }

        /**
         * Setter order in this class does not follow field order. scoreDate sits among the date
         * setters here, and any call order gives the same result.
         */
        public Builder scoreDate(String val) {
            scoreDate = val;
            return this;
        }

        public Builder subject(String val) {
            subject = val;
            return this;
        }

        /**
         * Stores the List of Strings by reference, with duplicates and null elements kept as they
         * are.
         */
        public Builder types(List<String> val) {
            types = val;
            return this;
        }

        public Builder childrenId(String val) {
            childrenId = val;
            return this;
        }

        public Builder harvestType(String val) {
            harvestType = val;
            return this;
        }

        public Builder harvestDate(String val) {
            harvestDate = val;
            return this;
        }

        public Builder classification(String val) {
            classification = val;
            return this;
        }

        /**
         * Sets only childrenHarvestPics. The score picture list is set separately through
         * childrenScorePics.
         */
        public Builder childrenHarvestPics(List<FileCloudEntity> val) {
            childrenHarvestPics = val;
            return this;
        }

        public Builder score(String val) {
            score = val;
            return this;
        }

        /**
         * Stores the score picture list by reference. Reusing the harvest list here makes both
         * fields point at one list.
         */
        public Builder childrenScorePics(List<FileCloudEntity> val) {
            childrenScorePics = val;
            return this;
        }

        public Builder childrenImg(String val) {
            childrenImg = val;
            return this;
        }

        public Builder childrenSex(String val) {
            childrenSex = val;
            return this;
        }

        public Builder childrenBirth(String val) {
            childrenBirth = val;
            return this;
        }

        public Builder childrenGrade(String val) {
            childrenGrade = val;
            return this;
        }

        public Builder acceptCode(String val) {
            acceptCode = val;
            return this;
        }

        public Builder questionId(String val) {
            questionId = val;
            return this;
        }

        public Builder typeId(String val) {
            typeId = val;
            return this;
        }

        public Builder title(String val) {
            title = val;
            return this;
        }

        /**
         * The topics array is shared with the caller in the same way as del.
         */
        public Builder topics(String[] val) {
            topics = val;
            return this;
        }

        /**
         * Stores the QuestionRemarkImgEntity list by reference under the field named list.
         */
        public Builder list(List<QuestionRemarkImgEntity> val) {
            list = val;
            return this;
        }

        public Builder text(String val) {
            text = val;
            return this;
        }

        public Builder flag(String val) {
            flag = val;
            return this;
        }

        public Builder toUserId(String val) {
            toUserId = val;
            return this;
        }

        public Builder toUserName(String val) {
            toUserName = val;
            return this;
        }

        public Builder otherUserId(String val) {
            otherUserId = val;
            return this;
        }

        public Builder loginUserId(String val) {
            loginUserId = val;
            return this;
        }

        public Builder classify(String val) {
            classify = val;
            return this;
        }

        /**
         * Stores the share picture list by reference, independent of the two child picture lists.
         */
        public Builder sharePicList(List<FileCloudEntity> val) {
            sharePicList = val;
            return this;
        }

        public Builder showHome(String val) {
            showHome = val;
            return this;
        }

        public Builder classType(Integer val) {
            classType = val;
            return this;
        }

        public Builder courseType(Integer val) {
            courseType = val;
            return this;
        }

        public Builder chapterId(String val) {
            chapterId = val;
            return this;
        }

        /**
         * Sets the Integer chapter only. chapterId keeps whatever value chapterId(...) gave it, or
         * null.
         */
        public Builder chapter(Integer val) {
            chapter = val;
            return this;
        }

        public Builder questionType(Integer val) {
            questionType = val;
            return this;
        }

        public Builder deviceToken(String val) {
            deviceToken = val;
            return this;
        }

        public Builder deviceType(String val) {
            deviceType = val;
            return this;
        }

        public Builder replyType(String val) {
            replyType = val;
            return this;
        }

        public Builder taskSign(String val) {
            taskSign = val;
            return this;
        }

        public Builder crowd(String val) {
            crowd = val;
            return this;
        }

        /**
         * city, country and province are separate from cityName, provinceName and the code fields.
         * Setting one never fills the others.
         */
        public Builder city(String val) {
            city = val;
            return this;
        }

        public Builder country(String val) {
            country = val;
            return this;
        }

        public Builder province(String val) {
            province = val;
            return this;
        }

        public Builder headimgurl(String val) {
            headimgurl = val;
            return this;
        }

        public Builder nickname(String val) {
            nickname = val;
            return this;
        }

        public Builder idCardNum(String val) {
            idCardNum = val;
            return this;
        }

        public Builder realName(String val) {
            realName = val;
            return this;
        }

        public Builder openid(String val) {
            openid = val;
            return this;
        }

        /**
         * The isOpen setter sits here rather than next to crowd. Because each setter touches only
         * its own field, its position has no effect.
         */
        public Builder isOpen(String val) {
            isOpen = val;
            return this;
        }

        /**
         * Stores any Integer as given, with no comparison against another version value.
         */
        public Builder versionCode(Integer val) {
            versionCode = val;
            return this;
        }

        /**
         * Stores the BigDecimal reference. BigDecimal is immutable, so sharing it with the caller
         * cannot change its value later.
         */
        public Builder cash(BigDecimal val) {
            cash = val;
            return this;
        }

        public Builder num(Integer val) {
            num = val;
            return this;
        }

        public Builder classifyTwo(String val) {
            classifyTwo = val;
            return this;
        }

        public Builder isNewTag(String val) {
            isNewTag = val;
            return this;
        }

        public Builder shareId(String val) {
            shareId = val;
            return this;
        }

        public Builder tag(String val) {
            tag = val;
            return this;
        }

        public Builder sort(String val) {
            sort = val;
            return this;
        }

        public Builder value(String val) {
            value = val;
            return this;
        }

        /**
         * Takes a boxed Double, so amount(null) clears the value. A primitive such as 2.5 is
         * autoboxed.
         */
        public Builder amount(Double val) {
            amount = val;
            return this;
        }

        /**
         * Each call creates a new instance from the Builder's current field values. The Builder
         * can be reused after build(). Calling phone("b") after a build() done with phone("a")
         * leaves the earlier object holding "a". Lists and arrays passed earlier are still shared
         * by every instance built from them.
         */
        public RequestBuilder build() {
            return new RequestBuilder(this);
        }
    }
}
