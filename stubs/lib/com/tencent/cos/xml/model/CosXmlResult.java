package com.tencent.cos.xml.model;

/**
 * Stand-in for the Tencent COS SDK (not served by any registry): the answer to a request.
 * accessUrl is the object's address without the scheme (host[:port]/path), as the app puts
 * Constant.URL_SCHEME in front of it.
 */
public class CosXmlResult {

    public int httpCode;
    public String httpMessage;
    public String accessUrl;

    public CosXmlResult(int httpCode, String httpMessage, String accessUrl) {
        this.httpCode = httpCode;
        this.httpMessage = httpMessage;
        this.accessUrl = accessUrl;
    }

    public String printResult() {
        return httpCode + "|" + httpMessage + "|" + accessUrl;
    }
}
