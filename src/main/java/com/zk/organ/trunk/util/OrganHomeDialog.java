/*
 * Untitled dialog in the customdialog style, inflated from organ_home_dialog_item, offering two
 * actions, switching the organ name and starting verification, plus a line of text naming the
 * organ to verify. The dialog is its own click handler for both actions and routes each click by
 * view id to the listener set through setOnItemOnClickListener. The text line is filled in
 * separately through setTvOrganSpot.
 */
package com.zk.organ.trunk.util;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zk.organ.trunk.R;

public class OrganHomeDialog extends Dialog implements View.OnClickListener {

    private TextView tvReplaceOrganName;
    private TextView tvStartVerify;
    private TextView tvOrganSpot;
    private DialogItemOnClickeListener mDialogItemOnClicke;

    public OrganHomeDialog(@NonNull Context context) {
        super(context, R.style.customdialog);
        // requestWindowFeature has to be called before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(context, R.layout.organ_home_dialog_item, null);
        setContentView(view);
        tvReplaceOrganName = (TextView) view.findViewById(R.id.tv_replace_organ_name);
        tvStartVerify = (TextView) view.findViewById(R.id.tv_start_verify);
        tvOrganSpot = (TextView) view.findViewById(R.id.tv_organ_spot);
        initEvent();
    }

    /**
     * tvOrganSpot gets no listener because it only displays text.
     */
    private void initEvent() {
        tvReplaceOrganName.setOnClickListener(this);
        tvStartVerify.setOnClickListener(this);
    }

    public void setTvOrganSpot(String str) {
        // Wraps the given name in the sentence, so "A" becomes 验证你与【A】的所属关系.
        tvOrganSpot.setText("验证你与【" + str + "】的所属关系");
    }

    /**
     * 切换器官点击事件
     */
    @Override
    public void onClick(View v) {
        // Clicks that arrive before a listener is set are ignored.
        switch (v.getId()) {
            case R.id.tv_replace_organ_name:
                if (mDialogItemOnClicke != null) {
                    mDialogItemOnClicke.OnReplaceNameClick();
                }
                break;
            case R.id.tv_start_verify:
                if (mDialogItemOnClicke != null) {
                    mDialogItemOnClicke.OnStartVerifyClick();
                }
                break;
        }
    }

    public void setOnItemOnClickListener(DialogItemOnClickeListener listener) {
        mDialogItemOnClicke = listener;
    }

    public interface DialogItemOnClickeListener {
        void OnReplaceNameClick();

        void OnStartVerifyClick();
    }
}
