/*
 * Builds a bottom menu for a long-pressed comment or reply. The constructor inflates the layout,
 * routes the copy, delete and cancel taps to one shared listener and makes the popup full width.
 * init then labels and shows or hides the delete entry and shows the menu. While the menu is on
 * screen the host activity is dimmed to 0.6 alpha, and the dismiss listener restores it to 1, so
 * whatever closes the menu also undoes the dimming. Cancel is the only entry that closes the menu
 * by itself.
 */
package com.zk.organ.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zk.organ.R;
import com.zk.organ.trunk.util.StringUtil;

/**
 * 长按评论/回复时从底部弹出的菜单：复制、删除（仅自己发的）、取消。
 * The popup only reports the choice; the caller copies or deletes and then dismisses it.
 */
public class ClickLongPopuWindow extends PopupWindow {

    /**
     * Used only for dimming, which happens only when it is an Activity.
     */
    private final Context mContext;
    private final View parentView;
    /**
     * Can be replaced later; while it is null, copy and delete taps do nothing.
     */
    private PopupWindowClickListener popupWindowClickListener;
    private final TextView tvCopy;
    private final TextView tvDelete;
    private final View deleteLine;

    /**
     * @param parentView the page's root view; the popup shows at its bottom
     */
    public ClickLongPopuWindow(Context context, View parentView, PopupWindowClickListener listener) {
        super(context);
        this.mContext = context;
        this.parentView = parentView;
        this.popupWindowClickListener = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_click_long_layout, null);
        tvCopy = (TextView) view.findViewById(R.id.tv_popup_copy);
        tvDelete = (TextView) view.findViewById(R.id.tv_popup_delete);
        deleteLine = view.findViewById(R.id.view_popup_delete_line);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_popup_cancel);
        // The shared click field is already set here, because field initializers run before the
        // constructor body, wherever they sit in the source.
        tvCopy.setOnClickListener(click);
        tvDelete.setOnClickListener(click);
        tvCancel.setOnClickListener(click);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(R.style.popwin_anim_style);
        // Runs on every dismissal: cancel, an outside tap, back, or the caller's own dismiss.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    public void setPopupWindowClickListener(PopupWindowClickListener popupWindowClickListener) {
        this.popupWindowClickListener = popupWindowClickListener;
    }

    /**
     * Shows the menu for a long-pressed item.
     *
     * @param type   "comment" or "reply", which decides the wording of the delete entry
     * @param isSelf whether the item is the logged-in user's own; only then can it be deleted
     */
    public void init(String type, boolean isSelf) {
        // Comparing from the literal lets a null type fall through to the generic label instead of
        // throwing.
        if ("reply".equals(type)) {
            tvDelete.setText(R.string.view_delete_reply);
        } else if ("comment".equals(type)) {
            tvDelete.setText(R.string.view_delete_comment);
        } else {
            tvDelete.setText(R.string.view_delete);
        }
        tvDelete.setVisibility(isSelf ? View.VISIBLE : View.GONE);
        deleteLine.setVisibility(isSelf ? View.VISIBLE : View.GONE);
        // The labels are updated even when the menu is already up, so a second long press relabels
        // it without showing it twice or dimming again.
        if (isShowing()) {
            return;
        }
        setWindowAlpha(0.6f);
        showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    private void setWindowAlpha(float alpha) {
        if (mContext instanceof Activity) {
            StringUtil.setBackgroundAlpha((Activity) mContext, alpha);
        }
    }

    private final View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_popup_copy) {
                if (popupWindowClickListener != null) {
                    popupWindowClickListener.clickCopyText();
                }
            } else if (id == R.id.tv_popup_delete) {
                if (popupWindowClickListener != null) {
                    popupWindowClickListener.clickDelete();
                }
            } else {
                // Only cancel reaches here; copy and delete leave the menu open.
                dismiss();
            }
        }
    };

    public interface PopupWindowClickListener {
        /**
         * 复制
         */
        void clickCopyText();

        /**
         * 删除
         */
        void clickDelete();
    }
}
