/*
 * Reads typed values leniently from a raw map whose values may arrive as various boxed types. Each
 * getter first asks getValue for an exact type match, then tries other numeric (and sometimes
 * string) types and converts them, and finally returns a default, so a missing key or an
 * unconvertible value never throws. Nested maps and lists come back as MapParser or ListParser for
 * further lenient reads. A null map is replaced by an immutable empty one, so every read on it
 * returns the default.
 */
package com.torrotra.android.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.modules.logging.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.Contract;

@SuppressWarnings("WeakerAccess")
public class MapParser {

    @NonNull
    @SuppressWarnings("rawtypes")
    private final Map map;

    public MapParser() {
        this(null);
    }

    @SuppressWarnings("rawtypes")
    public MapParser(@Nullable Map map) {
        this.map = map != null ? map : Collections.EMPTY_MAP;
    }

    public boolean containsKey(@Nullable Object key) {
        return map.containsKey(key);
    }

    @Nullable
    public Object getObjectValue(@Nullable Object key) {
        return map.get(key);
    }

    @Nullable
    public String getStringValue(@Nullable Object key) {
        return getStringValue(key, null);
    }

    /**
     * Tried in order: a String as is; then a Double with no decimals in US format (12.0 gives
     * "12", 3.7 rounds to "4"); then the toString of any other non-null value (a Long 5 gives "5",
     * a Boolean gives "true"). The default is returned only when the key is absent or maps to
     * null.
     */
    @Contract("_, !null -> !null")
    public String getStringValue(@Nullable Object key, @Nullable String defaultValue) {
        String value = getValue(key, String.class);
        if (value != null) {
            return value;
        }

        Double doubleValue = getValue(key, Double.class);
        if (doubleValue != null) {
            return String.format(Locale.US, "%.0f", doubleValue);
        }

        // Fall back to the string form of any other type
        Object objectValue = map.get(key);
        if (objectValue != null) {
            return objectValue.toString();
        }

        return defaultValue;
    }

    /**
     * The primitive getters pass a non-null default, so unboxing the result cannot fail.
     */
    public double getDoubleValue(@Nullable Object key) {
        return getDoubleValue(key, 0.0);
    }

    /**
     * Accepts a Double, Long or Integer; a numeric String is not parsed and yields the default.
     */
    @Contract("_, !null -> !null")
    public Double getDoubleValue(@Nullable Object key, @Nullable Double defaultValue) {
        Double value = getValue(key, Double.class);
        if (value != null) {
            return value;
        }

        Long longValue = getValue(key, Long.class);
        if (longValue != null) {
            return longValue.doubleValue();
        }

        Integer intValue = getValue(key, Integer.class);
        if (intValue != null) {
            return intValue.doubleValue();
        }

        return defaultValue;
    }

    public long getLongValue(@Nullable Object key) {
        return getLongValue(key, 0L);
    }

    /**
     * A Double is truncated toward zero, so 3.9 gives 3 and -3.9 gives -3.
     */
    @Contract("_, !null -> !null")
    public Long getLongValue(@Nullable Object key, @Nullable Long defaultValue) {
        Long value = getValue(key, Long.class);
        if (value != null) {
            return value;
        }

        Double doubleValue = getValue(key, Double.class);
        if (doubleValue != null) {
            return doubleValue.longValue();
        }

        Integer intValue = getValue(key, Integer.class);
        if (intValue != null) {
            return intValue.longValue();
        }

        return defaultValue;
    }

    public int getIntValue(@Nullable Object key) {
        return getIntValue(key, 0);
    }

    /**
     * A Double is truncated as in getLongValue. A Long outside int range keeps only its low 32
     * bits, so 4294967297 gives 1. A String is handed to NumberUtils.parseIntSafely.
     */
    @Contract("_, !null -> !null")
    public Integer getIntValue(@Nullable Object key, @Nullable Integer defaultValue) {
        Integer value = getValue(key, Integer.class);
        if (value != null) {
            return value;
        }

        Double doubleValue = getValue(key, Double.class);
        if (doubleValue != null) {
            return doubleValue.intValue();
        }

        Long longValue = getValue(key, Long.class);
        if (longValue != null) {
            return longValue.intValue();
        }

        String stringValue = getValue(key, String.class);
        if (stringValue != null) {
            return NumberUtils.parseIntSafely(stringValue);
        }

        return defaultValue;
    }

    public boolean getBoolValue(@Nullable Object key) {
        return getBoolValue(key, false);
    }

    /**
     * The default is boxed so that the Boolean overload is used; because that default is non-null,
     * unboxing the result cannot fail.
     */
    public boolean getBoolValue(@Nullable Object key, boolean defaultValue) {
        return getBoolValue(key, defaultValue ? Boolean.TRUE : Boolean.FALSE);
    }

    /**
     * Any non-zero number counts as true. A String goes through Boolean.parseBoolean, so only
     * "true" in any letter case is true, and "yes" or "1" is false.
     */
    @Contract("_, !null -> !null")
    public Boolean getBoolValue(@Nullable Object key, @Nullable Boolean defaultValue) {
        Boolean value = getValue(key, Boolean.class);
        if (value != null) {
            return value;
        }

        Double doubleValue = getValue(key, Double.class);
        if (doubleValue != null) {
            return doubleValue != 0.0;
        }

        Long longValue = getValue(key, Long.class);
        if (longValue != null) {
            return longValue != 0L;
        }

        Integer intValue = getValue(key, Integer.class);
        if (intValue != null) {
            return intValue != 0;
        }

        String stringValue = getValue(key, String.class);
        if (stringValue != null) {
            return Boolean.parseBoolean(stringValue);
        }

        return defaultValue;
    }

    /**
     * Returns a fresh empty HashMap when the value is missing; it is not stored back, so writes to
     * it are lost.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public Map getMapValue(@Nullable Object key) {
        return getMapValue(key, new HashMap());
    }

    @Contract("_, !null -> !null")
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Map getMapValue(@Nullable Object key, @Nullable Map defaultValue) {
        Map value = getValue(key, Map.class);
        return value != null ? value : defaultValue;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @NonNull
    public List getListValue(@Nullable Object key) {
        List value = getValue(key, List.class);
        return value != null ? value : new ArrayList();
    }

    /**
     * A missing value or one that is not a list gives an empty ListParser.
     */
    @NonNull
    public ListParser getListParser(@Nullable Object key) {
        List list = getValue(key, List.class);
        return new ListParser(list);
    }

    @NonNull
    public MapParser getMapParserValue(@Nullable Object key) {
        Map map = getMapValue(key);
        return new MapParser(map);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    private <T> T getValue(@Nullable Object key, @NonNull Class<T> clazz) {
        Object object = map.get(key);
        try {
            if (object != null && clazz.isAssignableFrom(object.getClass())) {
                return (T) object;
            }
        } catch (ClassCastException e) {
            Log.w(e);
        }
        return null;
    }

    public boolean isEmpty() {
        return map.isEmpty();
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Map getOriginalMap() {
        return map;
    }
}
