package com.torrotra.android.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.annotation.NonNull;

import java.util.Locale;

/**
 * Reads and switches the locale that the app's code and resources use.
 */
public class LocaleUtils {

    private LocaleUtils() {
    }

    @NonNull
    public static Locale getLocale() {
        return Locale.getDefault();
    }

    /**
     * Sets the default locale of the process and of the context's resources.
     */
    @SuppressWarnings("deprecation")
    public static void setLocale(@NonNull Context context, @NonNull Locale locale) {
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
