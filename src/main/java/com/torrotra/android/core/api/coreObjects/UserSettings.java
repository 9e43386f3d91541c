/*
 * Keeps per-user app settings in one private SharedPreferences file, each key wrapped in a typed
 * preference object that supplies a default when the key is absent. Reads go through the getters
 * on UserSettings; writes go through the nested Editor, which takes one PreferenceEditor from each
 * preference, stages values through chained setters and copies them all into a single
 * SharedPreferences.Editor in apply. Settings objects for the ACCOUNT and MOBILE types are stored
 * as Gson JSON under keys built from a prefix and the type's server key. The quiet-mode schedule
 * is stored as two time strings, and a schedule is returned only when both parse.
 */
package com.torrotra.android.core.api.coreObjects;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.torrotra.android.BaseApp;
import com.torrotra.android.core.api.coreObjects.enums.SettingsType;
import com.torrotra.android.quietmode.QuietModeSchedule;
import com.torrotra.android.utils.ClockUtils;
import com.torrotra.android.utils.TimeHelper;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.android.utils.preferences.PreferenceEditor;
import com.torrotra.android.utils.preferences.PreferenceNonNull;
import com.torrotra.android.utils.preferences.PreferenceNonNullBoolean;
import com.torrotra.android.utils.preferences.PreferenceNonNullInteger;
import com.torrotra.android.utils.preferences.PreferenceNonNullLong;
import com.torrotra.android.utils.preferences.PreferenceNullable;
import com.torrotra.android.utils.preferences.PreferenceNullableString;
import com.torrotra.android.utils.preferences.Preferences;
import com.torrotra.modules.time.DateTimeExtensionKt;

import java.time.LocalTime;

import static com.torrotra.android.core.api.coreObjects.enums.SettingsType.ACCOUNT;
import static com.torrotra.android.core.api.coreObjects.enums.SettingsType.MOBILE;

/**
 * Read side of the settings; each field pairs a preference key with its default, and the Editor
 * mirrors every field one for one.
 */
public final class UserSettings extends Preferences<UserSettings.Editor> {
  @NonNull
  private final PreferenceNonNull<Boolean> quietModeEnabled;

  @NonNull
  private final PreferenceNonNull<Boolean> quietModeScheduled;

  @NonNull
  private final PreferenceNullable<String> quietModeStartTime;

  @NonNull
  private final PreferenceNullable<String> quietModeEndTime;

  @NonNull
  private final PreferenceNonNull<Boolean> quietModeExceptionsEnabled;

  @NonNull
  private final PreferenceNullable<String> quietModeExceptions;

  @NonNull
  private final PreferenceNonNull<Integer> quietModeExceptionsCount;

  @NonNull
  private final PreferenceNullable<String> quietModeThreadExceptions;

  @NonNull
  private final PreferenceNonNull<Integer> quietModeThreadExceptionsCount;

  /**
   * Nullable string kept under the "db-password" key, with no default value.
   */
  @NonNull
  private final PreferenceNullable<String> dbPwKey;

  /**
   * Epoch-millisecond timestamps defaulting to 0; the Editor writes them from
   * ClockUtils.currentTimeMillis().
   */
  @NonNull
  private final PreferenceNonNull<Long> signalLastReadTimestamp;

  @NonNull
  private final PreferenceNonNull<Long> followingLastReadTimestamp;

  @NonNull
  private final PreferenceNonNull<Integer> deviceSoftKeyboardSize;

  @NonNull
  private final PreferenceNonNull<Long> prefNewStreamFetchTimestamp;

  /**
   * Gson JSON of a Settings object, one preference per supported SettingsType; absent until a
   * Settings is first saved.
   */
  @NonNull
  private final PreferenceNullable<String> settingsAccount;

  @NonNull
  private final PreferenceNullable<String> settingsMobile;

  private static final String PREFERENCE_FILE = "com.torrotra.android.preference_file";

  /**
   * Prepended to SettingsType.getServerKey(), so a type whose server key is "x" is stored under
   * "settings_x".
   */
  private static final String SETTINGS_KEY_PREFIX = "settings_";

  @NonNull
  public static UserSettings get() {
    // MODE_PRIVATE keeps the file readable only by this app; every call to get() builds a new
    // wrapper over the same file.
    final SharedPreferences sharedPreferences = BaseApp.getCoreComponentFactory().getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
    return new UserSettings(sharedPreferences);
  }

