/*
 * Sets up Fresco for the app: Fresco's logging goes through SymphonyLoggingDelegate at error level
 * only, and images are fetched by SymphonyNetworkFetcher with the disk cache on and request
 * logging attached. clearCaches acts on that pipeline, so initialize must have run first.
 */
package com.torrotra.modules.imaging.fresco

import android.content.Context
import com.facebook.common.logging.FLog
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.listener.RequestListener
import com.facebook.imagepipeline.listener.RequestLoggingListener

public object FrescoManager {

    @JvmStatic
    public fun initialize(context: Context) {
        FLog.setLoggingDelegate(SymphonyLoggingDelegate)
        FLog.setMinimumLoggingLevel(FLog.ERROR)
        Fresco.initialize(
            context,
            ImagePipelineConfig.newBuilder(context)
                .setRequestListeners(
                    setOf<RequestListener>(RequestLoggingListener())
                )
                .setNetworkFetcher(SymphonyNetworkFetcher)
                .setDiskCacheEnabled(true)
                .build()
        )
    }

    @JvmStatic
    public fun clearCaches() {
        Fresco.getImagePipeline().clearCaches()
    }
}
