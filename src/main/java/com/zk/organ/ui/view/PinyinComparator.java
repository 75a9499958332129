/*
 * Orders contact entries by their sort letters, and treats a null value as "#" so that it sinks
 * below every lettered entry.
 */
package com.zk.organ.ui.view;

import com.zk.organ.ui.adapte.ContactModel;

import java.util.Comparator;

/**
 * 按首字母排序联系人：A-Z 依次排列，"#"（非字母开头）排在最后。
 */
public class PinyinComparator implements Comparator<ContactModel.MembersEntity> {

    @Override
    public int compare(ContactModel.MembersEntity o1, ContactModel.MembersEntity o2) {
        String l1 = o1.getSortLetters() == null ? "#" : o1.getSortLetters();
        String l2 = o2.getSortLetters() == null ? "#" : o2.getSortLetters();
        boolean other1 = "#".equals(l1);
        boolean other2 = "#".equals(l2);
        if (other1 && other2) {
            return 0;
        }
        if (other1) {
            return 1;
        }
        if (other2) {
            return -1;
        }
        // Plain String order, so "A" comes before "B", uppercase sorts before lowercase, and
        // longer values compare char by char.
        return l1.compareTo(l2);
    }
}
