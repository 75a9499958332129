package com.zk.organ.push;

import android.content.Context;

public class PushNotification {

    private Context mContext;

}
