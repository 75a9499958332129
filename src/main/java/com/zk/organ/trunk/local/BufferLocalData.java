/*
 * Stores and reads rows of the Buffer table through one shared DBService, as one process-wide
 * instance created on first getInstance. Saves, deletes and updates return plain success values or
 * row counts. Queries return rx Observables whose cursor rows are turned into BufferEntity objects
 * by BUFFER_MAPPER.
 */
package com.zk.organ.trunk.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zk.organ.trunk.entity.BufferEntity;
import com.zk.organ.trunk.local.port.BufferDataSource;
import com.zk.organ.trunk.util.StringUtil;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

import timber.log.Timber;

/**
 * @类名 本地数据库
 * @描述 对数据库描述封装
 */
public class BufferLocalData implements BufferDataSource, IDataSource<ContentValues> {
    private static BufferLocalData instance;
    private DBService dbService;
    public static BufferLocalData getInstance(Context context) {
        if (instance == null) {
            instance = new BufferLocalData(context);
        }
        return instance;
    }

    private BufferLocalData(Context context) {
        dbService = DBService.getInstance(context);
    }

    @Override
    public Boolean save(ContentValues values) {
        // Treats an insert result of -1 as failure and any other row id as success.
        Boolean flag=dbService.insert("Buffer",values)!= -1;
        Timber.i("插入数据库"+flag);
        return flag;
    }

    @Override
    public boolean saveAll(List<ContentValues> values) {
        // Reports success only when at least one row was inserted.
        return dbService.bulkInsert("Buffer",values)!=0;
    }

    @Override
    public int clear() {
        return dbService.clear("Buffer");
    }

    @Override
    public void delDB() {
        dbService.deleteData();
    }

    @Override
    public int delDB(String ... whereArgs) {
        // Deletes every row whose type column equals the first argument.
        return dbService.delete("Buffer","type=?",whereArgs);
    }


    @Override
    public Observable<List<BufferEntity>> getListType_Name(String type,String name) {
        return dbService.queryListQuietly("Buffer",BUFFER_MAPPER,"type=? AND name=?",type,name);
    }
    @Override
    public Observable<List<BufferEntity>> getAllList(String type) {
        return dbService.queryListQuietlySql("Buffer",BUFFER_MAPPER,"type=?",type);
    }

    @Override
    public int update(String... params) {
        // Applies the content values from BufferEntity.buildMarshal(null), with date set from
        // StringUtil.setDataHistory(), to the row whose id equals the first parameter. The return
        // value is the affected row count.
        int i = dbService.update("Buffer", BufferEntity.buildMarshal(null).
                        date(StringUtil.setDataHistory()).
                        asContentValues(),
                "id=?", params);
        Timber.i("====="+i);
        return i;
    }

    /**
     * 数据库映射字段
     */
    private final
    Func1<Cursor, BufferEntity> BUFFER_MAPPER=new Func1<Cursor, BufferEntity>() {
        @Override
        public BufferEntity call(Cursor cursor) {
            return BufferEntity.MAPPER.map(cursor);
        }
    };

}
