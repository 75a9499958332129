/*
 * Checks BufferLocalData and DBOpenHelper on Robolectric's SQLite. A HISTORY row saved from
 * content values is read back by its type and deleted by it. A database built and then marked as
 * version 5 keeps its Buffer rows when DBOpenHelper opens it again.
 */
package com.zk.organ.trunk.local;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zk.organ.trunk.entity.BufferEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** BufferLocalData over DBOpenHelper: a row stored is read back by its type, and deleted by it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BufferLocalDataTest {

    @Test
    public void storesReadsAndDeletesARowByType() {
        BufferLocalData data = BufferLocalData.getInstance(RuntimeEnvironment.getApplication());
        // save returns true once the row with id 7 has been stored.
        assertTrue(data.save(BufferEntity.buildMarshal(null).id(7).name("钢琴").type(BufferEntity.HISTORY)
                .date("2026-12-01 10:00:00").asContentValues()));
        List<BufferEntity> rows = data.getAllList(BufferEntity.HISTORY).toBlocking().single();
        assertEquals(1, rows.size());
        assertEquals("钢琴", rows.get(0).name());
        // delDB returns the number of rows removed, exactly one here.
        assertEquals(1, data.delDB(BufferEntity.HISTORY));
        assertTrue(data.getAllList(BufferEntity.HISTORY).toBlocking().single().isEmpty());
    }

    @Test
    public void aVersion5DatabaseKeepsItsRowsThroughTheUpgrade() {
        Application app = RuntimeEnvironment.getApplication();
        // The databases folder may not exist yet, and openOrCreateDatabase needs it.
        app.getDatabasePath(DBOpenHelper.DB_NAME).getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(DBOpenHelper.DB_NAME), null);
        // onCreate builds the helper's schema on a raw database, and setVersion(5) then marks it
        // as version 5. Opening it through the helper runs onUpgrade whenever the helper's version
        // is higher.
        new DBOpenHelper(app).onCreate(old);
        old.execSQL("INSERT INTO Buffer(id, name, type) VALUES (?, ?, ?)", new Object[]{3, "长沙", BufferEntity.HISTORY});
        old.setVersion(5);
        old.close();

        // The row written before must survive whatever the upgrade does to Buffer.
        SQLiteDatabase upgraded = new DBOpenHelper(app).getWritableDatabase();
        Cursor row = upgraded.rawQuery("SELECT name FROM Buffer WHERE type = ?", new String[]{BufferEntity.HISTORY});
        assertTrue(row.moveToFirst());
        assertEquals("长沙", row.getString(0));
        row.close();
        upgraded.close();
    }
}