  /**
   * Public so tests can pass in their own SharedPreferences instead of the app's file.
   */
  @VisibleForTesting
  public UserSettings(@NonNull SharedPreferences preferences) {
    super(preferences);
    quietModeEnabled = new PreferenceNonNullBoolean(preferences, "quiet_mode_enabled", false);
    quietModeScheduled = new PreferenceNonNullBoolean(preferences, "quiet_mode_scheduled", false);
    quietModeStartTime = new PreferenceNullableString(preferences, "quiet_mode_start_time", null);
    quietModeEndTime = new PreferenceNullableString(preferences, "quiet_mode_end_time", null);
    quietModeExceptionsEnabled = new PreferenceNonNullBoolean(preferences, "quiet_mode_exceptions_enabled", false);
    quietModeExceptions = new PreferenceNullableString(preferences, "quiet_mode_exceptions", null);
    // Integer defaults are passed as suppliers rather than plain values.
    quietModeExceptionsCount = new PreferenceNonNullInteger(preferences, "quiet_mode_exceptions_count", () -> 0);
    quietModeThreadExceptions = new PreferenceNullableString(preferences, "quiet_mode_thread_exceptions", null);
    quietModeThreadExceptionsCount = new PreferenceNonNullInteger(preferences, "quiet_mode_thread_exceptions_count", () -> 0);
    dbPwKey = new PreferenceNullableString(preferences, "db-password" , null);
    signalLastReadTimestamp = new PreferenceNonNullLong(preferences, "signalTimestamp", 0L);
    followingLastReadTimestamp = new PreferenceNonNullLong(preferences, "followingTimestamp", 0L);
    // The (int) cast truncates the converted pixel value toward zero, so 659.75 pixels would
    // become 659.
    deviceSoftKeyboardSize = new PreferenceNonNullInteger(preferences, "deviceSoftKeyboardSize", () ->  (int) ViewUtils.convertDpToPixel(263.5f));
    prefNewStreamFetchTimestamp = new PreferenceNonNullLong(preferences, "PREF_NEW_STREAM_FETCH_TIMESTAMP", 0L);
    // Keys come from getSettingsKey, so the stored key depends on each type's server key.
    settingsAccount = new PreferenceNullableString(preferences, getSettingsKey(ACCOUNT), null);
    settingsMobile = new PreferenceNullableString(preferences, getSettingsKey(MOBILE), null);
  }

  @Nullable
  public String getDBKey() {
    return dbPwKey.get();
  }

  public boolean isQuietModeEnabled() {
    return quietModeEnabled.get();
  }

  /**
   * Only ACCOUNT and MOBILE have backing preferences; any other type throws. A new SettingsType
   * needs a field here, a matching branch in the Editor, and a line in Editor.apply.
   */
  private PreferenceNullable<String> getSettingsPreference(@NonNull SettingsType type) {
    if(type == ACCOUNT) {
      return settingsAccount;
    } else if(type == MOBILE) {
      return settingsMobile;
    } else {
      throw new IllegalArgumentException("No preference implemented for settings type: " + type.name());
    }
  }

  @NonNull
  public Settings getSettings(@NonNull SettingsType type) {
    // A null string means no Settings has been saved for this type, so a fresh Settings(type) is
    // returned instead of null.
    final String s = getSettingsPreference(type).get();
    if(s == null) {
      return new Settings(type);
    }
    try {
      return new Gson().fromJson(s, Settings.class);
    } catch (final JsonSyntaxException e) {
      edit().removeSettings(type).apply();
      return new Settings(type);
    }
  }

  public boolean isQuietModeScheduled() {
    return quietModeScheduled.get();
  }

  @Nullable
  public QuietModeSchedule getQuietModeSchedule() {
    final String startTimeString = quietModeStartTime.get();
    final String endTimeString = quietModeEndTime.get();
    // Both ends must be stored; if only the start is present, the method returns null.
    if(startTimeString == null || endTimeString == null) {
      return null;
    } else {
      final LocalTime startTime = TimeHelper.stringToLocalTime(startTimeString);
      final LocalTime endTime = TimeHelper.stringToLocalTime(endTimeString);
      // A stored string that TimeHelper cannot turn into a LocalTime also yields no schedule.
      if(startTime == null || endTime == null) {
        return null;
      } else {
        return new QuietModeSchedule(startTime, endTime);
      }
    }
  }

  public boolean areQuietModeExceptionsEnabled() {
    return quietModeExceptionsEnabled.get();
  }

  @Nullable
  public String getQuietModeExceptions() {
    return quietModeExceptions.get();
  }

