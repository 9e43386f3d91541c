/*
 * Holds two replaceable, process-wide maps from string keys to Name values.
 */
package com.torrotra.modules.ui.name.cache

import com.torrotra.modules.domain.Name

object UiNameCache {
    var USER_CACHE: Map<String, Name> = mapOf()
    var CONVERSATION_CACHE: Map<String, Name> = mapOf()
}
