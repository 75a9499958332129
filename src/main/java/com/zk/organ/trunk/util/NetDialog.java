/*
 * Shows the dialog_network layout, in the customdialog style by default, and forwards clicks on
 * its confirm button to a caller's listener. The listener also receives the dialog itself, so it
 * can dismiss it.
 */
package com.zk.organ.trunk.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.TextView;

import com.zk.organ.trunk.R;

public class NetDialog extends Dialog {

    private TextView tv_ok;
    private TextView tv_content;
    private OnDialogClickInterface mClick;

    public NetDialog(@NonNull Context context) {
        this(context, R.style.customdialog);
    }

    public NetDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_network);
        // Only the confirm button is looked up here; its click listener is attached later by
        // setOnDialogClickInterface.
        tv_ok = (TextView) findViewById(R.id.confirm_button);
    }

    public void setOnDialogClickInterface(OnDialogClickInterface listener) {
        // Each call replaces the button's click listener, and with a null listener a click does
        // nothing.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPositiveButton(v, NetDialog.this);
                }
            }
        });
    }

    public interface OnDialogClickInterface {
        /**
         * Receives the clicked view and this dialog as a DialogInterface.
         */
        void onPositiveButton(View view, DialogInterface dialog);
    }
}