  public int getQuietModeExceptionsCount() {
    return quietModeExceptionsCount.get();
  }

  @Nullable
  public String getQuietModeThreadExceptions() { return quietModeThreadExceptions.get(); }

  public int getQuietModeThreadExceptionsCount() {
    return quietModeThreadExceptionsCount.get();
  }

  public long getSignalLastReadTimestamp() {
    return signalLastReadTimestamp.get();
  }

  public long getFollowingLastReadTimestamp() {
    return followingLastReadTimestamp.get();
  }

  public int getDeviceSoftKeyboardSize() {
    return deviceSoftKeyboardSize.get();
  }

  /**
   * Static because the constructor calls it while building the settings fields.
   */
  private static String getSettingsKey(@NonNull SettingsType type) {
    return SETTINGS_KEY_PREFIX + type.getServerKey();
  }

  @NonNull
  @Override
  public UserSettings.Editor edit(@NonNull SharedPreferences preferences) {
    return new Editor(preferences, this);
  }

  /**
   * Stages changes in per-field PreferenceEditors; setters only record values, and storage changes
   * only when apply receives a SharedPreferences.Editor.
   */
  public static final class Editor extends Preferences.Editor<Editor> {
    @NonNull
    private final PreferenceEditor<Boolean> quietModeEnabled;

    @NonNull
    private final PreferenceEditor<Boolean> quietModeScheduled;

    @NonNull
    private final PreferenceEditor<String> quietModeStartTime;

    @NonNull
    private final PreferenceEditor<String> quietModeEndTime;

    @NonNull
    private final PreferenceEditor<Boolean> quietModeExceptionsEnabled;

    @NonNull
    private final PreferenceEditor<String> quietModeExceptions;

    @NonNull
    private final PreferenceEditor<Integer> quietModeExceptionsCount;

    @NonNull
    private final PreferenceEditor<String> quietModeThreadExceptions;

    @NonNull
    private final PreferenceEditor<Integer> quietModeThreadExceptionsCount;

    @NonNull
    private final PreferenceEditor<String> dbPwKey;

    @NonNull
    private final PreferenceEditor<Long> signalLastReadTimestamp;

    @NonNull
    private final PreferenceEditor<Long> followingLastReadTimestamp;

    @NonNull
    private final PreferenceEditor<Integer> deviceSoftKeyboardSize;

    @NonNull
    private final PreferenceEditor<Long> prefNewStreamFetchTimestamp;

    @NonNull
    private final PreferenceEditor<String> settingsAccount;

    @NonNull
    private final PreferenceEditor<String> settingsMobile;

    /**
     * Private, so an Editor is obtained only through UserSettings.edit; each field takes its
     * editor from the matching read-side preference.
     */
    private Editor(@NonNull SharedPreferences sharedPreferences, @NonNull UserSettings preferences) {
      super(sharedPreferences);
      quietModeEnabled  = preferences.quietModeEnabled.edit();
      quietModeScheduled = preferences.quietModeScheduled.edit();
      quietModeStartTime = preferences.quietModeStartTime.edit();
      quietModeEndTime = preferences.quietModeEndTime.edit();
      quietModeExceptionsEnabled = preferences.quietModeExceptionsEnabled.edit();
      quietModeExceptions = preferences.quietModeExceptions.edit();
      quietModeExceptionsCount = preferences.quietModeExceptionsCount.edit();
      quietModeThreadExceptions = preferences.quietModeThreadExceptions.edit();
      quietModeThreadExceptionsCount = preferences.quietModeThreadExceptionsCount.edit();
      dbPwKey = preferences.dbPwKey.edit();
      signalLastReadTimestamp = preferences.signalLastReadTimestamp.edit();
      followingLastReadTimestamp = preferences.followingLastReadTimestamp.edit();
      deviceSoftKeyboardSize = preferences.deviceSoftKeyboardSize.edit();
      prefNewStreamFetchTimestamp = preferences.prefNewStreamFetchTimestamp.edit();
      settingsAccount = preferences.settingsAccount.edit();
      settingsMobile = preferences.settingsMobile.edit();
    }

    @NonNull
    public Editor setQuietModeEnabled(boolean value) {
      quietModeEnabled.put(value);
      return this;
    }

    /**
     * Must map types the same way as the read-side lookup, or settings would be written under one
     * key and read from another; unsupported types throw.
     */
    private PreferenceEditor<String> getSettingsPreference(@NonNull SettingsType type) {
      if(type == ACCOUNT) {
        return settingsAccount;
      } else if(type == MOBILE) {
        return settingsMobile;
      } else {
        throw new IllegalArgumentException();
      }
    }

