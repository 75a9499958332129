/*
 * Copies three known keys from a raw result map into fields and prints them back in toString; any
 * other key is ignored.
 */
package com.zk.organ.trunk.entity;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝同步返回的结果，由 PayTask.payV2 返回的 Map 构造。
 * resultStatus 为 "9000" 表示支付成功；结果以服务端的异步通知为准。
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves all three fields null instead of throwing.
        if (rawResult == null) {
            return;
        }
        // Keys are matched exactly and are case-sensitive; TextUtils.equals also takes a null key
        // without throwing, and that key matches nothing.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    @Override
    public String toString() {
        // Null fields print as "null": status "9000", memo "" and result null give
        // resultStatus={9000};memo={};result={null}.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
