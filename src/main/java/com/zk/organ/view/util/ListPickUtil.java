package com.zk.organ.view.util;

import android.content.Context;

import com.zk.organ.R;
import com.zk.organ.view.wheel.OptionsPickerBuilder;
import com.zk.organ.view.wheel.OptionsPickerView;
import com.zk.organ.view.wheel.listener.OnOptionsSelectListener;

import java.util.List;

/**
 * 单列选择控件（科目、类型等），样式与 TimePickUtil 的日期选择一致。
 * The chosen row index comes back as options1 of the listener set with setSelClick.
 */
public class ListPickUtil {

    private final Context mContext;
    private OptionsPickerView<String> pvOptions;
    private OnOptionsSelectListener selClick;

    public ListPickUtil(Context context) {
        this.mContext = context;
    }

    /**
     * Must be set before showPick, because the listener is captured when the picker is built.
     */
    public void setSelClick(OnOptionsSelectListener selClick) {
        this.selClick = selClick;
    }

    /**
     * Shows the list in a new picker. Does nothing while a picker is already showing.
     */
    public void showPick(List<String> list) {
        if (pvOptions != null && pvOptions.isShowing()) {
            return;
        }
        pvOptions = new OptionsPickerBuilder(mContext, selClick)
                .setCancelText(mContext.getString(R.string.cancel))//取消按钮文字
                .setSubmitText(mContext.getString(R.string.btn_sure))//确认按钮文字
                .setSubmitColor(0xFF66CCCC)//确定按钮文字颜色
                .setCancelColor(0xFF999999)//取消按钮文字颜色
                .setTitleBgColor(0xFFFFFFFF)//标题背景颜色
                .setBgColor(0xFFFFFFFF)
                .setLineSpacingMultiplier(2.0f)
                .setContentTextSize(17)
                .setOutSideCancelable(true)
                .isCenterLabel(false)
                .isDialog(false)
                .build();
        pvOptions.setPicker(list);
        pvOptions.show();
    }
}
