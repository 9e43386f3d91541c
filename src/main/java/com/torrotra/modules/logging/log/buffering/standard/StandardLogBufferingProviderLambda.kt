/*
 * Builds a new StandardLogBuffering on every call; the Context argument fits the function type but
 * is ignored.
 */
package com.torrotra.modules.logging.log.buffering.standard

import android.content.Context

import com.torrotra.modules.logging.log.buffering.LogBufferingInterface

internal object StandardLogBufferingProviderLambda : (Context) -> LogBufferingInterface {
     override fun invoke(@Suppress("UNUSED_PARAMETER") context: Context): LogBufferingInterface =
        StandardLogBuffering()
}
