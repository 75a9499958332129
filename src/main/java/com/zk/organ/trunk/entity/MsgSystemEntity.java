/*
 * Serializable holder for one system message: eight fields with plain accessors, and isRead is the
 * only field whose values are given a meaning.
 */
package com.zk.organ.trunk.entity;

import java.io.Serializable;

/**
 * 系统消息。isRead 为 0 表示未读。
 */
public class MsgSystemEntity implements Serializable {

    private String id;
    /**
     * This is a primitive int, so a message whose isRead was never set reads as 0, which counts as
     * unread under the rule above.
     */
    private int isRead;
    private String name;
    private String headImage;
    private String pushPic;
    private String title;
    private String content;
    /**
     * The time is kept as a String, so sorting or comparing messages by date needs parsing first.
     */
    private String displayTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the raw number, and only 0 has a defined meaning, so test isRead == 0 rather than
     * isRead == 1.
     */
    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getPushPic() {
        return pushPic;
    }

    public void setPushPic(String pushPic) {
        this.pushPic = pushPic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }
}
