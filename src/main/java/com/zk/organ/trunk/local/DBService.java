/*
 * Singleton over the DBOpenHelper database. Each write logs an SQLException through Timber and
 * returns a neutral value instead of throwing: -1 from insert, 0 from the counting methods. The
 * two query builders differ only in how they produce the Cursor; each passes a Func0 to
 * queryQuietly, which owns the cursor from opening to closing and feeds its rows to mapAll. Every
 * method reaches the database through getDatabase, so all share the helper's one writable handle.
 */
package com.zk.organ.trunk.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;

import timber.log.Timber;

/**
 * @类名 数据库服务
 * @描述 对 DBOpenHelper 打开的数据库做增删改查。写操作同步执行并返回结果，
 * 查询返回 Observable，在订阅时（调用方 subscribeOn 指定的线程）才真正查询，整个结果列表作为一项发出。
 */
public class DBService {

    private static final String TAG = "DBService";

    /**
     * Created once per process with the application context; later contexts are ignored.
     */
    private static DBService instance;
    private final DBOpenHelper helper;

    /**
     * synchronized so two first calls on different threads cannot create two helpers; keeping the
     * application context means the singleton holds no Activity.
     */
    public static synchronized DBService getInstance(Context context) {
        if (instance == null) {
            instance = new DBService(context.getApplicationContext());
        }
        return instance;
    }

    private DBService(Context context) {
        helper = new DBOpenHelper(context);
    }

    private SQLiteDatabase getDatabase() {
        // SQLiteOpenHelper opens the file on the first call and returns the cached handle
        // afterwards; an open failure throws SQLiteException, which the callers' SQLException
        // catches cover.
        return helper.getWritableDatabase();
    }

    /**
     * 插入一行，返回新行的 rowId，失败返回 -1
     */
    public long insert(String table, ContentValues values) {
        try {
            // SQLiteDatabase.insert itself returns -1 for a failed row, so this catch mainly
            // covers the database failing to open.
            return getDatabase().insert(table, null, values);
        } catch (SQLException e) {
            Timber.tag(TAG).e(e, "insert %s", table);
            return -1;
        }
    }

    /**
     * 在一个事务中插入多行，返回成功插入的行数；任何一行出错时整体回滚并返回 0
     */
    public int bulkInsert(String table, List<ContentValues> values) {
        if (values == null || values.isEmpty()) {
            return 0;
        }
        SQLiteDatabase db = getDatabase();
        int count = 0;
        db.beginTransaction();
        try {
            for (ContentValues value : values) {
                // A row whose insert returns -1 is skipped and not counted, and the transaction
                // still commits the other rows.
                if (db.insert(table, null, value) != -1) {
                    count++;
                }
            }
            // Reached only when no SQLException escaped the loop; without it endTransaction rolls
            // the whole batch back.
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Timber.tag(TAG).e(e, "bulkInsert %s", table);
            // Rows counted before the exception are rolled back too, so the count is reset.
            count = 0;
        } finally {
            db.endTransaction();
        }
        return count;
    }

    /**
     * 按条件更新，返回受影响的行数
     */
    public int update(String table, ContentValues values, String whereClause, String... whereArgs) {
        // Returns 0 both when nothing matched and on error, so the result alone cannot tell them
        // apart; delete below behaves the same way.
        try {
            return getDatabase().update(table, values, whereClause, whereArgs);
        } catch (SQLException e) {
            Timber.tag(TAG).e(e, "update %s", table);
            return 0;
        }
    }

    /**
     * 按条件删除，返回删除的行数
     */
    public int delete(String table, String whereClause, String... whereArgs) {
        try {
            return getDatabase().delete(table, whereClause, whereArgs);
        } catch (SQLException e) {
            Timber.tag(TAG).e(e, "delete %s", table);
            return 0;
        }
    }

    /**
     * 删除表中全部数据，返回删除的行数
     */
    public int clear(String table) {
        // "1" as the where clause makes SQLite report the number of deleted rows.
        return delete(table, "1");
    }

    /**
     * 清空数据库中的数据（保留表结构）
     */
    public void deleteData() {
        try {
            DBOpenHelper.deleteDB(getDatabase());
        } catch (SQLException e) {
            Timber.tag(TAG).e(e, "deleteData");
        }
    }

    /**
     * 按条件查询表中所有列，每行用 mapper 转换。查询出错时不报错，发出空列表。
     */
    public <T> Observable<List<T>> queryListQuietly(final String table, final Func1<Cursor, T> mapper,
                                                    final String selection, final String... selectionArgs) {
        return queryQuietly("queryListQuietly", table, mapper, new Func0<Cursor>() {
            @Override
            public Cursor call() {
                return getDatabase().query(table, null, selection, selectionArgs, null, null, null);
            }
        });
    }

    /**
     * 与 queryListQuietly 相同，但用 SQL 语句查询，并按时间倒序（最近的记录在前，同一时间按 id 倒序）。
     * 用于搜索历史等列表。查询出错时不报错，发出空列表。
     */
    public <T> Observable<List<T>> queryListQuietlySql(final String table, final Func1<Cursor, T> mapper,
                                                       final String selection, final String... selectionArgs) {
        return queryQuietly("queryListQuietlySql", table, mapper, new Func0<Cursor>() {
            @Override
            public Cursor call() {
                StringBuilder sql = new StringBuilder("SELECT * FROM ").append(table);
                if (selection != null && selection.length() > 0) {
                    sql.append(" WHERE ").append(selection);
                }
                // The table needs date and id columns; otherwise rawQuery throws SQLiteException
                // and the subscriber receives the empty list.
                sql.append(" ORDER BY date DESC, id DESC");
                return getDatabase().rawQuery(sql.toString(), selectionArgs);
            }
        });
    }

    /**
     * 订阅时打开游标，每行用 mapper 转换后关闭；出错时记日志（name 为调用的方法名）并发出空列表。
     */
    private <T> Observable<List<T>> queryQuietly(final String name, final String table,
                                                 final Func1<Cursor, T> mapper, final Func0<Cursor> query) {
        // fromCallable defers the work, so each subscription queries again and emits one list
        // before completing.
        return Observable.fromCallable(new Callable<List<T>>() {
            @Override
            public List<T> call() {
                Cursor cursor = null;
                try {
                    cursor = query.call();
                    // The list is fully built before finally closes the cursor, so the mapper may
                    // read the current row but must not keep the cursor.
                    return mapAll(cursor, mapper);
                } catch (SQLException e) {
                    Timber.tag(TAG).e(e, "%s %s", name, table);
                    // Only SQLException becomes an empty list; any other exception, including one
                    // from the mapper, reaches onError after the cursor is closed.
                    return Collections.emptyList();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        });
    }

    private static <T> List<T> mapAll(Cursor cursor, Func1<Cursor, T> mapper) {
        List<T> list = new ArrayList<>();
        if (cursor == null) {
            return list;
        }
        // moveToNext starts before the first row, so three rows give a list of three mapped items
        // in cursor order.
        while (cursor.moveToNext()) {
            list.add(mapper.call(cursor));
        }
        return list;
    }
}
