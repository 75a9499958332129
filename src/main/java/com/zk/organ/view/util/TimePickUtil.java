/*
 * Shows a year-month-day wheel picker from the pickerview library, limited to dates from a start
 * date up to today and opening on today. setData sets the start date and setSelClick the listener.
 * Both must be called before setTime, which reads them whenever it builds a new picker.
 */
package com.zk.organ.view.util;

import android.content.Context;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zk.organ.R;

import java.util.Calendar;

/**
 * 日期选择控件
 */

public class TimePickUtil {
    private TimePickerView pvTime;
    private OnTimeSelectListener selClick;
    private Context mContext;//本地上下文
    /**
     * Year 0 means no start date was set; month goes to Calendar.set unchanged, so it is
     * zero-based and 0 is January.
     */
    private int year;//年份
    private int month;//月份
    private int day;//号数

    public TimePickUtil(Context context){
        this.mContext = context;
    }

    public void setData(int year,int month,int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * Returns early while a picker is showing, so repeated taps cannot open a second one. The type
     * array shows the year, month and day wheels and hides hour, minute and second.
     */
    public void setTime(){
        if (pvTime != null && pvTime.isShowing()){
            return;
        }
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();

        // endDate starts as now and is set back to today's date fields, so the range ends today.
        int nowYear = endDate.get(Calendar.YEAR);
        int nowMonth = endDate.get(Calendar.MONTH);
        int nowDay = endDate.get(Calendar.DATE);

        //设置起始时间
        if (year==0){
            // Without setData the year stays 0, so the range starts at 1 January 1990.
            startDate.set(1990,0,1);
        }else{
            // Earliest date given through setData.
            startDate.set(year,month,day);
        }
        //设置结束时间
        endDate.set(nowYear,nowMonth,nowDay);
        //时间选择器
        pvTime = new TimePickerBuilder(mContext,selClick)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText(mContext.getString(R.string.cancel))//取消按钮文字
                .setSubmitText(mContext.getString(R.string.btn_sure))//确认按钮文字
                .setSubmitColor(0xFF66CCCC)//确定按钮文字颜色
                .setCancelColor(0xFF999999)//取消按钮文字颜色
                .setTitleBgColor(0xFFFFFFFF)//标题背景颜色
                .setLineSpacingMultiplier(2.0f)//设置两横线之间的间隔倍数
                .setContentTextSize(17)//滚轮文字大小
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年","月","日","","","")
                .isCenterLabel(false)//是否居中
                .isDialog(false)//是否显示为对话框样式
                .build();

        pvTime.show();
    }

    public void setSelClick(OnTimeSelectListener selClick) {
        this.selClick = selClick;
    }

}
