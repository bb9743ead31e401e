package com.lornevik.utils;

import com.google.gson.Gson;

public class GsonUtils {
    private static final Gson GSON = new Gson();

    /** Null gives null (not "null"), so a stored object can be cleared by saving null. */
    public static String objectToJson(Object object) {
        return object == null ? null : GSON.toJson(object);
    }
}
