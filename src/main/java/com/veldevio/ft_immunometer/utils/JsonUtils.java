package com.veldevio.ft_immunometer.utils;

import com.google.gson.Gson;

/** Gson parsing of the server's raw JSON answers. */
public final class JsonUtils {

    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
