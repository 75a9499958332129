package com.tencent.qcloud.core.auth;

import com.tencent.qcloud.core.http.HttpRequest;

/**
 * Stand-in for the Tencent Cloud core SDK (not served by any registry): keeps the request the app
 * would fetch temporary keys with. It is never sent, as the stand-in storage needs no keys.
 */
public class SessionCredentialProvider implements QCloudCredentialProvider {

    private final HttpRequest keyRequest;

    public SessionCredentialProvider(HttpRequest keyRequest) {
        this.keyRequest = keyRequest;
    }
}