    @NonNull
    public Editor setSettings(@NonNull Settings value) {
      // Serializes the whole Settings object, and its own getType() picks the destination key, so
      // the type inside the JSON and the key agree.
      getSettingsPreference(value.getType()).put(new Gson().toJson(value));
      return this;
    }

    @NonNull
    public Editor removeSettings(@NonNull SettingsType type) {
      getSettingsPreference(type).remove();
      return this;
    }

    @NonNull
    public Editor setQuietModeScheduled(boolean value) {
      quietModeScheduled.put(value);
      return this;
    }

    @NonNull
    public Editor setQuietModeSchedule(@Nullable QuietModeSchedule value) {
      // When a schedule is given, both times are written in ISO time format, which
      // getQuietModeSchedule later parses back through TimeHelper.
      if(value != null) {
        quietModeStartTime.put(DateTimeExtensionKt.formatIsoTime(value.getStartTime()));
        quietModeEndTime.put(DateTimeExtensionKt.formatIsoTime(value.getEndTime()));
      } else {
        // A null schedule removes both keys together, so the getter returns null instead of a
        // half-set pair.
        quietModeStartTime.remove();
        quietModeEndTime.remove();
      }
      return this;
    }

    @NonNull
    public Editor setQuietModeExceptionsEnabled(boolean value) {
      quietModeExceptionsEnabled.put(value);
      return this;
    }

    @NonNull
    public Editor setQuietModeExceptions(@Nullable String value) {
      // Null removes the key, so getQuietModeExceptions returns its null default rather than a
      // stored value.
      if(value != null) {
        quietModeExceptions.put(value);
      } else {
        quietModeExceptions.remove();
      }
      return this;
    }

    @NonNull
    public Editor setQuietModeExceptionsCount(int value) {
      quietModeExceptionsCount.put(value);
      return this;
    }

    @NonNull
    public Editor setQuietModeThreadExceptions(@Nullable String value) {
      // Same rule as the other exceptions string: null clears the key, anything else is stored as
      // is.
      if (value != null) {
        quietModeThreadExceptions.put(value);
      } else {
        quietModeThreadExceptions.remove();
      }
      return this;
    }

    @NonNull
    public Editor setQuietModeThreadExceptionsCount(int value) {
      quietModeThreadExceptionsCount.put(value);
      return this;
    }

    @NonNull
    public Editor updateSignalLastReadTimestamp() {
      updateLastReadTimestampHelper(signalLastReadTimestamp);
      return this;
    }

    @NonNull
    public Editor updateFollowingLastReadTimestamp() {
      updateLastReadTimestampHelper(followingLastReadTimestamp);
      return this;
    }

    /**
     * The time is taken when the update is staged, not when apply writes it.
     */
    private static void updateLastReadTimestampHelper(@NonNull PreferenceEditor<Long> timestamp) {
      timestamp.put(ClockUtils.currentTimeMillis());
    }

    @NonNull
    public Editor updateDeviceSoftKeyboardSize(int height) {
      deviceSoftKeyboardSize.put(height);
      return this;
    }

    @NonNull
    public Editor setDbPwKey(@Nullable String value) {
      // Passes the value straight to put, null included, unlike the nullable setters that call
      // remove on null.
      dbPwKey.put(value);
      return this;
    }

    @NonNull
    public Editor setNewStreamFetchTimestamp(long value) {
      prefNewStreamFetchTimestamp.put(value);
      return this;
    }

    @Override
    public void apply(@NonNull SharedPreferences.Editor editor) {
      quietModeEnabled.apply(editor);
      quietModeScheduled.apply(editor);
      quietModeStartTime.apply(editor);
      quietModeEndTime.apply(editor);
      quietModeExceptionsEnabled.apply(editor);
      quietModeExceptions.apply(editor);
      quietModeExceptionsCount.apply(editor);
      quietModeThreadExceptions.apply(editor);
      quietModeThreadExceptionsCount.apply(editor);
      dbPwKey.apply(editor);
      signalLastReadTimestamp.apply(editor);
      followingLastReadTimestamp.apply(editor);
      deviceSoftKeyboardSize.apply(editor);
      prefNewStreamFetchTimestamp.apply(editor);
      settingsAccount.apply(editor);
      settingsMobile.apply(editor);
    }

    @NonNull
    @Override
    public final Editor returnThis() {
      return this;
    }
  }
}
