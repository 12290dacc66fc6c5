/*
 * Wraps one shared Gson instance: serialize turns any object into JSON, and both deserialize
 * overloads return null for null or empty text. The Type overload handles generic targets such as
 * a TypeToken type.
 */
package com.ixrorel.appframe.utils;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * 类描述   :Gson的序列化与反序列化，空文本得到null
 */
public class JsonUtil {
    private static final Gson gson = new Gson();

    public static String serialize(Object object) {
        return gson.toJson(object);
    }

    public static <T> T deserialize(String json, Class<T> clz) {
        return TextUtils.isEmpty(json) ? null : gson.fromJson(json, clz);
    }

    public static <T> T deserialize(String json, Type type) {
        return TextUtils.isEmpty(json) ? null : gson.<T>fromJson(json, type);
    }
}
