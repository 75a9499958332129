package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Stand-in for the Android-PickerView library (not served by any registry): the chosen date,
 * delivered when the submit button (v) is tapped.
 */
public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
