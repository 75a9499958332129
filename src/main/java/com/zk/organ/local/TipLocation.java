/*
 * Holds one chosen place as plain strings and carries it between screens as a Parcelable.
 * writeToParcel writes the five fields, the Parcel constructor reads them back, and CREATOR lets
 * Android rebuild the object.
 */
package com.zk.organ.local;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选中的位置：经纬度（字符串）、地点名、城市和区县编码。
 * 在页面间以 "tip_bean" 的 Parcelable extra 传递。
 */
public class TipLocation implements Parcelable {
    /**
     * Latitude and longitude stay strings, so no number parsing or rounding happens here.
     */
    private String lat;
    private String lng;
    private String aoiName;
    private String city;
    private String district_code;

    public TipLocation() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them. Changing the order in one
     * place but not the other shifts every later field into the wrong member.
     */
    protected TipLocation(Parcel in) {
        lat = in.readString();
        lng = in.readString();
        aoiName = in.readString();
        city = in.readString();
        district_code = in.readString();
    }

    /**
     * Android looks up this static field by name to recreate TipLocation objects and arrays from a
     * Parcel.
     */
    public static final Creator<TipLocation> CREATOR = new Creator<TipLocation>() {
        @Override
        public TipLocation createFromParcel(Parcel in) {
            return new TipLocation(in);
        }

        @Override
        public TipLocation[] newArray(int size) {
            return new TipLocation[size];
        }
    };

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getAoiName() {
        return aoiName;
    }

    public void setAoiName(String aoiName) {
        this.aoiName = aoiName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict_code() {
        return district_code;
    }

    public void setDistrict_code(String district_code) {
        this.district_code = district_code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lat);
        dest.writeString(lng);
        dest.writeString(aoiName);
        dest.writeString(city);
        dest.writeString(district_code);
    }
}
