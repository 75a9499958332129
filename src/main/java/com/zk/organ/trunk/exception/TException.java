/*
 * A checked exception that adds an integer error category, and optionally a body type label, to a
 * message and cause. Callers read the category with getCode. Several constructors exist: the ones
 * taking only a message or a code with message chain through the message constructor and set no
 * cause. An unset code stays -1, which toString prints as Unknown.
 */
package com.zk.organ.trunk.exception;

/**
 * 异常拦截
 */
public class TException extends Exception {

    //Rx exceptions
    public static final int CODE_HTTP_EXCEPTION = 1000;
    public static final int ERROR_JSON_PARSING = 1000;
    public static final int ERROR_JSON_NO_SUCH_ELEMENT = 1001;
    public static final int ERROR_EXCEPTION=10002;//所有异常错误
    public static final int ERROR_POS_EXCEPTION=10003;//poslibPrint异常
    //response exceptions
    public static final int ERROR_EXPIRED = 10001;
    public static final int ERROR_PAID_REPEATEDLY = 324134;

    public static final int ERROR_RETROFIT = 4000;

    //验签
    public static final int ERROR_VERIFY_SIGNATURE = 2000;

    //解密
    public static final int ERROR_DECRYPT_ENCRYPT = 3000;

    //IO过期
    public static final int ERROR_IO_EXPIRED = 6000;

    //token过期
    public static final int ERROR_TOKEN_IS_EXPIRED = 5000;

    /**
     * Default -1 marks "no code given"; toString tests for exactly this value.
     */
    private int code = -1;

    private String bodyType;

    public TException(int code, String message, Throwable throwable) {
        super(message, throwable);
        this.code = code;
    }

    /**
     * super(throwable) takes the cause's toString as the message when the cause is non-null, so
     * toString still prints text.
     */
    public TException(int code, Throwable throwable) {
        super(throwable);
        this.code = code;
    }

    public TException(String detailMessage) {
        super(detailMessage);

    }

    public TException(int code, String detailMessage) {
        this(detailMessage);
        this.code = code;
    }

    public TException(int code, String bodyType, String detailMessage) {
        this(detailMessage);
        this.code = code;
        this.bodyType = bodyType;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        // getClass().getName() prints the runtime class, so subclasses show their own name. With
        // bodyType "json", code 5000 and message "x" the result is " ...TException : [json]  5000
        // , x".
        String title = bodyType != null ? String.format(" %s : [%s] ", getClass().getName(), bodyType) : getClass().
                getName() + " : ";
        String message = getLocalizedMessage();

        String codeFlag = code == -1 ? "Unknown" : String.valueOf(code);
        // With no bodyType, code -1 and a null message, this yields "...TException :  Unknown".
        return message != null ? title + codeFlag + " , " + message : title + " " + codeFlag;
    }

}
