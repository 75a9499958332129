package com.zk.organ.view.wheel.province;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.zk.organ.http.GsonUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import timber.log.Timber;

/**
 * 读取 assets 中的文件：省市区数据（province.json：省 → cityList → district）和纯文本（用户协议）。
 */
public class AssetsSource {

    private static AssetsSource instance;

    private AssetsSource() {
    }

    public static synchronized AssetsSource getInstance() {
        if (instance == null) {
            instance = new AssetsSource();
        }
        return instance;
    }

    /**
     * 解析省市区数据。A missing or unreadable file gives an empty list, never null.
     *
     * @param fileName asset name, e.g. "province.json"
     */
    public ArrayList<ProvinceEntity> getJson(Context context, String fileName) {
        ArrayList<ProvinceEntity> list = null;
        InputStream is = null;
        try {
            is = context.getAssets().open(fileName);
            String json = readTextFile(is);
            list = GsonUtil.fromJson(json, new TypeToken<ArrayList<ProvinceEntity>>() {
            }.getType());
        } catch (IOException | JsonParseException e) {
            Timber.e(e, "read %s", fileName);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                    // already read
                }
            }
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        // Every province gets a city list, so callers can loop over it without a null check.
        for (ProvinceEntity province : list) {
            if (province.getCityList() == null) {
                province.setCityList(new ArrayList<CityBean>());
            }
        }
        return list;
    }

    /**
     * 以 UTF-8 读出整个输入流。The stream is read to its end but not closed.
     */
    public String readTextFile(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toString("UTF-8");
    }
}
