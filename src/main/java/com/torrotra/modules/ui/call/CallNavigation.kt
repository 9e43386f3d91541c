package com.torrotra.modules.ui.call

import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.ui.AppBarConfiguration

/**
 * With no top-level destinations Up shows everywhere; at the graph root it falls back to the
 * activity.
 */
fun generateAppBarConfiguration(activity: AppCompatActivity): AppBarConfiguration =
    AppBarConfiguration.Builder(emptySet())
        .setFallbackOnNavigateUpListener { activity.onSupportNavigateUp() }
        .build()
