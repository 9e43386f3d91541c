/*
 * Stores a typed group of key-value settings that Gson serializes under the names mType and
 * mValues. Two groups are equal when their types match and their maps hold equal entries. copy
 * gives a separate map that holds the same value objects.
 */
package com.torrotra.android.core.api.coreObjects;

import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;
import com.torrotra.android.core.api.coreObjects.enums.SettingsType;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Settings {

    @SerializedName("mType")
    private SettingsType mType;

    @SerializedName("mValues")
    private Map<String, Object> mValues;

    public Settings(SettingsType type) {
        mType = type;
        mValues = new HashMap<>();
    }

    public Set<String> getSettings() {
        return mValues.keySet();
    }

    /**
     * The cast is unchecked, so a wrong T fails with ClassCastException where the caller uses the
     * result, not here. A missing key gives null.
     */
    public <T> T getSettingValue(String key) {
        return (T) mValues.get(key);
    }

    public <T> void setSettingValue(String key, T value) {
        mValues.put(key, value);
    }

    /**
     * The copy is shallow: later puts on either map leave the other unchanged, but mutable values
     * are shared.
     */
    public Settings copy() {
        Settings settings = new Settings(mType);
        settings.mValues.putAll(mValues);
        return settings;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Settings)) return false;
        Settings settings = (Settings) o;
        return mType == settings.mType
                && Objects.equal(mValues, settings.mValues);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mType, mValues);
    }

    public SettingsType getType() {
        return mType;
    }
}
