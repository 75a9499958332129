/*
 * Confirms a finished payment: it shows the total from the allPrice extra and offers to open the
 * order or leave. The courseType extra, 0 when absent, chooses the path. A value of 1 opens
 * OrderOnLineDetailsActivity and relabels the home button. Any other value opens
 * OrderDetailsActivity and returns to HomeActivity.
 */
package com.zk.organ.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zk.organ.R;
import com.zk.organ.trunk.util.StringUtil;
import com.zk.organ.trunk.util.ToastUtil;

public class PaySuccesActivity extends BaseActivity {

    @BindView(R.id.txt_pay_success_price)
    TextView txtPaySuccessPrice;
    @BindView(R.id.txt_pay_success_look_order)
    TextView txtPaySuccessLookOrder;
    @BindView(R.id.txt_pay_success_back_home)
    TextView txtPaySuccessBackHome;                    //返回首页
    @BindView(R.id.iv_pay_success_img)
    ImageView ivPaySuccessImg;					//图片
    private String orderCode;
    /**
     * Read once in onCreate; only the value 1 changes behaviour, and everything else follows the
     * default path.
     */
    private int courseType = 0;                    //课程类别  1---线上课程
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_succe_activity_layout);
        StringUtil.setWindowStatusBarColor(this, R.color.c_e0e0e0);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            orderCode = intent.getStringExtra("orderCode");
            String allPrice = intent.getStringExtra("allPrice");
            courseType = intent.getIntExtra("courseType",0);
            // The text is the raw extra with a yen sign and a space in front, e.g. "¥ 99.00".
            txtPaySuccessPrice.setText("¥ " + allPrice);
            if (courseType == 1){
                txtPaySuccessBackHome.setText(R.string.check_course);
            }
        }
    }

    @OnClick({ R.id.txt_pay_success_look_order, R.id.txt_pay_success_back_home, R.id.frame_left_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_pay_success_look_order:         //查看订单
                // A missing orderCode extra only shows a toast. With one, the detail screen opens
                // with the code, and this screen is not finished, so it stays underneath.
                if (orderCode != null){
                    if (courseType == 1){
                        Intent intent1 = new Intent(this, OrderOnLineDetailsActivity.class);
                        intent1.putExtra("orderCode", orderCode);
                        // Both detail screens get the same pay_succes extra with the same key and
                        // value.
                        intent1.putExtra("pay_succes","pay_succes");
                        startActivity(intent1);
                    }else {
                        Intent intent = new Intent(this, OrderDetailsActivity.class);
                        intent.putExtra("orderCode", orderCode);
                        intent.putExtra("pay_succes","pay_succes");
                        startActivity(intent);
                    }
                    return;
                }else {
                    ToastUtil.showShort(this,"错误");
                }
                break;
            case R.id.frame_left_back:              //返回
                finish();
                break;
            case R.id.txt_pay_success_back_home:          //返回首页
                // For online courses, the button opens the order detail only when the order_list
                // extra is true, then closes this screen either way.
                if (courseType == 1){
                    if (getIntent().getBooleanExtra("order_list",false)){
                        Intent intent1 = new Intent(this, OrderOnLineDetailsActivity.class);
                        intent1.putExtra("orderCode", orderCode);
                        intent1.putExtra("pay_succes","pay_succes");
                        startActivity(intent1);
                    }
                    finish();
                }else {
                    // removeALLActivity runs before HomeActivity starts, and HomeActivity opens at
                    // position 0.
                    removeALLActivity();
                    startActivity(new Intent(this, HomeActivity.class).putExtra("position",0));
                    finish();
                }

                break;
        }
    }
}
