/*
 * Wraps one shared Gson instance so that every converter serializes and parses JSON the same way.
 * HTML escaping is disabled, so characters such as < and & are written literally instead of as
 * unicode escapes.
 */
package com.torrotra.android.core.api.converters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class JsonConverter {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    @NonNull
    public static String convertMapToJson(@Nullable Object map) {
        // Accepts any object, not just maps; a null argument is serialized as the JSON literal
        // null.
        return GSON.toJson(map);
    }

    @Nullable
    public static Map<String, Object> convertJsonToMap(@Nullable String json) {
        // Values are parsed without a target type, so nested objects become maps, arrays become
        // lists and numbers become Double under Gson's defaults.
        return GSON.fromJson(json, TypeToken.getParameterized(Map.class, String.class, Object.class)
                .getType());
    }

    @Nullable
    public static List<Object> convertJsonToList(@Nullable String json) {
        return  GSON.fromJson(json, TypeToken.getParameterized(List.class, Object.class).getType());
    }

    @Nullable
    public static <T> List<T> convertJsonToList(@Nullable String json, @NonNull Type type) {
        // Builds List<type> at runtime; passing the type of Map<String, Object> gives a list of
        // maps.
        return  GSON.fromJson(json, TypeToken.getParameterized(List.class, type).getType());
    }
}
