/*
 * Builds and immediately shows an upgrade prompt from a DownUpdateEntity, so callers only need to
 * construct it. The constructor fills in the version and release notes, wires the two buttons and
 * calls show() itself. The "now" button goes through upgrade(), which hands the entity's URL to
 * whatever app handles ACTION_VIEW. The "later" button dismisses the box and then runs the
 * listener, which is read only at click time, so setClickLeftBtn may be called after construction.
 */
package com.zk.organ.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zk.organ.R;
import com.zk.organ.trunk.entity.DownUpdateEntity;
import com.zk.organ.trunk.util.ToastUtil;

/**
 * 版本升级提示框，创建即显示。"立即更新" opens the package address of the new version in the
 * browser (or the market, for a market link); "以后再说" closes the box and then runs the
 * callback set with {@link #setClickLeftBtn(ClickLeftBtnListen)}.
 */
public class UpgradeDialog extends Dialog {

    private final Context mContext;
    private final DownUpdateEntity entity;
    private ClickLeftBtnListen clickLeftBtnListen;

    public UpgradeDialog(Context context, DownUpdateEntity entity) {
        super(context, R.style.customdialog);
        this.mContext = context;
        this.entity = entity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_upgrade_layout, null);
        TextView tvVersion = (TextView) view.findViewById(R.id.tv_upgrade_version);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_upgrade_content);
        // A null entity or a blank version name hides the version line rather than formatting an
        // empty value. A blank content falls back to the default text.
        String versionName = entity != null ? entity.getVersionName() : null;
        if (TextUtils.isEmpty(versionName)) {
            tvVersion.setVisibility(View.GONE);
        } else {
            tvVersion.setText(context.getString(R.string.view_upgrade_version, versionName));
        }
        String content = entity != null ? entity.getContent() : null;
        tvContent.setText(TextUtils.isEmpty(content)
                ? context.getString(R.string.view_upgrade_default_content) : content);
        view.findViewById(R.id.tv_upgrade_later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback, so the listener sees the box already closed.
                dismiss();
                if (clickLeftBtnListen != null) {
                    clickLeftBtnListen.clickLeft();
                }
            }
        });
        view.findViewById(R.id.tv_upgrade_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upgrade();
            }
        });
        setContentView(view);
        // Only outside touches are blocked. The back key still cancels the dialog, and that path
        // runs neither the listener nor upgrade().
        setCanceledOnTouchOutside(false);
        // Showing a window on a finishing activity can fail with a bad token, so in that case the
        // dialog is built but never shown. A non-activity context is always shown.
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            show();
        }
    }

    private void upgrade() {
        String url = entity != null ? entity.getUrl() : null;
        if (TextUtils.isEmpty(url)) {
            ToastUtil.show(mContext, R.string.view_upgrade_no_url);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            mContext.startActivity(intent);
            // The box closes only once some app accepted the intent. With no app able to open the
            // link, it stays open and the same no-URL toast is shown.
            dismiss();
        } catch (ActivityNotFoundException e) {
            ToastUtil.show(mContext, R.string.view_upgrade_no_url);
        }
    }

    /**
     * Sets what runs after "以后再说" closes the box.
     */
    public void setClickLeftBtn(ClickLeftBtnListen clickLeftBtnListen) {
        this.clickLeftBtnListen = clickLeftBtnListen;
    }

    public interface ClickLeftBtnListen {
        void clickLeft();
    }
}
