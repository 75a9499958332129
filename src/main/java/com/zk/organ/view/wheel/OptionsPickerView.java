/*
 * Builds a panel from the builder's settings and places it at the bottom or centre of a
 * full-screen dialog whose root paints the mask and takes outside taps. Up to three NumberPicker
 * wheels, each wrapped in a WheelColumn, show the lists passed to setPicker. Changing the first or
 * second wheel reloads the wheels after it. show displays the dialog, sliding the panel up in
 * bottom mode. Submit reads every column's current index, dismisses the dialog and then calls the
 * builder's listener.
 */
package com.zk.organ.view.wheel;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zk.organ.R;
import com.zk.organ.trunk.util.Dp2PxUtils;
import com.zk.organ.view.wheel.listener.OnOptionsSelectListener;
import com.zk.organ.wheel.adapter.WheelAdapter;
import com.zk.organ.wheel.interfaces.IPickerViewData;
import com.zk.organ.wheel.interfaces.OnItemSelectedListener;

import java.util.List;

/**
 * 条件选择器：一到三列滚轮，确定后把各列选中的下标交给 OnOptionsSelectListener。
 * <p>
 * With one list ({@link #setPicker(List)}) there is one wheel and options2/options3 come back as
 * 0. With three linked lists ({@link #setPicker(List, List, List)}) the second wheel shows
 * options2Items.get(options1) and the third options3Items.get(options1).get(options2), and they
 * follow the wheels before them (province → city → district). Items implementing
 * {@link IPickerViewData} show their picker text, others their toString().
 * <p>
 * Cancelling (the cancel button, the back key, or a tap outside when allowed) runs the listener
 * set with {@link #setClickCancel(OptionsCancelListener)}.
 */
public class OptionsPickerView<T> {

    /**
     * Mask colour used when the builder keeps OUTSIDE_COLOR_DEFAULT.
     */
    private static final int DEFAULT_MASK_COLOR = 0x60000000;
    /**
     * Number of rows used to size each wheel's height.
     */
    private static final int WHEEL_ROWS = 3;
    /**
     * Length of the slide-up animation in milliseconds.
     */
    private static final long SLIDE_DURATION = 250;

    private final OptionsPickerBuilder builder;
    private final Dialog dialog;
    private final WheelColumn column1;
    private final WheelColumn column2;
    private final WheelColumn column3;
    private final View submitView;
    private final View panel;
    private OptionsCancelListener cancelListener;

    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
        Context context = builder.context;
        panel = LayoutInflater.from(context).inflate(R.layout.options_picker_layout, null);
        // A clickable panel consumes its own taps, so only taps on the mask reach the root's
        // outside-tap listener.
        panel.setClickable(true);
        View topBar = panel.findViewById(R.id.rl_options_topbar);
        topBar.setBackgroundColor(builder.titleBgColor);
        panel.findViewById(R.id.ll_options_wheels).setBackgroundColor(builder.bgColor);
        panel.setBackgroundColor(builder.bgColor);

        TextView btnCancel = (TextView) panel.findViewById(R.id.btn_options_cancel);
        TextView btnSubmit = (TextView) panel.findViewById(R.id.btn_options_submit);
        // An empty or unset text keeps the label from the layout.
        if (!TextUtils.isEmpty(builder.cancelText)) {
            btnCancel.setText(builder.cancelText);
        }
        if (!TextUtils.isEmpty(builder.submitText)) {
            btnSubmit.setText(builder.submitText);
        }
        btnCancel.setTextColor(builder.cancelColor);
        btnSubmit.setTextColor(builder.submitColor);
        submitView = btnSubmit;

        column1 = new WheelColumn((NumberPicker) panel.findViewById(R.id.np_options1));
        column2 = new WheelColumn((NumberPicker) panel.findViewById(R.id.np_options2));
        column3 = new WheelColumn((NumberPicker) panel.findViewById(R.id.np_options3));

