/*
 * Stores the caller's choice to skip the federation tutorial in preferences.
 */
package com.torrotra.modules.ui.federation

import com.torrotra.modules.preferences.Preferences

internal suspend fun updateShouldBypassTutorial(shouldBypass: Boolean) {
    Preferences.isFederationFederationTutorialBypassed.set(shouldBypass)
}
