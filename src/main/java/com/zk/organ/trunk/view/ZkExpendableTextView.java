package com.zk.organ.trunk.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.zk.organ.R;

/**
 * 可展开/收起的正文（动态列表里的内容）。It is the expandableTextView library view; the library
 * needs two children, a TextView with id expandable_text and an ImageButton with id
 * expand_collapse. A layout that declares this view without them gets them added here: the text
 * at 15sp in #333333 and the arrow button below it on the right.
 */
public class ZkExpendableTextView extends ExpandableTextView {

    public ZkExpendableTextView(Context context) {
        super(context);
    }

    public ZkExpendableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZkExpendableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        if (findViewById(R.id.expandable_text) == null) {
            TextView textView = new TextView(getContext());
            textView.setId(R.id.expandable_text);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setTextColor(Color.parseColor("#333333"));
            addView(textView, 0, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        if (findViewById(R.id.expand_collapse) == null) {
            ImageButton button = new ImageButton(getContext());
            button.setId(R.id.expand_collapse);
            button.setBackgroundColor(Color.TRANSPARENT);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.END;
            addView(button, params);
        }
        super.onFinishInflate();
    }
}
