/*
 * Result bean that pairs session data (id, session id, phone, invite code and a user-type code)
 * with the full UserEntity profile; nothing here interprets the type code.
 */
package com.zk.organ.trunk.entity;

/**
 * 登录结果。indexUserType 为 "B"（机构）、"C"、"D"，为空时需要补全身份。
 */
public class UserTypeEntity {

    private String id;
    private String sessionId;
    private String indexUserType;
    private String phone;
    private String inviteCode;
    /**
     * The nested profile is null until set, so reading its fields needs a null check on getUser
     * first.
     */
    private UserEntity user;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getIndexUserType() {
        return indexUserType;
    }

    public void setIndexUserType(String indexUserType) {
        this.indexUserType = indexUserType;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public UserEntity getUser() {
        return user;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }
}
