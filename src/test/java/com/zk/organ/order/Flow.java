package com.zk.organ.order;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zk.organ.Screens;
import com.zk.organ.ui.activity.HomeActivity;
import com.zk.organ.wxapi.WXPayEntryActivity;

import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The order tests: the parent u1 logged in; the order stored last; the me tab's entries; WeChat's answer. */
abstract class Flow extends Screens {

    JsonObject lastOrder() {
        List<JsonObject> orders = server.rows("orders");
        return orders.get(orders.size() - 1);
    }

    /** Taps the entry of the me tab and opens the screen it starts. */
    static <T extends Activity> T fromMeTab(int entry, Class<T> screen) throws Exception {
        HomeActivity home = open(HomeActivity.class, new Intent().putExtra("position", 4));
        click(home, entry);
        return follow(home, screen);
    }

    /**
     * WeChat answers a payment as it does: through the WeChat SDK's own channel, sent from WeChat's package to the
     * app's WXPayEntryActivity, with the prepay id the app was given. The app's activity then handles the intent.
     */
    static WXPayEntryActivity weChatAnswers(int errCode, String orderCode) throws Exception {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = "stub-prepay-" + orderCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = "com.zk.organ";
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        Context weChat = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        MMessageActV2.send(weChat, args);
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return open(WXPayEntryActivity.class, sent);
    }
}
