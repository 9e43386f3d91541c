/*
 * Reads whether the Federation tutorial is bypassed, treating a never-set preference, signalled by
 * PreferenceEmptyException, as not bypassed.
 */
package com.torrotra.modules.ui.federation

import com.torrotra.modules.preferences.PreferenceEmptyException
import com.torrotra.modules.preferences.Preferences

suspend fun shouldBypassTutorialPreference(): Boolean {
    return try {
        Preferences.isFederationFederationTutorialBypassed.get()
    } catch (exception: PreferenceEmptyException) {
        false
    }
}
