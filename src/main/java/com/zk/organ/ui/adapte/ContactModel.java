/*
 * Holds the contact model for an alphabetical list. MembersEntity carries an id, a name, an image
 * and sortLetters, and returns sortLetters again through Indexable.getIndex, so the sort and the
 * index grouping use the same letter.
 */
package com.zk.organ.ui.adapte;

import java.io.Serializable;

/**
 * 联系人列表（按拼音首字母分组）的数据模型。
 */
public class ContactModel {

    /**
     * 一个联系人。sortLetters 为拼音首字母（A-Z 或 "#"），用于排序和分组。
     */
    public static class MembersEntity implements Serializable, Indexable {

        private String id;
        private String username;
        private String userImg;
        private String sortLetters;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUserImg() {
            return userImg;
        }

        public void setUserImg(String userImg) {
            this.userImg = userImg;
        }

        public String getSortLetters() {
            return sortLetters;
        }

        public void setSortLetters(String sortLetters) {
            this.sortLetters = sortLetters;
        }

        /**
         * Returns the same value as getSortLetters, so setting one changes both; a null
         * sortLetters gives a null index.
         */
        @Override
        public String getIndex() {
            return sortLetters;
        }
    }
}
