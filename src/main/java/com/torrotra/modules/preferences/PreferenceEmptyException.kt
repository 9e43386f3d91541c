package com.torrotra.modules.preferences

/**
 * Thrown by Preference.get() when nothing is stored under the preference's key.
 */
class PreferenceEmptyException : Exception()
