/*
 * Base for the cloud upload and delete classes. It supplies the region, the decrypted app id and
 * bucket name, unique timestamps for object keys, and a credential provider that fetches temporary
 * keys. Subclasses call these on every request, so each request decrypts the id and bucket again
 * and builds a new provider.
 */
package com.zk.organ.local;

import android.content.Context;
import android.util.Log;

import com.tencent.cos.xml.common.Region;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;
import com.tencent.qcloud.core.auth.SessionCredentialProvider;
import com.tencent.qcloud.core.http.HttpRequest;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.trunk.util.StringUtil;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * @desc 上传图片的基类
 */
public class QFileCloud {
    /**
     * Suffixes for object keys and image-processing query strings; the subclasses here use only
     * MP.
     */
    public static final String MP = ".mp4";
    public static final String IMAGE_W = "?imageView2/1/w/600/h/400/q/85";
    public static final String IMAGE_H = "?imageView2/1/w/400/h/600/q/85";
    public static final String IMAGE = "?imageView2/1/w/400/h/600/q/85";
    /**
     * Hex text that getAppId and getBucket turn into bytes and decrypt with appSecretKey; the two
     * fields are stored only in this form.
     */
    private static final String appid = "09C6DE91A9986E8CD2E4897CDAD5A43D";
    private static final String bucket = "8BC03E2E64CFEA2BDB1CF5C05DD982EE";
    private static final String appSecretKey = "YOUR_SECRET_KEY";
    private QCloudCredentialProvider qCloudCredentialProvider;
    /**
     * Shared by every instance and guarded by the class lock in keyTime.
     */
    private static long lastKeyTime;
    // 地域信息
    String region = Region.AP_Guangzhou.getRegion();

    /**
     * Returns null if decoding or decryption throws, because the exception is only printed.
     */
    public static String getAppId() {
        String appId = null;
        try {
            appId = StringUtil.aesDecrypt(StringUtil.parseHexStr2Byte(appid), appSecretKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appId;
    }

    public static String getBucket() {
        String appBucket = null;
        try {
            appBucket = StringUtil.aesDecrypt(StringUtil.parseHexStr2Byte(bucket), appSecretKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appBucket;
    }

    /**
     * 对象名中的时间戳：同一毫秒内开始的几个上传（如一次选中多张图）各得不同的值，不会互相覆盖。
     */
    static synchronized long keyTime() {
        // The value never repeats and never goes backward. Starting from 0 with the clock at 5000,
        // three calls in the same millisecond return 5000, 5001 and 5002, and if the clock then
        // reads 4990 the next call returns 5003.
        lastKeyTime = Math.max(lastKeyTime + 1, System.currentTimeMillis());
        return lastKeyTime;
    }

    /**
     * The temporary-key endpoint is called with GET, using the session id stored in preferences
     * under "session_id" as a header. Each call replaces the cached field with a new provider. If
     * the URL fails to parse, url stays null.
     */
    public QCloudCredentialProvider getqCloudCredentialProvider(Context context) {
        URL url = null;
        try {
            url = new URL("https://cdnapi.app.example//common/sysKey/tempkey");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        Log.d("shiro_redis_session", "getqCloudCredentialProvider");
        qCloudCredentialProvider = new SessionCredentialProvider(
                new HttpRequest.Builder()
                .url(url)
                .method("GET")
                .addHeader("shiro_redis_session",SPUtils.getSp(context,"session_id"))
                .build());
        return qCloudCredentialProvider;
    }

}
