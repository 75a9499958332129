/*
 * Holds the id and address returned for one uploaded file, as plain Strings stored without checks.
 */
package com.zk.organ.trunk.entity;

/**
 * 上传文件后服务端返回的文件 id 和地址。
 */
public class FileUpdateEntity {

    private String id;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
