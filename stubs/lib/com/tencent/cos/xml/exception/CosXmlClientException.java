package com.tencent.cos.xml.exception;

/**
 * Stand-in for the Tencent COS SDK (not served by any registry): a failure on the client side
 * (source file missing, no server address set, connection or I/O error).
 */
public class CosXmlClientException extends Exception {

    public CosXmlClientException(String message) {
        super(message);
    }

    public CosXmlClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
