/*
 * Holds a request builder together with a session ID. Both are set once in the constructor and are
 * not exposed.
 */
package com.zk.organ.trunk.util;

/**
 * 请求参数处理 公共参数
 * 保存sessionID
 */
public class CommParam {

    private RequestBuilder param;
    private String sessionId;

    public CommParam(RequestBuilder param, String sessionId) {
        this.param = param;
        this.sessionId = sessionId;
    }

}
