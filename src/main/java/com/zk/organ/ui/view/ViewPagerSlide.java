/*
 * ViewPager whose swipe paging is off until setSlide(true) is called; page changes made in code
 * are not affected.
 */
package com.zk.organ.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 描述：禁止ViewPagerSlide滑动
 */
public class ViewPagerSlide extends ViewPager {

    private boolean isSlide=false;

    public ViewPagerSlide(Context context) {
        super(context);
    }

    public ViewPagerSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlide(boolean canSlide){
        this.isSlide = canSlide;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves touches to the child pages instead of starting a drag.
        if(isSlide){
            return super.onInterceptTouchEvent(ev);
        }else{
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true consumes the event, so it neither pages nor passes back up to the parent.
        if(isSlide){
            return super.onTouchEvent(ev);
        }else{
            return true;
        }
    }
}
