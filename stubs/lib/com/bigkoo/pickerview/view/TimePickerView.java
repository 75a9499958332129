/*
 * Shows a dialog at the bottom of the screen, built from the builder's settings: a bar with the
 * cancel and submit texts, then a platform DatePicker when year, month or day is on, and a 24-hour
 * TimePicker when hour, minute or second is on. The dialog is built on the first show and reused
 * after that. On submit, getSelected copies the initial date and overwrites only the shown fields;
 * the dialog is then dismissed and the listener gets the Date. getSelected sets the day to 1
 * before it sets the month, so that moving from day 31 into a shorter month does not roll over.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Stand-in for the Android-PickerView library (not served by any registry): a date / time picker
 * in a dialog at the bottom of the screen, made of the platform's DatePicker (when year, month or
 * day is shown) and TimePicker (when hour, minute or second is shown), under a bar with the
 * cancel and submit texts. Submit hands the chosen Date to the listener; fields not shown keep
 * the value of the initial date (setDate, or now).
 */
public class TimePickerView {

    /** tag of the submit button, for tests */
    public static final String TAG_SUBMIT = "submit";
    /** tag of the cancel button, for tests */
    public static final String TAG_CANCEL = "cancel";

    private final TimePickerBuilder options;
    private final Calendar initial;
    private Dialog dialog;
    private DatePicker datePicker;
    private TimePicker timePicker;

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
        this.initial = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void show() {
        if (dialog == null) {
            dialog = createDialog(options.context);
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * The date the pickers show now.
     */
    public Calendar getSelected() {
        Calendar selected = (Calendar) initial.clone();
        boolean[] type = options.type;
        if (datePicker != null) {
            if (type[0]) {
                selected.set(Calendar.YEAR, datePicker.getYear());
            }
            if (type[1]) {
                selected.set(Calendar.DAY_OF_MONTH, 1);
                selected.set(Calendar.MONTH, datePicker.getMonth());
            }
            if (type[2]) {
                selected.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
            } else {
                selected.set(Calendar.DAY_OF_MONTH, Math.min(initial.get(Calendar.DAY_OF_MONTH),
                        selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
            }
        }
        // The library has a seconds wheel, but no seconds column exists here: with type[5] on, the
        // seconds keep the initial value.
        if (timePicker != null) {
            if (type[3]) {
                selected.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
            }
            if (type[4]) {
                selected.set(Calendar.MINUTE, timePicker.getCurrentMinute());
            }
        }
        return selected;
    }

    /**
     * This always builds a Dialog. The library, unless isDialog(true) is set, adds its view to the
     * activity's decor view instead.
     */
    private Dialog createDialog(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(context, 12);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(options.titleBgColor);
        TextView cancel = new TextView(context);
        cancel.setTag(TAG_CANCEL);
        cancel.setText(options.cancelText != null ? options.cancelText : "取消");
        cancel.setTextColor(options.cancelColor);
        cancel.setPadding(pad, pad, pad, pad);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView submit = new TextView(context);
        submit.setTag(TAG_SUBMIT);
        submit.setText(options.submitText != null ? options.submitText : "确定");
        submit.setTextColor(options.submitColor);
        submit.setPadding(pad, pad, pad, pad);
        submit.setGravity(Gravity.END);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar selected = getSelected();
                OnTimeSelectListener listener = options.listener;
                dismiss();
                if (listener != null) {
                    listener.onTimeSelect(selected.getTime(), v);
                }
            }
        });
        bar.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(bar);

        boolean[] type = options.type;
        if (type[0] || type[1] || type[2]) {
            datePicker = newDatePicker(context);
            if (options.startDate != null) {
                try {
                    datePicker.setMinDate(startOfDay(options.startDate));
                } catch (RuntimeException ignored) {
                    // range not accepted by the platform picker: left open
                }
            }
            if (options.endDate != null) {
                try {
                    datePicker.setMaxDate(endOfDay(options.endDate));
                } catch (RuntimeException ignored) {
                    // range not accepted by the platform picker: left open
                }
            }
            datePicker.updateDate(initial.get(Calendar.YEAR), initial.get(Calendar.MONTH),
                    initial.get(Calendar.DAY_OF_MONTH));
            hideField(datePicker, "year", !type[0]);
            hideField(datePicker, "month", !type[1]);
            hideField(datePicker, "day", !type[2]);
            root.addView(datePicker, centred());
        }
        if (type[3] || type[4] || type[5]) {
            timePicker = new TimePicker(context);
            timePicker.setIs24HourView(true);
            timePicker.setCurrentHour(initial.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(type[4] ? initial.get(Calendar.MINUTE) : 0);
            root.addView(timePicker, centred());
        }

        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(options.outSideCancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private static LinearLayout.LayoutParams centred() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        return params;
    }

    /**
     * Spinner-style picker (the base DatePicker style), so single columns can be hidden.
     */
    private static DatePicker newDatePicker(Context context) {
        DatePicker picker = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                picker = new DatePicker(context, null, 0, android.R.style.Widget_DatePicker);
            } catch (RuntimeException e) {
                picker = null;
            }
        }
        if (picker == null) {
            picker = new DatePicker(context);
        }
        picker.setCalendarViewShown(false);
        return picker;
    }

    private static void hideField(DatePicker picker, String name, boolean hide) {
        if (!hide) {
            return;
        }
        int id = Resources.getSystem().getIdentifier(name, "id", "android");
        View field = id == 0 ? null : picker.findViewById(id);
        if (field != null) {
            field.setVisibility(View.GONE);
        }
    }

    private static long startOfDay(Calendar calendar) {
        Calendar c = (Calendar) calendar.clone();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static long endOfDay(Calendar calendar) {
        Calendar c = (Calendar) calendar.clone();
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        c.set(Calendar.MILLISECOND, 999);
        return c.getTimeInMillis();
    }

    private static int dp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
