/*
 * Keeps the app mini version in a private SharedPreferences file and switches two activity-alias
 * components on or off through the PackageManager. Every preference access opens the same file by
 * name through the core component factory.
 */
package com.torrotra.android.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.torrotra.android.BaseApp;

/**
 * Settings utils class.
 */
public class SettingsUtils {

    private static final String FILE_APP_PREFS = "symphonyAppPrefs";
    private static final String KEY_APP_MINI_VER = "app_mini_ver";
    private static final String VALUE_APP_MINI_VER = "1.0.0";

    /**
     * apply writes to disk asynchronously, but the new value is visible to the next read in this
     * process straight away.
     */
    private static void setAppPrefStringValue(final String key, final String value) {
        final SharedPreferences preferences = BaseApp.getCoreComponentFactory()
                .getSharedPreferences(FILE_APP_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor preferenceEditor = preferences.edit();
        preferenceEditor.putString(key, value);
        preferenceEditor.apply();
    }

    // store app mini version, default value is 1.0.0
    public static void setAppMiniVer(final String ver) {
        setAppPrefStringValue(KEY_APP_MINI_VER, ver);
    }

    /**
     * Falls back to "1.0.0" when the key is absent, including right after clearPreferences.
     */
    public static String getAppMiniVer() {
        final SharedPreferences preferences = BaseApp.getCoreComponentFactory()
                .getSharedPreferences(FILE_APP_PREFS, Context.MODE_PRIVATE);
        return preferences.getString(KEY_APP_MINI_VER, VALUE_APP_MINI_VER);
    }

    /**
     * Removes every key in this one preferences file only; other preference files are untouched.
     */
    public static void clearPreferences() {
        final SharedPreferences preferences = BaseApp.getCoreComponentFactory()
                .getSharedPreferences(FILE_APP_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor preferenceEditor = preferences.edit();
        preferenceEditor.clear();
        preferenceEditor.apply();
    }

    /**
     * The enabled state set here persists across restarts, and DONT_KILL_APP keeps the app process
     * running after the change; enable must not be null because it is unboxed.
     */
    public static void enableShareOrOnboardContact(Context context, Boolean enable) {
        int componentState = enable ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        context.getApplicationContext().getPackageManager().setComponentEnabledSetting(
                new ComponentName(context.getApplicationContext(), "com.torrotra.android.splash.SplashActivityVcfFileSharingAlias"),
                componentState,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Works like enableShareOrOnboardContact but targets the file-sharing alias instead of the
     * contact one.
     */
    public static void enableShareFile(Context context, Boolean enable) {
        int componentState = enable ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        context.getApplicationContext().getPackageManager().setComponentEnabledSetting(
                new ComponentName(context.getApplicationContext(), "com.torrotra.android.splash.SplashActivityFileSharingAlias"),
                componentState,
                PackageManager.DONT_KILL_APP);
    }
}
