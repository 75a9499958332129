/*
 * Pairs a local File with the form-field type that goes after it in an upload; nothing here checks
 * that the file exists or that type is set.
 */
package com.zk.organ.trunk.entity;

import java.io.File;

/**
 * 待上传的本地文件。上传时在文件之后再发送一个名为 type 的表单字段（例如 "headImg"、"childrenHead"）。
 */
public class LocalFileEntity {

    private File file;
    private String type;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
