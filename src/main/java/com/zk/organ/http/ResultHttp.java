/*
 * Gson model of the server reply with code, data and msg, where code 0 means success. getData
 * turns the untyped data into the requested type by writing it back to JSON and parsing that with
 * the target type. Otherwise it throws a TException that carries code, bodyType and msg.
 */
package com.zk.organ.http;

import com.google.gson.annotations.SerializedName;
import com.zk.organ.trunk.exception.TException;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;

import timber.log.Timber;

public class ResultHttp {
    @SerializedName("code")
    private int code;
    /**
     * Declared as Object, so Gson fills it with maps, lists, strings, numbers or booleans; the
     * JSON round trip in getData converts these into the real type.
     */
    private Object data;
    @SerializedName("msg")
    private String message;

    /**
     * Example: data {"id":1} arrives as a map, is written back as the string {"id":1}, and is
     * parsed with the given Type. A code other than 0, or a null data field, throws TException.
     */
    public <T> T getData(String bodyType, Type type) throws TException {
        if (code == 0) {
            if (null != data) {
                Timber.i("back result:" + data);
                String jsonStr = GsonUtil.toJson(data);
                return GsonUtil.fromJson(jsonStr, type);
            } else {
                throw new TException(code, bodyType, message);
            }
        } else {
            throw new TException(code, bodyType, message);
        }
    }

    public <T> T getData(String bodyType, String isList, Type type) throws TException {
        if (code == 0) {
            if (null != data) {
                Timber.i("back result:" + data);
                String jsonStr = GsonUtil.toJson(data);
                if (isJsonArray(jsonStr)) {
                    return GsonUtil.fromJson(jsonStr, type);
                } else {
                    return GsonUtil.fromJson(jsonStr, type);
                }
            } else {
                throw new TException(code, bodyType, message);
            }
        } else {
            throw new TException(code, bodyType, message);
        }
    }

    public Boolean isResultSuccess() {
        if (code == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only when org.json can parse the whole string as an array, such as "[1,2]"; an object
     * string such as "{}" gives false.
     */
    private boolean isJsonArray(String content) {
        boolean isJsonArray;
        try {
            new JSONArray(content);
            isJsonArray = true;

        } catch (JSONException e) {
            isJsonArray = false;
        }
        return isJsonArray;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
