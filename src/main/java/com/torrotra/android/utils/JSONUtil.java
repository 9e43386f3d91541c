/*
 * Converts an org.json object tree into HashMap and ArrayList values by mutual recursion: toMap
 * walks the keys of an object, toList walks the indexes of an array, and toValue chooses the
 * conversion for each element it meets.
 */
package com.torrotra.android.utils;

import androidx.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Converts org.json values to plain maps and lists.
 */
public class JSONUtil {

    private JSONUtil() {
    }

    /**
     * Nested objects become maps and arrays become lists; JSON null becomes null.
     */
    @NonNull
    public static Map<String, Object> toMap(@NonNull JSONObject jsonObject) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Keys are visited in the order the iterator gives them, and a HashMap keeps no order,
            // so callers must not rely on the order of entries.
            map.put(key, toValue(jsonObject.get(key)));
        }
        return map;
    }

    @NonNull
    private static List<Object> toList(@NonNull JSONArray jsonArray) throws JSONException {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            list.add(toValue(jsonArray.get(i)));
        }
        return list;
    }

    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        } else if (value instanceof JSONArray) {
            return toList((JSONArray) value);
        } else if (value == JSONObject.NULL) {
            return null;
        }
        // Any other value, such as a string, number or boolean, is returned as it is.
        return value;
    }
}
