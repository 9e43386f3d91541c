/*
 * Extends the base response with a free-form property map that handling code fills with put and
 * reads back through the getters. get casts to whatever type the caller expects. getString, getInt
 * and getBoolean check or convert the stored value and fall back to null or to a supplied default.
 * toString appends the map to the base description.
 */
package com.torrotra.android.core.api.response;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.request.DataRequest;

import java.util.HashMap;
import java.util.Map;

public class DataResponse extends BaseDataResponse<DataRequest> {

    /**
     * Being a HashMap, it accepts null keys and values, and a second put for the same key replaces
     * the first value.
     */
    private final Map<Object, Object> properties = new HashMap<>();

    public DataResponse(@NonNull DataRequest request) {
        super(request);
    }

    public void put(Object key, Object value) {
        this.properties.put(key, value);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T get(Object key) {
        // The cast is unchecked, so a wrong type fails with ClassCastException where the caller
        // assigns the result, not here.
        return (T) properties.get(key);
    }

    @Nullable
    public String getString(Object key) {
        Object value = properties.get(key);
        if (value != null) {
            // Any non-null value is turned into text, for example Integer 5 becomes "5".
            return String.valueOf(value);
        }
        return null;
    }

    public int getInt(Object key, int defaultValue) {
        int intValue = defaultValue;
        Object value = properties.get(key);
        // Only an Integer counts, so a stored Long 5L or String "5" returns the default.
        if (value instanceof Integer) {
            intValue = (Integer) value;
        }
        return intValue;
    }

    public boolean getBoolean(Object key, boolean defaultValue) {
        boolean booleanValue = defaultValue;
        Object value = properties.get(key);
        // Only a Boolean counts, so a stored String "true" returns the default.
        if (value instanceof Boolean) {
            booleanValue = (Boolean) value;
        }
        return booleanValue;
    }

    @NonNull
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(super.toString());
        sb.append(" properties:");
        sb.append(properties.toString());
        return sb.toString();
    }
}
