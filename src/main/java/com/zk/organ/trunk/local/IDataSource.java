/*
 * Generic storage contract over row type T: single and bulk save, clearing, deletion and updates.
 */
package com.zk.organ.trunk.local;

import java.util.List;

/**
 * @类名 数据库范型
 */
public interface IDataSource<T> {
    Boolean save(T values);
    boolean saveAll(List<T> values);
    int clear();
    void delDB();
    int delDB(String ... whereArgs);
    int update(String ... params);
}
