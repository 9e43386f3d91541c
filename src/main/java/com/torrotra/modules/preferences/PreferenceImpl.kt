package com.torrotra.modules.preferences

/**
 * A preference stored under key.
 */
abstract class PreferenceImpl<T>(protected val key: String) : Preference<T>