        // Full-screen window: the mask around the panel is this window's own background.
        FrameLayout root = new FrameLayout(context);
        // Because OUTSIDE_COLOR_DEFAULT means "default", opaque white can never be chosen as the
        // mask.
        int mask = builder.outSideColor == OptionsPickerBuilder.OUTSIDE_COLOR_DEFAULT
                ? DEFAULT_MASK_COLOR : builder.outSideColor;
        root.setBackgroundColor(mask);
        FrameLayout.LayoutParams panelParams;
        // Dialog mode centres the panel with 30dp side margins; otherwise it sits at the bottom
        // edge.
        if (builder.isDialog) {
            int margin = Dp2PxUtils.dip2px(context, 30);
            panelParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            panelParams.leftMargin = margin;
            panelParams.rightMargin = margin;
        } else {
            panelParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        }
        root.addView(panel, panelParams);

        dialog = new Dialog(context);
        // Window features must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background with dimming cleared leaves the root's colour as the
            // only mask.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // The back key always cancels, whatever outSideCancelable says.
        dialog.setCancelable(true);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The builder flag is read at tap time.
                if (OptionsPickerView.this.builder.outSideCancelable) {
                    dialog.cancel();
                }
            }
        });
        // Runs for every cancel path (back key, cancel button, allowed outside tap) but not for
        // submit, which dismisses rather than cancels.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (cancelListener != null) {
                    cancelListener.clickCancel();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
            }
        });
    }

    /**
     * 单列选择
     */
    public void setPicker(List<T> optionsItems) {
        // Passing null for the other lists hides the second and third wheels.
        setPicker(optionsItems, null, null);
    }

    /**
     * 三级联动选择，例如 省 → 市 → 区
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items,
                          List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        column1.setVisible(true);
        column2.setVisible(options2Items != null);
        // The third wheel needs the second list too, since its rows are looked up by both earlier
        // indexes.
        column3.setVisible(options2Items != null && options3Items != null);
        column1.setItems(options1Items);
        // Listeners are replaced on each setPicker call, so only the latest lists drive the linked
        // wheels.
        column1.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                refreshSecond(index);
            }
        });
        column2.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                refreshThird(column1.getCurrentItem(), index);
            }
        });
        // Fills the dependent wheels for the first row, which every column starts on.
        refreshSecond(0);
    }

    private void refreshSecond(int first) {
        if (options2Items == null) {
            return;
        }
        // A first index beyond the second-level list gives an empty, disabled wheel rather than an
        // exception.
        List<T> second = first < options2Items.size() ? options2Items.get(first) : null;
        column2.setItems(second);
        // Called directly because resetting the second wheel to row 0 is not reported through its
        // listener.
        refreshThird(first, 0);
    }

    private void refreshThird(int first, int second) {
        if (options3Items == null) {
            return;
        }
        List<T> third = null;
        if (first < options3Items.size()) {
            List<List<T>> cities = options3Items.get(first);
            // A missing or short third-level list also gives an empty wheel.
            if (cities != null && second < cities.size()) {
                third = cities.get(second);
            }
        }
        column3.setItems(third);
    }

    private void returnData() {
        int o1 = column1.getCurrentItem();
        // Hidden wheels report 0, matching the single-list contract.
        int o2 = options2Items != null ? column2.getCurrentItem() : 0;
        int o3 = options2Items != null && options3Items != null ? column3.getCurrentItem() : 0;
        // Dismissing rather than cancelling keeps the cancel listener from running on submit.
        dialog.dismiss();
        if (builder.optionsSelectListener != null) {
            builder.optionsSelectListener.onOptionsSelect(o1, o2, o3, submitView);
        }
    }

    public void show() {
        // A second show while showing would restart the slide animation, so it returns early.
        if (dialog.isShowing()) {
            return;
        }
        dialog.show();
        if (!builder.isDialog) {
            // Slide the panel up from the bottom edge once it has been measured.
            panel.post(new Runnable() {
                @Override
                public void run() {
                    panel.setTranslationY(panel.getHeight());
                    panel.animate().translationY(0).setDuration(SLIDE_DURATION).start();
                }
            });
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * 设置取消回调
     */
    public void setClickCancel(OptionsCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public interface OptionsCancelListener {
        void clickCancel();
    }

    /**
     * 把列表交给滚轮的适配器
     */
    private static class ListWheelAdapter<E> implements WheelAdapter<E> {
        private final List<E> items;

        ListWheelAdapter(List<E> items) {
            this.items = items;
        }

        @Override
        public int getItemsCount() {
            // A null list counts as empty, giving the blank disabled wheel.
            return items == null ? 0 : items.size();
        }

        @Override
        public E getItem(int i) {
            return items == null || i < 0 || i >= items.size() ? null : items.get(i);
        }

        @Override
        public int indexOf(E o) {
            return items == null ? -1 : items.indexOf(o);
        }
    }

    /**
     * One wheel: a NumberPicker fed by a WheelAdapter, reporting selection changes to an
     * OnItemSelectedListener.
     */
    private class WheelColumn implements NumberPicker.OnValueChangeListener {
        private final NumberPicker picker;
        private WheelAdapter<T> adapter;
        private OnItemSelectedListener listener;

        WheelColumn(NumberPicker picker) {
            this.picker = picker;
            // Wheels stop at both ends instead of cycling from last row to first.
            picker.setWrapSelectorWheel(false);
            // Blocks focus on the picker's inner text field so touching a wheel does not open the
            // keyboard.
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            picker.setOnValueChangedListener(this);
            float textPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    builder.contentTextSize, picker.getResources().getDisplayMetrics());
            // NumberPicker.setTextSize exists only from API 29; older devices keep the default
            // text size, but the height below still uses textPx.
            if (Build.VERSION.SDK_INT >= 29) {
                picker.setTextSize(textPx);
            }
            // The multiplier has a floor of 1.2 so rows never overlap.
            float multiplier = Math.max(1.2f, builder.lineSpacingMultiplier);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) picker.getLayoutParams();
            // Example: 17sp at a density of 2 gives textPx 34; with multiplier 2.0 the height is
            // round(3 * 34 * 2) = 204 px.
            params.height = Math.round(WHEEL_ROWS * textPx * multiplier);
            picker.setLayoutParams(params);
        }

        void setVisible(boolean visible) {
            picker.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        void setListener(OnItemSelectedListener listener) {
            this.listener = listener;
        }

        void setItems(List<T> items) {
            adapter = new ListWheelAdapter<T>(items);
            int count = adapter.getItemsCount();
            // Cleared before the range changes so an older, shorter array is never paired with the
            // new range.
            picker.setDisplayedValues(null);
            picker.setMinValue(0);
            // An empty list shows one blank row and disables the wheel; getCurrentItem then
            // reports 0.
            if (count == 0) {
                picker.setMaxValue(0);
                picker.setDisplayedValues(new String[]{""});
                picker.setEnabled(false);
            } else {
                String[] texts = new String[count];
                for (int i = 0; i < count; i++) {
                    texts[i] = getText(adapter.getItem(i));
                }
                picker.setMaxValue(count - 1);
                picker.setDisplayedValues(texts);
                picker.setEnabled(true);
            }
            // Every reload starts at the first row, which is why refreshSecond and refreshThird
            // pass index 0 on.
            picker.setValue(0);
            // Wrapping is re-applied after the range change.
            picker.setWrapSelectorWheel(false);
        }

        int getCurrentItem() {
            // An empty or never-filled wheel reports 0, not its placeholder value.
            return adapter == null || adapter.getItemsCount() == 0 ? 0 : picker.getValue();
        }

        private String getText(Object item) {
            // Null items show as empty rows, as do IPickerViewData items with no text.
            if (item == null) {
                return "";
            }
            if (item instanceof IPickerViewData) {
                String text = ((IPickerViewData) item).getPickerViewText();
                return text == null ? "" : text;
            }
            return item.toString();
        }

        @Override
        public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
            // The new value is the row index, which the listeners pass to refreshSecond or
            // refreshThird.
            if (listener != null) {
                listener.onItemSelected(newVal);
            }
        }
    }
}
