/*
 * Serializable order record used in two ways: filled locally on the order screen and passed to
 * payment, or filled from the server for the details view. Money is BigDecimal, dates are strings,
 * and status and types are codes. The class computes nothing, so amounts are stored, never
 * derived, and payAmount does not follow from unitPrice, orderVolume or couponAmount unless the
 * caller sets it that way.
 */
package com.zk.organ.trunk.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 订单。下单页面先在本地填好再交给支付页面；订单详情由服务端返回。
 * orderStatus 为 "toPay"、"toConfirm"、"done"、"cancel" 等；courseType 为 0 是线下订单。
 */
public class OrderDetailsEntity implements Serializable {

    /**
     * id and orderCode are separate strings, and neither is derived from the other here.
     */
    private String id;
    private String orderCode;
    /**
     * Status is a free string; "toPay".equals(orderStatus) keeps a null status from throwing, and
     * values outside the listed ones are stored as given.
     */
    private String orderStatus;
    private String userId;
    private String userName;
    private String phone;
    /**
     * courseTermStartDate and courseTermEndDate are stored separately and are not looked up from
     * courseTermId.
     */
    private String courseTermId;
    private String companyId;
    private String companyName;
    private String courseId;
    private String courseName;
    private String coursePic;
    /**
     * BigDecimal keeps amounts exact, but compare with compareTo, not equals: new
     * BigDecimal("10.0").equals(new BigDecimal("10.00")) is false, while compareTo returns 0.
     */
    private BigDecimal payAmount; // 支付金额
    /**
     * This is independent of userCouponId, so clearing one leaves the other set; removing a coupon
     * means resetting both.
     */
    private BigDecimal couponAmount; // 优惠金额
    private String userCouponId;
    /**
     * unitPrice and coursePrice are separate values, and nothing here derives one from the other.
     */
    private BigDecimal unitPrice; // 课程单价
    private BigDecimal coursePrice; // 原课程价格
    /**
     * This is an Integer, so it is null when unset; unboxing it, as in
     * BigDecimal.valueOf(orderVolume), throws NullPointerException.
     */
    private Integer orderVolume; // 课程数量
    private String payType;
    private String outTradeOrder;
    /**
     * Dates are kept as the strings supplied, so ordering or countdowns need parsing with the
     * matching format first.
     */
    private String payDate;
    private String autoConfirmDate;
    private String courseTermStartDate;
    private String courseTermEndDate;
    private String ageScope;
    private String basics;
    private String scaleScope;
    private String createDate;
    private int classType;
    /**
     * This is a primitive int, so an unset courseType reads as 0, which the rule above treats as
     * offline; set it explicitly for other orders.
     */
    private int courseType;
    /**
     * Because the order is Serializable, a non-null payRep is written with it, so WxPayRep must
     * also be Serializable or writing throws NotSerializableException.
     */
    private WxPayRep payRep; // 微信支付参数
    /**
     * A plain String, so it adds no further serialization requirement.
     */
    private String aliPayRep; // 支付宝订单信息

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCourseTermId() {
        return courseTermId;
    }

    public void setCourseTermId(String courseTermId) {
        this.courseTermId = courseTermId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCoursePic() {
        return coursePic;
    }

    public void setCoursePic(String coursePic) {
        this.coursePic = coursePic;
    }

    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
    }

    public BigDecimal getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(BigDecimal couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getUserCouponId() {
        return userCouponId;
    }

    public void setUserCouponId(String userCouponId) {
        this.userCouponId = userCouponId;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    public BigDecimal getCoursePrice() {
        return coursePrice;
    }

    public void setCoursePrice(BigDecimal coursePrice) {
        this.coursePrice = coursePrice;
    }

    public Integer getOrderVolume() {
        return orderVolume;
    }

    public void setOrderVolume(Integer orderVolume) {
        this.orderVolume = orderVolume;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getOutTradeOrder() {
        return outTradeOrder;
    }

    public void setOutTradeOrder(String outTradeOrder) {
        this.outTradeOrder = outTradeOrder;
    }

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public String getAutoConfirmDate() {
        return autoConfirmDate;
    }

    public void setAutoConfirmDate(String autoConfirmDate) {
        this.autoConfirmDate = autoConfirmDate;
    }

    public String getCourseTermStartDate() {
        return courseTermStartDate;
    }

    public void setCourseTermStartDate(String courseTermStartDate) {
        this.courseTermStartDate = courseTermStartDate;
    }

    public String getCourseTermEndDate() {
        return courseTermEndDate;
    }

    public void setCourseTermEndDate(String courseTermEndDate) {
        this.courseTermEndDate = courseTermEndDate;
    }

    public String getAgeScope() {
        return ageScope;
    }

    public void setAgeScope(String ageScope) {
        this.ageScope = ageScope;
    }

    public String getBasics() {
        return basics;
    }

    public void setBasics(String basics) {
        this.basics = basics;
    }

    public String getScaleScope() {
        return scaleScope;
    }

    public void setScaleScope(String scaleScope) {
        this.scaleScope = scaleScope;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getClassType() {
        return classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public WxPayRep getPayRep() {
        return payRep;
    }

    public void setPayRep(WxPayRep payRep) {
        this.payRep = payRep;
    }

    public String getAliPayRep() {
        return aliPayRep;
    }

    public void setAliPayRep(String aliPayRep) {
        this.aliPayRep = aliPayRep;
    }
}
