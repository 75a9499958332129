/*
 * Serializable bean carrying the server's payment parameters; all four are stored and returned as
 * strings, the timestamp included.
 */
package com.zk.organ.trunk.entity;

import java.io.Serializable;

/**
 * 服务端返回的微信支付参数。
 */
public class WxPayRep implements Serializable {

    private String prepayId;
    private String nonceStr;
    private String timestamp;
    /**
     * The sign is only carried; this class neither computes nor checks it.
     */
    private String sign;

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
