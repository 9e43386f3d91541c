/*
 * A user mention's span in rendered markdown; the end offset is exclusive.
 */
package com.torrotra.modules.message.rendering.markdown

import com.torrotra.modules.domain.UserMinimal

data class Mention(val startIndex: Int, val endIndex: Int, val userMinimal: UserMinimal)
