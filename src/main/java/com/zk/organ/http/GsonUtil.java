package com.zk.organ.http;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * @类名 Gson 工具
 * @描述 全局共用一个 Gson 实例（Gson 线程安全），使用默认命名规则。
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    private GsonUtil() {
    }

    /**
     * 对象转 JSON 字符串；null 转为 "null"
     */
    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * JSON 字符串按给定类型解析，例如 new TypeToken&lt;List&lt;XxxEntity&gt;&gt;(){}.getType()
     */
    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
