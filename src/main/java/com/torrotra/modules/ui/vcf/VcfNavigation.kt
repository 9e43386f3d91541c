package com.torrotra.modules.ui.vcf

import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.ui.AppBarConfiguration

/**
 * With no top-level destinations Up shows everywhere; at the graph root it falls back to the
 * activity.
 */
fun AppCompatActivity.generateAppBarConfiguration(): AppBarConfiguration =
    AppBarConfiguration.Builder(emptySet())
        .setFallbackOnNavigateUpListener { onSupportNavigateUp() }
        .build()
