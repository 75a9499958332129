package com.zk.organ.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.hwangjr.rxbus.RxBus;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.zk.organ.R;
import com.zk.organ.trunk.util.SPUtils;

public class PushMessage extends UmengMessageHandler {
    private final Context mContext;
    private final Handler handler;

    public PushMessage(Context context) {
        mContext = context;
        handler = new Handler();
    }

    @Override
    public void dealWithNotificationMessage(Context context, UMessage msg) {
        super.dealWithNotificationMessage(context, msg);
    }

    @Override
    public void dealWithCustomMessage(final Context context, final UMessage msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                UTrack.getInstance(PushMessage.this.mContext).trackMsgClick(msg);
                Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public Notification getNotification(Context context, UMessage msg) {
        if (msg.builder_id != 1) {
            return super.getNotification(context, msg);
        }

        RxBus.get().post("Msg", true);

        int unRead = SPUtils.getSpInt(context, SPUtils.UNREAD, 0);
        SPUtils.saveSpInt(context, SPUtils.UNREAD, unRead + 1);

        Notification.Builder builder = null;
        if (Build.VERSION.SDK_INT >= 26) {
            String channelId = "static";

            String channelName = "Primary Channel";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);
            builder = new Notification.Builder(context, channelId);
        } else {
            builder = new Notification.Builder(context);
        }

        RemoteViews myNotificationView = new RemoteViews(context.getPackageName(), R.layout.notification_organ_view);
        myNotificationView.setTextViewText(R.id.notification_title, msg.title);
        myNotificationView.setTextViewText(R.id.notification_text, msg.text);
        myNotificationView.setImageViewResource(R.id.notification_large_icon, getSmallIconId(context, msg));

        builder.setContent(myNotificationView)
                .setSmallIcon(getSmallIconId(context, msg))
                .setTicker(msg.ticker)
                .setAutoCancel(true);
        return builder.getNotification();
    }
}
