/*
 * A dialog without a title that shows the license-upload layout with one button. The button hands
 * control to the page through OnItemListener or, when none is set, closes the dialog. The listener
 * can be set at any time before the click, because the handler reads the field only when it fires.
 */
package com.zk.organ.trunk.util;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.zk.organ.trunk.R;

/**
 * 上传营业执照说明框：说明照片要求，点"去上传"后回调，由页面打开拍照/相册选择。
 */
public class UpdateLicenseDialog extends Dialog {

    private OnItemListener onItemListener;

    public UpdateLicenseDialog(@NonNull Context context) {
        super(context, R.style.customdialog);
        // Must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update_license_layout, null);
        view.findViewById(R.id.tv_license_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page decides whether to close the box; with no listener it just closes.
                if (onItemListener != null) {
                    // The dialog stays open after this call; the listener has to call dismiss
                    // itself if the dialog should close.
                    onItemListener.OnItemClick();
                } else {
                    dismiss();
                }
            }
        });
        setContentView(view);
    }

    /**
     * Passing null brings back the default of closing on click.
     */
    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public interface OnItemListener {
        void OnItemClick();
    }
}
