package com.zk.organ.trunk.local;

import android.app.Application;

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
        assertTrue(data.save(BufferEntity.buildMarshal(null).id(7).name("钢琴").type(BufferEntity.HISTORY)
                .date("2026-12-01 10:00:00").asContentValues()));
        List<BufferEntity> rows = data.getAllList(BufferEntity.HISTORY).toBlocking().single();
        assertEquals(1, rows.size());
        assertEquals("钢琴", rows.get(0).name());
        assertEquals(1, data.delDB(BufferEntity.HISTORY));
        assertTrue(data.getAllList(BufferEntity.HISTORY).toBlocking().single().isEmpty());
    }
}
