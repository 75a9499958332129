package com.zk.organ.trunk.entity;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_BufferEntity extends $AutoValue_BufferEntity {
  AutoValue_BufferEntity(
      long id,
      String name,
      String lng,
      String lat,
      String city,
      String type,
      String district_code,
      String date) {
    super(
        id,
        name,
        lng,
        lat,
        city,
        type,
        district_code,
        date);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<BufferEntity> {
    private final TypeAdapter<Long> idAdapter;
    private final TypeAdapter<String> nameAdapter;
    private final TypeAdapter<String> lngAdapter;
    private final TypeAdapter<String> latAdapter;
    private final TypeAdapter<String> cityAdapter;
    private final TypeAdapter<String> typeAdapter;
    private final TypeAdapter<String> district_codeAdapter;
    private final TypeAdapter<String> dateAdapter;
    private long defaultId = 0;
    private String defaultName = null;
    private String defaultLng = null;
    private String defaultLat = null;
    private String defaultCity = null;
    private String defaultType = null;
    private String defaultDistrict_code = null;
    private String defaultDate = null;

    public GsonTypeAdapter(Gson gson) {
      this.idAdapter = gson.getAdapter(Long.class);
      this.nameAdapter = gson.getAdapter(String.class);
      this.lngAdapter = gson.getAdapter(String.class);
      this.latAdapter = gson.getAdapter(String.class);
      this.cityAdapter = gson.getAdapter(String.class);
      this.typeAdapter = gson.getAdapter(String.class);
      this.district_codeAdapter = gson.getAdapter(String.class);
      this.dateAdapter = gson.getAdapter(String.class);
    }

    public GsonTypeAdapter setDefaultId(long defaultId) {
      this.defaultId = defaultId;
      return this;
    }

    public GsonTypeAdapter setDefaultName(String defaultName) {
      this.defaultName = defaultName;
      return this;
    }

    public GsonTypeAdapter setDefaultLng(String defaultLng) {
      this.defaultLng = defaultLng;
      return this;
    }

    public GsonTypeAdapter setDefaultLat(String defaultLat) {
      this.defaultLat = defaultLat;
      return this;
    }

    public GsonTypeAdapter setDefaultCity(String defaultCity) {
      this.defaultCity = defaultCity;
      return this;
    }

    public GsonTypeAdapter setDefaultType(String defaultType) {
      this.defaultType = defaultType;
      return this;
    }

    public GsonTypeAdapter setDefaultDistrict_code(String defaultDistrict_code) {
      this.defaultDistrict_code = defaultDistrict_code;
      return this;
    }

    public GsonTypeAdapter setDefaultDate(String defaultDate) {
      this.defaultDate = defaultDate;
      return this;
    }

    @Override
    public void write(JsonWriter jsonWriter, BufferEntity object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("id");
      idAdapter.write(jsonWriter, object.id());
      jsonWriter.name("name");
      nameAdapter.write(jsonWriter, object.name());
      jsonWriter.name("lng");
      lngAdapter.write(jsonWriter, object.lng());
      jsonWriter.name("lat");
      latAdapter.write(jsonWriter, object.lat());
      jsonWriter.name("city");
      cityAdapter.write(jsonWriter, object.city());
      jsonWriter.name("type");
      typeAdapter.write(jsonWriter, object.type());
      jsonWriter.name("district_code");
      district_codeAdapter.write(jsonWriter, object.district_code());
      jsonWriter.name("date");
      dateAdapter.write(jsonWriter, object.date());
      jsonWriter.endObject();
    }

    @Override
    public BufferEntity read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      long id = defaultId;
      String name = defaultName;
      String lng = defaultLng;
      String lat = defaultLat;
      String city = defaultCity;
      String type = defaultType;
      String district_code = defaultDistrict_code;
      String date = defaultDate;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "id": {
            id = idAdapter.read(jsonReader);
            continue;
          }
          case "name": {
            name = nameAdapter.read(jsonReader);
            continue;
          }
          case "lng": {
            lng = lngAdapter.read(jsonReader);
            continue;
          }
          case "lat": {
            lat = latAdapter.read(jsonReader);
            continue;
          }
          case "city": {
            city = cityAdapter.read(jsonReader);
            continue;
          }
          case "type": {
            type = typeAdapter.read(jsonReader);
            continue;
          }
          case "district_code": {
            district_code = district_codeAdapter.read(jsonReader);
            continue;
          }
          case "date": {
            date = dateAdapter.read(jsonReader);
            continue;
          }
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_BufferEntity(
          id,
          name,
          lng,
          lat,
          city,
          type,
          district_code,
          date);
    }
  }
}
