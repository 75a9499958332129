package com.zk.organ.trunk.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.squareup.sqldelight.RowMapper;

public interface BufferModel {

    String TABLE_NAME = "Buffer";
    /**
     * id
     */
    String ID = "id";
    /**
     * 名字
     */
    String NAME = "name";
    /*
     *经度
     */
    String LNG = "lng";

    /*
     *纬度
     */
    String LAT = "lat";

    /*
     *城市
     */
    String CITY = "city";

    /*
     *type
     */
    String TYPE = "type";

    /*
     *区划代码
     */
    String DISTRICT_CODE = "district_code";

    /*
     *日期
     */
    String DATE = "date";

    String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(\r\n" +
            "    " + ID + "  INTEGER NOT NULL PRIMARY KEY,\r\n" +
            "    " + NAME + " TEXT,\r\n" +
            "    " + LNG + " TEXT,\r\n" +
            "    " + LAT + " TEXT,\r\n" +
            "    " + CITY + " TEXT,\r\n" +
            "    " + TYPE + " TEXT,\r\n" +
            "   " + DISTRICT_CODE + " TEXT,\r\n" +
            "    " + DATE + " TEXT\r\n" +
            ")";

    String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

    long id();

    @Nullable
    String name();

    @Nullable
    String lng();

    @Nullable
    String lat();

    @Nullable
    String city();

    @Nullable
    String type();

    @Nullable
    String district_code();

    @Nullable
    String date();

    final class Mapper<T extends BufferModel> implements RowMapper<T> {

        private final Factory<T> bufferModelFactory;

        public Mapper(Factory<T> bufferModelFactory) {
            this.bufferModelFactory = bufferModelFactory;
        }

        /**
         * Maps the current row pointed to by cursor to a {@code <T>} value and returns it.
         *
         * @param cursor the cursor to get the value from.
         * @return a {@code <T>} value created from the current row of {@code cursor}.
         */
        @Override
        public T map(@NonNull Cursor cursor) {
            return bufferModelFactory.creator.create(
                    cursor.getLong(0),
                    cursor.isNull(1) ? null : cursor.getString(1),
                    cursor.isNull(2) ? null : cursor.getString(2),
                    cursor.isNull(3) ? null : cursor.getString(3),
                    cursor.isNull(4) ? null : cursor.getString(4),
                    cursor.isNull(5) ? null : cursor.getString(5),
                    cursor.isNull(6) ? null : cursor.getString(6),
                    cursor.isNull(7) ? null : cursor.getString(7)
            );
        }

    }

    interface Creator<T extends BufferModel> {
        /**
         * Create a new instance of the Buffer model.
         */
        T create(long id, @Nullable String name, @Nullable String lng, @Nullable String lat, @Nullable String city, @Nullable String type, @Nullable String district_code, @Nullable String date);
    }

    final class Factory<T extends BufferModel> {

        public final Creator<T> creator;

        public Factory(Creator<T> creator) {
            this.creator = creator;
        }

        @Deprecated
        public Marshal marshal() {
            return new Marshal(null);
        }

        @Deprecated
        public Marshal marshal(BufferModel copy) {
            return new Marshal(copy);
        }
    }

    final class Marshal {

        protected final ContentValues contentValues = new ContentValues();

        Marshal(@Nullable BufferModel copy) {
            if (copy != null) {
                id(copy.id());
                name(copy.name());
                lng(copy.lng());
                lat(copy.lat());
                city(copy.city());
                type(copy.type());
                district_code(copy.district_code());
                date(copy.date());
            }
        }

        public ContentValues asContentValues() {
            return contentValues;
        }

        public Marshal id(long id) {
            contentValues.put(ID, id);
            return this;
        }

        public Marshal name(String name) {
            contentValues.put(NAME, name);
            return this;
        }

        public Marshal lng(String lng) {
            contentValues.put(LNG, lng);
            return this;

        }

        public Marshal lat(String lat) {
            contentValues.put(LAT, lat);
            return this;
        }

        public Marshal city(String city) {
            contentValues.put(CITY, city);
            return this;
        }

        public Marshal type(String type) {
            contentValues.put(TYPE, type);
            return this;
        }

        public Marshal district_code(String district_code) {
            contentValues.put(DISTRICT_CODE, district_code);
            return this;
        }

        public Marshal date(String date) {
            contentValues.put(DATE, date);
            return this;
        }
    }
}
