package com.zk.organ.trunk.entity;

import android.support.annotation.Nullable;

abstract class $AutoValue_BufferEntity extends BufferEntity {

  private final long id;

  private final String name;

  private final String lng;

  private final String lat;

  private final String city;

  private final String type;

  private final String district_code;

  private final String date;

  $AutoValue_BufferEntity(
      long id,
      @Nullable String name,
      @Nullable String lng,
      @Nullable String lat,
      @Nullable String city,
      @Nullable String type,
      @Nullable String district_code,
      @Nullable String date) {
    this.id = id;
    this.name = name;
    this.lng = lng;
    this.lat = lat;
    this.city = city;
    this.type = type;
    this.district_code = district_code;
    this.date = date;
  }

  @Override
  public long id() {
    return id;
  }

  @Nullable
  @Override
  public String name() {
    return name;
  }

  @Nullable
  @Override
  public String lng() {
    return lng;
  }

  @Nullable
  @Override
  public String lat() {
    return lat;
  }

  @Nullable
  @Override
  public String city() {
    return city;
  }

  @Nullable
  @Override
  public String type() {
    return type;
  }

  @Nullable
  @Override
  public String district_code() {
    return district_code;
  }

  @Nullable
  @Override
  public String date() {
    return date;
  }

  @Override
  public String toString() {
    return "BufferEntity{"
        + "id=" + id + ", "
        + "name=" + name + ", "
        + "lng=" + lng + ", "
        + "lat=" + lat + ", "
        + "city=" + city + ", "
        + "type=" + type + ", "
        + "district_code=" + district_code + ", "
        + "date=" + date
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof BufferEntity) {
      BufferEntity that = (BufferEntity) o;
      return (this.id == that.id())
           && (this.name == null ? that.name() == null : this.name.equals(that.name()))
           && (this.lng == null ? that.lng() == null : this.lng.equals(that.lng()))
           && (this.lat == null ? that.lat() == null : this.lat.equals(that.lat()))
           && (this.city == null ? that.city() == null : this.city.equals(that.city()))
           && (this.type == null ? that.type() == null : this.type.equals(that.type()))
           && (this.district_code == null ? that.district_code() == null : this.district_code.equals(that.district_code()))
           && (this.date == null ? that.date() == null : this.date.equals(that.date()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (id >>> 32) ^ id;
    h$ *= 1000003;
    h$ ^= (name == null) ? 0 : this.name.hashCode();
    h$ *= 1000003;
    h$ ^= (lng == null) ? 0 : this.lng.hashCode();
    h$ *= 1000003;
    h$ ^= (lat == null) ? 0 : this.lat.hashCode();
    h$ *= 1000003;
    h$ ^= (city == null) ? 0 : this.city.hashCode();
    h$ *= 1000003;
    h$ ^= (type == null) ? 0 : this.type.hashCode();
    h$ *= 1000003;
    h$ ^= (district_code == null) ? 0 : this.district_code.hashCode();
    h$ *= 1000003;
    h$ ^= (date == null) ? 0 : this.date.hashCode();
    return h$;
  }

}
