package com.tencent.cos.xml.model;

import com.tencent.cos.xml.CosXmlService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Stand-in for the Tencent COS SDK (not served by any registry): a request on one object of a
 * bucket. getPath() is the object key with one leading "/", e.g. "a/1000.png" gives
 * "/a/1000.png"; the app stores it to delete the object later. getUrl() is the object's address
 * on the storage server: SERVER + "cos/" + (bucket, or "default" when null) + path.
 */
public abstract class CosXmlRequest {

    private static final String DEFAULT_BUCKET = "default";

    private final String bucket;
    private final String path;

    protected CosXmlRequest(String bucket, String cosPath) {
        this.bucket = bucket;
        String key = cosPath == null ? "" : cosPath;
        while (key.startsWith("/")) {
            key = key.substring(1);
        }
        this.path = "/" + key;
    }

    public String getBucket() {
        return bucket;
    }

    public String getPath() {
        return path;
    }

    /**
     * The object's URL, built with the server set now (CosXmlService.getServer), or null when no
     * server is set.
     */
    public String getUrl() {
        String server = CosXmlService.getServer();
        if (server == null) {
            return null;
        }
        StringBuilder url = new StringBuilder(server);
        if (!server.endsWith("/")) {
            url.append('/');
        }
        url.append("cos/").append(encode(bucket == null || bucket.isEmpty() ? DEFAULT_BUCKET : bucket));
        for (String segment : path.substring(1).split("/", -1)) {
            url.append('/').append(encode(segment));
        }
        return url.toString();
    }

    private static String encode(String segment) {
        try {
            return URLEncoder.encode(segment, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
