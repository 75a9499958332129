package com.zk.organ.account;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.zk.organ.Screens;

import stub.server.StubServer;

/** The account tests start with nothing saved (each saves its state) and send SMS codes. */
abstract class AccountScreens extends Screens {
    private static long lastSend;

    @Override
    protected String savedState() {
        return "first";
    }

    /** Types the phone, taps the send button and waits for the stand-in to issue a new code. */
    static void sendCode(StubServer server, Activity a, int phoneField, int sendButton, String phone) throws Exception {
        type(a, phoneField, phone);
        // The stand-in refuses a second code to one phone within a second.
        Thread.sleep(Math.max(0, lastSend + 1100 - System.currentTimeMillis()));
        lastSend = System.currentTimeMillis();
        String before = server.lastSmsCode(phone);
        click(a, sendButton);
        await(() -> server.lastSmsCode(phone) != null && !server.lastSmsCode(phone).equals(before));
    }

    JsonObject user(String phone) {
        return row("users", "phone", phone);
    }
}
