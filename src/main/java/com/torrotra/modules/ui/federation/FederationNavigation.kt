/*
 * Builds an app bar configuration with no top-level destinations and no drawer, so the up button
 * shows on every destination.
 */
package com.torrotra.modules.ui.federation

import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.ui.AppBarConfiguration

internal fun AppCompatActivity.generateAppBarConfiguration(): AppBarConfiguration {
    return AppBarConfiguration.Builder(emptySet())
        .setOpenableLayout(null)
        .setFallbackOnNavigateUpListener {
            // Called when the navigation controller cannot navigate up itself.
            onSupportNavigateUp()
        }
        .build()
}
