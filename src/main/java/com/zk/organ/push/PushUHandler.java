package com.zk.organ.push;

import android.content.Context;
import android.content.Intent;

import com.hwangjr.rxbus.RxBus;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.ToastUtil;
import com.zk.organ.ui.activity.MsgActivity;
import com.zk.organ.ui.activity.PraiseMessageActivity;

import java.util.Map;

public class PushUHandler extends UmengNotificationClickHandler {

    private static final String OTHERINFO = "otherInfo";

    private static final String TYPE = "type";
    private static final String ANSWER = "answer";
    private static final String APPLAUD = "applaud";
    private static final String COMMENT = "comment";
    private static final String SYSTEM = "system";

    @Override
    public void launchApp(final Context context, final UMessage msg) {

        int defValue = 0;

        int unRead = SPUtils.getSpInt(context, SPUtils.UNREAD, defValue);
        if (unRead > 0) {
            SPUtils.saveSpInt(context, SPUtils.UNREAD, unRead - 1);

            unRead = SPUtils.getSpInt(context, SPUtils.UNREAD, defValue);
            if (unRead <= 0) {
                RxBus.get().post("Msg", false);
            } else {
                RxBus.get().post("Msg", true);
            }
        }

        String type = null;

        if (msg.extra != null) {
            for (Map.Entry<String, String> entry : msg.extra.entrySet()) {
                if (entry.getKey().equals(TYPE)) {
                    type = entry.getValue();
                }
            }
        }


        if (APPLAUD.equals(type)) {
            context.startActivity(new Intent(context, PraiseMessageActivity.class)
                    .putExtra("type", "praise").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (ANSWER.equals(type)) {
            context.startActivity(new Intent(context, MsgActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (COMMENT.equals(type)) {
            context.startActivity(new Intent(context, PraiseMessageActivity.class)
                    .putExtra("type", "reply").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (SYSTEM.equals(type)) {
            context.startActivity(new Intent(context, MsgActivity.class).putExtra("system", true)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }


    @Override
    public void openUrl(Context context, UMessage msg) {
        super.openUrl(context, msg);
    }


    @Override
    public void openActivity(Context context, UMessage msg) {
        super.openActivity(context, msg);
    }

    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        ToastUtil.show(context, msg.custom);
    }
}
