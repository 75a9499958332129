/*
 * Shows an order form for one course passed in the launching Intent, lets the user pick one of up
 * to four study terms, change the quantity, enter a contact name and phone, and apply a coupon,
 * then hands a filled order entity to the payment screen. Loading is chained: the course triggers
 * a term request, the term callback requests the user's unused coupons, and the coupon callback
 * enables the coupon row. Prices are BigDecimal: unitPrice times sum gives subtotalPrice, and
 * allPrice is subtotalPrice minus couponPrice. setCoupon re-checks coupon eligibility after each
 * quantity or coupon change, and a picked coupon returns through onActivityResult.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;
import com.zk.organ.present.ResultInterface;
import com.zk.organ.present.UserDataSource;
import com.zk.organ.trunk.entity.CouponsUseEntity;
import com.zk.organ.trunk.entity.CourseInfoEntity;
import com.zk.organ.trunk.entity.OrderDetailsEntity;
import com.zk.organ.trunk.entity.TermEntity;
import com.zk.organ.trunk.util.NetUtils;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单提交
 **/

public class SubmitOrderActivity extends BaseActivity implements ResultInterface.TermPresent, ResultInterface.CouponsUsePresent {

    @BindView(R.id.iv_left_back)
    ImageView ivBack;
    @BindView(R.id.titleInfo)
    TextView titleInfo;
    @BindView(R.id.title_all_layout)
    LinearLayout titleAllLayout;
    @BindView(R.id.sdv_submit_img)
    SimpleDraweeView sdvSubmitImg;
    @BindView(R.id.txt_submit_name)
    TextView txtSubmitName;
    @BindView(R.id.txt_submit_company_name)
    TextView txtSubmitCompanyName;
    @BindView(R.id.txt_submit_age)
    TextView txtSubmitAge;
    @BindView(R.id.txt_submit_basics)
    TextView txtSubmitBasics;
    @BindView(R.id.txt_submit_scaleScope)
    TextView txtSubmitScope;
    @BindView(R.id.btn_submit_study_time_one)
    Button btnSubmitStudyTimeOne;
    @BindView(R.id.btn_submit_study_time_two)
    Button btnSubmitStudyTimeTwo;
    @BindView(R.id.btn_submit_study_time_three)
    Button btnSubmitStudyTimeThree;
    @BindView(R.id.btn_submit_study_time_four)
    Button btnSubmitStudyTimeFour;
    @BindView(R.id.edit_submit_name)
    EditText editSubmitName;
    @BindView(R.id.edit_submit_phone)
    EditText editSubmitPhone;
    @BindView(R.id.txt_submit_minus)
    View txtSubmitMinus;
    @BindView(R.id.txt_submit_count)
    TextView txtSubmitCount;
    @BindView(R.id.txt_submit_plus)
    TextView txtSubmitPlus;
    @BindView(R.id.txt_submit_subtotal_price)
    TextView txtSubmitSubtotalPrice;
    @BindView(R.id.txt_submit_price)
    TextView txtSubmitPrice;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.ll_not_net)
    LinearLayout llNotNet;
    @BindView(R.id.tv_discount_coupon)
    TextView tvDiscountCoupon;
    @BindView(R.id.relat_discount_coupon)
    RelativeLayout relatDiscountCoupon;
    @BindView(R.id.tv_next)
    TextView tvNext;


    /**
     * Index 0 to 3 into both views and termList for the selected term button, or -1 when none is
     * selected; clicking the selected button again resets it to -1.
     */
    private int isSelected = -1;// 时间按钮是否选中
    /**
     * Quantity ordered; the minus handler keeps it at 1 or more.
     */
    private int sum = 1;// 课程数量
    private String userName;// 联系人姓名
    private String userPhone;// 联系人手机号码
    /**
     * Null until a term button is selected; submission is refused while it is empty.
     */
    private String termId;// 期次id
    private CourseInfoEntity courseInfoEntity; // 课程详情实体类
    private OrderDetailsEntity orderDetailsEntity; // 订单详情实体类
    /**
     * The discounted price when the discount text is non-empty, otherwise the list price; every
     * subtotal is this times sum.
     */
    private BigDecimal unitPrice;// 课程单价
    private UserDataSource source;
    /**
     * Set only when termInfo receives a non-null list; the term button cases index into it with
     * the button's position.
     */
    private List<TermEntity> termList;
    /**
     * The four term buttons in display order, so position i matches termList index i and
     * isSelected.
     */
    private ArrayList<View> views;
    private BigDecimal subtotalPrice;// 某个课程的总价格
    /**
     * Amount to pay: subtotalPrice minus couponPrice, starting equal to unitPrice.
     */
    private BigDecimal allPrice;// 课程总价格额外的加上或减去的价格
    /**
     * Amount the chosen coupon takes off; reset to 0.00 whenever the coupon is dropped.
     */
    private BigDecimal couponPrice = new BigDecimal("0.00");// 优惠券额外的加上或减去的价格
    private String userCouponId;// 优惠券Id
    /**
     * False until the coupon list arrives, so taps on the coupon row before then do nothing.
     */
    private boolean clickEnble = false;// 是否触发点击
    private String userId;// 用户id
    /**
     * Filled by couponsUseInfo and scanned by setCoupon for any coupon the subtotal can meet.
     */
    private ArrayList<CouponsUseEntity> couponList = new ArrayList<>();// 优惠券集合
    /**
     * Coupon returned by the picker, or null when none applies; sent back to the picker so it can
     * show the current choice.
     */
    private CouponsUseEntity useEntitySel;// 选中的优惠券

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.submit_order_activity_layout);
        StringUtil.setWindowStatusBarColor(this, R.color.c_e0e0e0);
        // Views must be bound before the title styling below touches them.
        ButterKnife.bind(this);
        titleAllLayout.setBackgroundColor(getResources().getColor(R.color.c_ffffff));
        ivBack.setImageResource(R.mipmap.back_gray_img);
        titleInfo.setTextColor(getResources().getColor(R.color.c_333333));
        // 初始化数据
        setIsDate();
    }

    /**
     * Loads only when a network is available; otherwise the no-network panel is shown, and its
     * refresh button calls this method again.
     */
    private void setIsDate() {
        if (NetUtils.isNetworkAvailable(this)) {
            getData();
            llNotNet.setVisibility(View.GONE);
        } else {
            llNotNet.setVisibility(View.VISIBLE);
        }
    }

    private void getData() {
        // The user id from shared preferences, used for the coupon query and stored on the order.
        userId = SPUtils.getSp(this, "UserID");
        source = UserDataSource.getInstance();
        // Callbacks are registered before the term request so its reply reaches termInfo and
        // couponsUseInfo.
        source.setTermResult(this);
        source.setCouponsUseResult(this);
        // The course is passed as a Serializable extra; without it no term request is made and
        // only the button list is built.
        courseInfoEntity = (CourseInfoEntity) getIntent().getSerializableExtra("CourseInfoEntity");
        if (courseInfoEntity != null) {
            titleInfo.setText(R.string.submit_order);
            source.termList(courseInfoEntity.getId());
            txtSubmitCompanyName.setText(courseInfoEntity.getCompanyName());
            txtSubmitName.setText(courseInfoEntity.getName());
            txtSubmitAge.setText(courseInfoEntity.getAgeScope());
            txtSubmitBasics.setText(courseInfoEntity.getBasics());
            txtSubmitScope.setText(courseInfoEntity.getScaleScope());
            sdvSubmitImg.setImageURI(Uri.parse("https://cdn.example/" + courseInfoEntity.getCoursePic()));
            BigDecimal discount = courseInfoEntity.getDiscount();
            // A non-empty discount text is shown as the price, with the list price struck through
            // by OR-ing the strike-through flag into the paint's existing flags.
            if (!StringUtil.isEmpty(String.valueOf(discount))) {
                // 有优惠
                tvDiscount.setText("¥" + discount);
                tvPrice.setText("¥" + courseInfoEntity.getPrice());
                tvPrice.getPaint().setFlags(tvPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tvPrice.setVisibility(View.VISIBLE);
                unitPrice = courseInfoEntity.getDiscount();
            } else {
                // 没有优惠
                tvDiscount.setText("¥" + courseInfoEntity.getPrice());
                unitPrice = courseInfoEntity.getPrice();
            }
            // With quantity 1 both totals equal the unit price, e.g. a discount of 99.00 shows
            // subtotal ¥99.00 and total 99.00.
            subtotalPrice = unitPrice;
            allPrice = unitPrice;
            txtSubmitSubtotalPrice.setText("¥" + subtotalPrice);
            txtSubmitPrice.setText(String.format(getString(R.string.submit_price), String.valueOf(subtotalPrice)));
        }
        // Runs even without course info, so setSelectedBtn always has the button list.
        initEvent();
    }

    //初始化数据
    private void initEvent() {
        views = new ArrayList<>();
        views.add(btnSubmitStudyTimeOne);
        views.add(btnSubmitStudyTimeTwo);
        views.add(btnSubmitStudyTimeThree);
        views.add(btnSubmitStudyTimeFour);
    }

    @OnClick({R.id.frame_left_back, R.id.btn_submit_study_time_one, R.id.btn_submit_study_time_three, R.id.btn_submit_study_time_two,
            R.id.btn_submit_study_time_four, R.id.relat_submit_minus, R.id.txt_submit_plus, R.id.txt_submit_price, R.id.relat_discount_coupon,
            R.id.tv_no_net_refresh, R.id.layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opens the course info screen and closes this one.
            case R.id.layout:
                startActivity(new Intent(this, CourseInfoActivity.class));
                finish();
                break;
            case R.id.frame_left_back:
                finish();
                break;
            case R.id.tv_no_net_refresh:
                setIsDate();
                break;
            case R.id.relat_discount_coupon:
                // Ignored until the coupon list has arrived.
                if (!clickEnble) {
                    return;
                }
                // Sends allPrice plus couponPrice, which equals the subtotal before any coupon;
                // request code 4097 is matched in onActivityResult.
                startActivityForResult(new Intent(this, CouponUseListActivity.class)
                        .putExtra("useEntity", useEntitySel)
                        .putExtra("allPrice", allPrice.add(couponPrice)), 4097);
                break;
            case R.id.btn_submit_study_time_one:// 时间按钮
                // Toggles: selecting a new term marks it, tapping the selected one clears every
                // selection.
                if (isSelected != 0) {
                    isSelected = 0;
                } else {
                    isSelected = -1;
                }
                setSelectedBtn(isSelected);
                // The term id follows the same index and becomes null on deselect, which blocks
                // submission.
                termId = isSelected == -1 ? null : termList.get(0).getId();
                break;
            case R.id.btn_submit_study_time_two:// 时间按钮
                if (isSelected != 1) {
                    isSelected = 1;
                } else {
                    isSelected = -1;
                }
                setSelectedBtn(isSelected);
                termId = isSelected == -1 ? null : termList.get(1).getId();
                break;
            case R.id.btn_submit_study_time_three:// 时间按钮
                if (isSelected != 2) {
                    isSelected = 2;
                } else {
                    isSelected = -1;
                }
                setSelectedBtn(isSelected);
                termId = isSelected == -1 ? null : termList.get(2).getId();
                break;
            case R.id.btn_submit_study_time_four:// 时间按钮
                if (isSelected != 3) {
                    isSelected = 3;
                } else {
                    isSelected = -1;
                }
                setSelectedBtn(isSelected);
                termId = isSelected == -1 ? null : termList.get(3).getId();
                break;
            case R.id.relat_submit_minus:// 减法按钮
                // Quantity never drops below 1; at 1 the same totals are simply recomputed.
                if (sum > 1) {
                    sum--;
                }
                BigDecimal decimal = new BigDecimal(sum);
                // e.g. unit 99.00 and sum 2 gives 198.00, keeping the unit price's two decimal
                // places.
                subtotalPrice = unitPrice.multiply(decimal);
                txtSubmitSubtotalPrice.setText("¥" + subtotalPrice);
                // setView runs before allPrice here so setCoupon can zero couponPrice when the
                // smaller subtotal falls below the chosen coupon's minimum spend; e.g. unit 50,
                // sum 2 to 1, coupon needing 100: couponPrice becomes 0.00 and allPrice 50.
                setView();
                allPrice = subtotalPrice.subtract(couponPrice);
                txtSubmitPrice.setText(String.format(getString(R.string.submit_price), String.valueOf(allPrice)));
                break;
            case R.id.txt_submit_plus:// 加法按钮
                // No upper limit; a larger subtotal still meets the chosen coupon's minimum, so
                // computing allPrice before setView keeps the same discount.
                sum++;
                BigDecimal decimal1 = new BigDecimal(sum);
                subtotalPrice = unitPrice.multiply(decimal1);
                txtSubmitSubtotalPrice.setText("¥" + subtotalPrice);
                allPrice = subtotalPrice.subtract(couponPrice);
                txtSubmitPrice.setText(String.format(getString(R.string.submit_price), String.valueOf(allPrice)));
                setView();
                break;
            case R.id.txt_submit_price://提交按钮
                // Checks run in order: non-empty name, phone accepted by checkPhoneNum, a selected
                // term; each failure shows a toast and stops.
                userName = editSubmitName.getText().toString();
                userPhone = editSubmitPhone.getText().toString();
                if (StringUtil.isEmpty(userName)) {
                    ToastUtil.show(this, R.string.name_no_sign);
                    return;
                }
                if (!StringUtil.checkPhoneNum(userPhone)) {
                    ToastUtil.show(this, R.string.phone_no_legal_sign);
                    return;
                }
                if (StringUtil.isEmpty(termId)) {
                    ToastUtil.show(this, R.string.term_no_name);
                    return;
                }
                // saveOrder must fill the entity before toPay puts it in the Intent.
                saveOrder();
                toPay();
                break;
        }
    }

    //去支付
    private void toPay() {
        // The order goes out as the "order" extra; this screen is left open beneath the payment
        // screen.
        startActivity(new Intent(this, PaymentActivity.class).putExtra("order", orderDetailsEntity));
    }

    //保存订单
    private void saveOrder() {
        // Reads from courseInfoEntity, so the course extra must have been present.
        String companyId = courseInfoEntity.getCompanyId();
        String companyName = courseInfoEntity.getCompanyName();
        String id = courseInfoEntity.getId();
        String name = courseInfoEntity.getName();
        BigDecimal price = courseInfoEntity.getPrice();
        BigDecimal discount = courseInfoEntity.getDiscount();
        // Created once and reused, so a second submission overwrites the same object.
        if (orderDetailsEntity == null) {
            orderDetailsEntity = new OrderDetailsEntity();
        }
        orderDetailsEntity.setUserId(userId);
        orderDetailsEntity.setUserName(userName);
        orderDetailsEntity.setPhone(userPhone);
        orderDetailsEntity.setCourseTermId(termId);
        orderDetailsEntity.setCompanyId(companyId);
        orderDetailsEntity.setCompanyName(companyName);
        orderDetailsEntity.setCourseId(id);
        orderDetailsEntity.setCourseName(name);
        // The amount after the coupon, as shown on the submit button.
        orderDetailsEntity.setPayAmount(allPrice);   // 支付金额
        orderDetailsEntity.setCouponAmount(couponPrice);// 优惠金额
        orderDetailsEntity.setUserCouponId(userCouponId);// 优惠券ID
        orderDetailsEntity.setUnitPrice(discount);// 加入购物车课程单价
        orderDetailsEntity.setCoursePrice(price);// 原课程价格
        orderDetailsEntity.setOrderVolume(sum);// 订单内课程数量
    }

    //设置数据
    private void setView() {
        // The minus control is highlighted only while the quantity can still go down.
        if (sum > 1) {
            txtSubmitMinus.setBackgroundColor(getResources().getColor(R.color.c_00cccc));
        } else {
            txtSubmitMinus.setBackgroundColor(getResources().getColor(R.color.c_333333));
        }
        txtSubmitCount.setText(sum + "");
        // Re-evaluates coupons against the new subtotal.
        setCoupon();
    }

    private void setCoupon() {
        // Does nothing until coupons have been loaded.
        if (couponList == null || couponList.size() <= 0) {
            return;
        }
        boolean b = false;
        // Drops the chosen coupon when the subtotal is now below its minimum spend.
        if (useEntitySel != null && subtotalPrice.compareTo(useEntitySel.getUsedMoney()) < 0) {
            couponPrice = new BigDecimal("0.00");
            useEntitySel = null;
            userCouponId = null;
        }
        for (CouponsUseEntity couponsUseEntity : couponList) {
            BigDecimal usedMoney = couponsUseEntity.getUsedMoney();
            // 当课程总额大于等于使用优惠券最低消费时
            if (subtotalPrice.compareTo(usedMoney) == 0 || subtotalPrice.compareTo(usedMoney) == 1) {
                b = true;
                // Only when no amount is applied does the row switch to the "use coupon" prompt; a
                // coupon already in force keeps its label.
                if (couponPrice.doubleValue() <= 0) {
                    tvDiscountCoupon.setText(R.string.coupon_use);
                    tvDiscountCoupon.setTextColor(getResources().getColor(R.color.c_ff3366));
                    couponPrice = new BigDecimal("0.00");
                    useEntitySel = null;
                }
                break;
            }
        }
        // No coupon can be met, so the row is greyed and any selection cleared.
        if (!b) {
            setNoCoupons();
        }
    }

    /**
     * Clears selection, coupon id and amount together so the order never carries a coupon id
     * without its amount.
     */
    private void setNoCoupons() {
        tvDiscountCoupon.setText(R.string.coupon_no_use);
        tvDiscountCoupon.setTextColor(getResources().getColor(R.color.c_999999));
        useEntitySel = null;
        userCouponId = null;
        couponPrice = new BigDecimal("0.00");
    }

    /**
     * 设置选中的按钮
     **/
    public void setSelectedBtn(int index) {
        // With index 0 to 3 exactly one button is selected; -1 deselects all four.
        for (int i = 0; i < views.size(); i++) {
            if (index == i) {
                views.get(i).setSelected(true);
            } else {
                views.get(i).setSelected(false);
            }
        }
    }

    @Override
    public void termInfo(List<TermEntity> entityList) {
        // The coupon request goes out before the null check, so coupons load even when no term
        // list comes back.
        source.getCouponUseList(userId, "notUsed");
        if (entityList == null) {
            return;
        }
        termList = entityList;
        // Fills and shows one button per term; the break at index 3 ignores any terms past the
        // fourth.
        for (int i = 0; i < entityList.size(); i++) {
            TermEntity termEntity = entityList.get(i);
            // Both dates pass through StringUtil.getMD before filling the study_time format.
            String startDate = StringUtil.getMD(termEntity.getStartDate());
            String endDate = StringUtil.getMD(termEntity.getEndDate());
            String format = String.format(getResources().getString(R.string.study_time), startDate,
                    endDate);
            if (i == 0) {
                btnSubmitStudyTimeOne.setText(format);
                btnSubmitStudyTimeOne.setVisibility(View.VISIBLE);
            } else if (i == 1) {
                btnSubmitStudyTimeTwo.setVisibility(View.VISIBLE);
                btnSubmitStudyTimeTwo.setText(format);
            } else if (i == 2) {
                btnSubmitStudyTimeThree.setVisibility(View.VISIBLE);
                btnSubmitStudyTimeThree.setText(format);
            } else if (i == 3) {
                btnSubmitStudyTimeFour.setVisibility(View.VISIBLE);
                btnSubmitStudyTimeFour.setText(format);
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the coupon picker's reply with result code 2 is handled; the Intent must carry a
        // "CouponsUseEntity" extra.
        if (resultCode == 2 && requestCode == 4097) {
            useEntitySel = (CouponsUseEntity) data.getSerializableExtra("CouponsUseEntity");
            couponPrice = useEntitySel.getMoney();
            userCouponId = useEntitySel.getId();
            BigDecimal usedMoney = useEntitySel.getUsedMoney();
            // Subtotal minus minimum spend; e.g. subtotal 198.00 and minimum 100.00 gives 98, so a
            // 20.00 coupon brings allPrice to 178.00.
            double v = subtotalPrice.subtract(usedMoney).doubleValue();
            // Runs before the amount is applied: a coupon whose status is "used" is flipped back
            // to "notUsed" and cleared by setNoCoupons, which zeroes couponPrice, so the branch
            // below subtracts nothing.
            setUseEntityStatus();
            if (v >= 0) {
                tvDiscountCoupon.setText(String.format(getString(R.string.sign_money_next), String.valueOf(StringUtil.getPriceType(couponPrice))));
                tvDiscountCoupon.setTextColor(getResources().getColor(R.color.c_ff3366));
                allPrice = subtotalPrice.subtract(couponPrice);
                txtSubmitPrice.setText(String.format(getString(R.string.submit_price), String.valueOf(allPrice)));
            } else {
                ToastUtil.show(this, R.string.coupon_no_use);
                couponPrice = new BigDecimal("0.00");
                useEntitySel = null;
                userCouponId = null;
                allPrice = subtotalPrice;
                txtSubmitPrice.setText(String.format(getString(R.string.submit_price), String.valueOf(allPrice)));
            }
            // Refreshes the row; with a positive couponPrice the label set above is kept.
            setCoupon();
        }
    }

    /**
     * Toggles the coupon's status between "notUsed" and "used"; an empty or other status is left
     * unchanged.
     */
    private void setUseEntityStatus() {
        String status = useEntitySel.getStatus();
        if (!StringUtil.isEmpty(status)) {
            if (status.equals("notUsed")) {
                useEntitySel.setStatus("used");
            } else if (status.equals("used")) {
                useEntitySel.setStatus("notUsed");
                setNoCoupons();
            }
        }
    }

    @Override
    public void couponsUseInfo(List<CouponsUseEntity> useEntityList) {
        // The coupon row becomes tappable only once this reply arrives, and the new coupons are
        // checked against the current subtotal at once.
        clickEnble = true;
        couponList.addAll(useEntityList);
        setCoupon();
    }
}
