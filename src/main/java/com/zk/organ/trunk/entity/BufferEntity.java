package com.zk.organ.trunk.entity;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.Serializable;

/**
 * <p>
 * 功 能: 历史浏览
 * </p>
 */
public abstract class BufferEntity implements BufferModel, Serializable {

    public static final String HISTORY = "history";
    public static final String HISTORY_PROVE = "history_prove";
    public static final String HISTORY_LOCAL = "history_local";

    public static final String HISTORY_QUESTION = "history_question";
    private static final Factory<BufferEntity> FACTORY = new Factory<>(
            new Creator<BufferEntity>() {
                @Override
                public BufferEntity create(long id, @Nullable String name, @Nullable String lng, @Nullable String lat, @Nullable String city, @Nullable String type, @Nullable String district_code, @Nullable String date) {
                    return new AutoValue_BufferEntity(id, name, lng, lat, city, type, district_code, date);
                }
            });

    public static final Mapper<BufferEntity> MAPPER = new Mapper<>(FACTORY);

    public static TypeAdapter<BufferEntity> typeAdapter(Gson gson) {
        return new AutoValue_BufferEntity.GsonTypeAdapter(gson);
    }

    /**
     * 新增或修改使用
     */
    public static Marshal buildMarshal(BufferEntity value) {
        return new Marshal(value);
    }
}
