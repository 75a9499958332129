/*
 * Opens the organ.db SQLite database and defines its one table, Buffer, for cached named location
 * entries with coordinates, city, type, district code and date. SQLiteOpenHelper calls onCreate on
 * first open and onUpgrade when the stored version is below DB_VERSION.
 */
package com.zk.organ.trunk.local;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import timber.log.Timber;

/**
 * @类名 数据库操作
 * @描述 对数据库基操作接口
 */
class DBOpenHelper extends SQLiteOpenHelper {
    static final String DB_NAME = "organ.db";
    /**
     * Raising this number makes existing installs run onUpgrade on their next open.
     */
    private static final int DB_VERSION = 6;

    DBOpenHelper (Context context) {
        this(context,DB_NAME,null,DB_VERSION);
    }

    DBOpenHelper (Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Empties Buffer but keeps the table and its schema.
     */
    static void deleteDB(SQLiteDatabase db) throws SQLException {
        db.execSQL(String.format("DELETE FROM %s","Buffer"));

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets this also run safely when the Buffer table is already present.
        db.execSQL("CREATE TABLE IF NOT EXISTS Buffer(\r\n    id  INTEGER NOT NULL PRIMARY KEY,\r\n    name TEXT,\r\n    lng TEXT,\r\n    lat TEXT,\r\n    city TEXT,\r\n    type TEXT,\r\n   district_code TEXT,\r\n    date TEXT\r\n)");


    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Timber.tag("DBOpenHelper").i("onUpgrade# oldVersion = %d, newVersion = %d",oldVersion,newVersion);
        // Case 5 has no break, so newVersion 5 runs both statements. Because of IF NOT EXISTS they
        // change nothing when Buffer already exists, so upgrades never drop or alter existing
        // rows.
        switch (newVersion){
            case 5:
                db.execSQL("CREATE TABLE IF NOT EXISTS Buffer(\r\n    id  INTEGER NOT NULL PRIMARY KEY,\r\n    name TEXT,\r\n    lng TEXT,\r\n    lat TEXT,\r\n    city TEXT,\r\n    type TEXT,\r\n   district_code TEXT,\r\n    date TEXT\r\n)");//当达到这个版本才新建表
            case 6:
                db.execSQL("CREATE TABLE IF NOT EXISTS Buffer(\r\n    id  INTEGER NOT NULL PRIMARY KEY,\r\n    name TEXT,\r\n    lng TEXT,\r\n    lat TEXT,\r\n    city TEXT,\r\n    type TEXT,\r\n   district_code TEXT,\r\n    date TEXT\r\n)");//当达到这个版本才新建表


        }

        // Runs the create statement once more after the switch, so Buffer exists after an upgrade
        // to any version, even one the switch does not list.
        onCreate(db);
    }
}
