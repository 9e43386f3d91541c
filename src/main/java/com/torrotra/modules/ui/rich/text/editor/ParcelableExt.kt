/*
 * Reads a typed Parcelable extra, using the overload that takes a class on API 33 and above, and
 * the deprecated untyped one below.
 */
package com.torrotra.modules.ui.rich.text.editor

import android.content.Intent
import android.os.Build
import android.os.Parcelable

@Suppress("DEPRECATION")
inline fun <reified T : Parcelable> Intent.getParcelableExtraCompat(key: String): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelableExtra(key, T::class.java)
    }
    else {
        getParcelableExtra<T>(key)
    }
