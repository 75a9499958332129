package com.zk.organ.trunk.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ms.square.android.expandabletextview.ExpandableTextView;

/**
 * 可展开/收起的正文（动态列表里的内容）。It is the expandableTextView library view; the library
 * needs two children, a TextView with id expandable_text and an ImageButton with id
 * expand_collapse, which the layout declares.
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
}
