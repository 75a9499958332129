/*
 * Declares an asynchronous source of buffered entity lists, queried either by type and name or by
 * city code.
 */
package com.zk.organ.trunk.local.port;

import com.zk.organ.trunk.entity.BufferEntity;

import java.util.List;

import rx.Observable;

public interface BufferDataSource {
    Observable<List<BufferEntity>> getListType_Name(String type, String name);

    Observable<List<BufferEntity>> getAllList(String cityCode);

}
