/*
 * Loading dialog in the customdialog style, built from progress_dialog_layout, that a touch
 * outside does not close; setBottomTxt changes its message.
 */
package com.zk.organ.trunk.util;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.zk.organ.trunk.R;

/**
 * 公共类  : 全局加载提示dialog
 */

public class ProgressDialog extends Dialog {

    private final TextView tvContent;

    public ProgressDialog(@NonNull Context context) {
        super(context, R.style.customdialog);
        setContentView(R.layout.progress_dialog_layout);
        // The back key can still cancel it, since only outside touches are disabled.
        setCanceledOnTouchOutside(false);
        tvContent = (TextView) findViewById(R.id.tv_load_dialog);
    }

    public void setBottomTxt(String txt) {
        // findViewById gives null when the layout has no tv_load_dialog view, and this check skips
        // the text in that case.
        if (tvContent != null) {
            tvContent.setText(txt);
        }
    }
}
