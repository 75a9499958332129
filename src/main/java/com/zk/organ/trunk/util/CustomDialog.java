/*
 * Builds a confirm/cancel dialog: the constructor inflates a shared layout, keeps its title,
 * content and two button views, and routes taps on both buttons through one listener. Callers set
 * optional callbacks and change the texts, colours and visibility afterwards, at any time after
 * construction, because the views are looked up in the constructor.
 */
package com.zk.organ.trunk.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zk.organ.trunk.R;

public class CustomDialog extends Dialog {


    private final Context mContext;
    private TextView tvSumbit;
    private TextView tvCancel;
    private TextView tvTitle;
    private CusOnCancelClick cancelClick;
    private CusOnClick cusClick;
    private TextView tvContent;

    public CustomDialog(@NonNull Context context) {
        super(context, R.style.customdialog);
        this.mContext = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_public_layout, null);
        tvCancel = (TextView) view.findViewById(R.id.tv_public_dialog_cancel);
        tvSumbit = (TextView) view.findViewById(R.id.tv_public_dialog_confirm);
        tvTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
        tvContent = (TextView) view.findViewById(R.id.tv_dialog_content);

        //变成添加在Dialog下
        setContentView(view);

        tvCancel.setOnClickListener(click);
        tvSumbit.setOnClickListener(click);

    }

    /**
     * This field initializer runs before the constructor body, so the listener already exists when
     * init() attaches it to both buttons.
     */
    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both buttons share this listener, so the action depends on the id of the tapped
            // view.
            int id = v.getId();
            if (id == R.id.tv_public_dialog_cancel) {
                // Cancel always closes the dialog, even with no callback set, and the callback
                // runs after dismissal.
                dismiss();
                if (cancelClick != null) {
                    cancelClick.setClickCancel(v);
                }

            } else if (id == R.id.tv_public_dialog_confirm && cusClick != null) {
                cusClick.setClickView(v);
                dismiss();
            }
        }
    };

    //ok按钮
    public void setClickView(CusOnClick cusClick) {
        this.cusClick = cusClick;
    }

    //cancel按钮
    public void setClickCancelView(CusOnCancelClick cancelClick) {
        this.cancelClick = cancelClick;
    }

    public interface CusOnClick {
        void setClickView(View v);
    }

    public interface CusOnCancelClick {
        void setClickCancel(View v);
    }


    /**
     * Color.parseColor takes strings such as "#FF0000" or "red" and throws
     * IllegalArgumentException on any other text, so a bad value fails here rather than being
     * ignored.
     */
    public void setTitleColor(String color) {
        if (tvTitle != null)
            tvTitle.setTextColor(Color.parseColor(color));
    }

    public void setTitle(String title) {
        if (tvTitle != null)
            tvTitle.setText(title);
    }


    public void setCancelColor(String color) {
        if (tvCancel != null)
            tvCancel.setTextColor(Color.parseColor(color));
    }

    public void setCancel(String sumbit) {
        if (tvCancel != null)
            tvCancel.setText(sumbit);
    }


    public void setSumbitColor(String color) {
        if (tvSumbit != null)
            tvSumbit.setTextColor(Color.parseColor(color));
    }

    public void setSumbit(String sumbit) {
        if (tvSumbit != null)
            tvSumbit.setText(sumbit);
    }


    public void setContentColor(String color) {
        if (tvContent != null)
            tvContent.setTextColor(Color.parseColor(color));
    }

    public void setContent(String sumbit) {
        if (tvContent != null)
            tvContent.setText(sumbit);
    }


    /**
     * GONE also frees the view's space in the layout, so the remaining views close up.
     */
    public void goneTitle() {
        if (tvTitle != null)
            tvTitle.setVisibility(View.GONE);
    }

    public void goneSumbit() {
        if (tvTitle != null)
            tvSumbit.setVisibility(View.GONE);
    }

    public void goneCancel() {
        if (tvTitle != null)
            tvCancel.setVisibility(View.GONE);
    }

    public void goneContent() {
        if (tvContent != null)
            tvContent.setVisibility(View.GONE);
    }

}
