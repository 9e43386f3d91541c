/*
 * Loads the AppCompat back-arrow drawable through AppCompatResources, which can inflate vector
 * drawables on older platforms.
 */
package com.torrotra.android.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

/**
 * Helpers for the app's screens.
 */
public class UIUtils {

    private UIUtils() {
    }

    /**
     * The toolbar's back arrow, mirrored for right-to-left layouts.
     */
    @Nullable
    public static Drawable getBackArrow(@NonNull Context context) {
        Drawable drawable = AppCompatResources.getDrawable(context, androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        // The lookup may return null, and the caller then gets null.
        if (drawable != null) {
            drawable.setAutoMirrored(true);
        }
        return drawable;
    }
}
