package com.zk.organ.view.wheel;

import android.content.Context;

import com.zk.organ.view.wheel.listener.OnOptionsSelectListener;

/**
 * 条件选择器的构建器：设置按钮文字、颜色、字号等，然后 build() 得到 OptionsPickerView。
 * Every setter returns the builder, so calls can be chained.
 */
public class OptionsPickerBuilder {

    /**
     * 0xFFFFFFFF, which callers pass to setBackgroundId, means "no colour given": the usual
     * translucent mask is used.
     */
    static final int OUTSIDE_COLOR_DEFAULT = 0xFFFFFFFF;

    final Context context;
    final OnOptionsSelectListener optionsSelectListener;

    String cancelText;
    String submitText;
    int cancelColor = 0xFF999999;
    int submitColor = 0xFF66CCCC;
    int titleBgColor = 0xFFFFFFFF;
    int bgColor = 0xFFFFFFFF;
    int outSideColor = OUTSIDE_COLOR_DEFAULT;
    float lineSpacingMultiplier = 1.6f;
    int contentTextSize = 18;
    boolean outSideCancelable = true;
    boolean isDialog = false;

    /**
     * @param listener receives the chosen indexes when the submit button is tapped
     */
    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.optionsSelectListener = listener;
    }

    /**
     * 设置外部遮罩颜色（0xFFFFFFFF 表示使用默认的半透明遮罩）
     */
    public OptionsPickerBuilder setBackgroundId(int backgroundId) {
        this.outSideColor = backgroundId;
        return this;
    }

    public OptionsPickerBuilder setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public OptionsPickerBuilder setSubmitText(String submitText) {
        this.submitText = submitText;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int submitColor) {
        this.submitColor = submitColor;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    /**
     * 标题栏（取消/确定所在的一栏）背景颜色
     */
    public OptionsPickerBuilder setTitleBgColor(int titleBgColor) {
        this.titleBgColor = titleBgColor;
        return this;
    }

    /**
     * 滚轮区域背景颜色
     */
    public OptionsPickerBuilder setBgColor(int bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    /**
     * 行间距倍数（相对字号），决定滚轮的高度
     */
    public OptionsPickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
        this.lineSpacingMultiplier = lineSpacingMultiplier;
        return this;
    }

    /**
     * 滚轮文字大小（sp）
     */
    public OptionsPickerBuilder setContentTextSize(int contentTextSize) {
        this.contentTextSize = contentTextSize;
        return this;
    }

    /**
     * 点击选择器以外的区域是否取消
     */
    public OptionsPickerBuilder setOutSideCancelable(boolean outSideCancelable) {
        this.outSideCancelable = outSideCancelable;
        return this;
    }

    /**
     * 是否只在选中项显示单位文字。This picker shows no unit labels, so the setting is kept
     * only for the callers that pass it.
     */
    public OptionsPickerBuilder isCenterLabel(boolean centerLabel) {
        return this;
    }

    /**
     * true：居中显示为对话框；false：从屏幕底部弹出
     */
    public OptionsPickerBuilder isDialog(boolean isDialog) {
        this.isDialog = isDialog;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<T>(this);
    }
}
