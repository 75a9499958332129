/*
 * One article card with identifying and display fields, body text and a link, all plain Strings
 * with no validation, so any of them may be null when not set.
 */
package com.zk.organ.trunk.entity;

/**
 * 发现页文章。
 */
public class FindEntity {

    private String id;
    private String title;
    private String author;
    /**
     * Text, not a date type, so its format is whatever was stored; sorting it as a string is
     * chronological only when the format is fixed-width and runs from the year down.
     */
    private String createDate;
    private String finderPic;
    private String content;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getFinderPic() {
        return finderPic;
    }

    public void setFinderPic(String finderPic) {
        this.finderPic = finderPic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
