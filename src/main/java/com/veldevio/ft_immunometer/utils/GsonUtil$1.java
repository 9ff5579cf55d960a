/*
 * Captures Map<String, Object> as a Gson TypeToken for deserializing generic maps.
 */
package com.veldevio.ft_immunometer.utils;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class GsonUtil$1 extends TypeToken<Map<String, Object>> {
}
