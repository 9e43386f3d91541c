/*
 * Creates Fresco-backed image views during layout inflation and owns Fresco's global setup.
 * Building an instance initializes Fresco with error-only logging, a request-logging listener, the
 * custom network fetcher and no disk cache, so it must exist before any FrescoImagingView loads an
 * image. Both inflater callbacks route to one helper that builds a view only for the ImagingView
 * tag name. On sign-out it empties the pipeline caches.
 */
package com.torrotra.modules.imaging.fresco

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.facebook.common.logging.FLog
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.listener.RequestLoggingListener
import com.torrotra.modules.sign.out.listener.SignOutListenerInterface
import kotlinx.coroutines.DelicateCoroutinesApi

@DelicateCoroutinesApi
class FrescoImagingLayoutInflaterFactory(context: Context) :
    LayoutInflater.Factory2,
    SignOutListenerInterface {
    companion object {
        private const val IMAGE_VIEW_NAME = "com.torrotra.modules.imaging.ImagingView"

        /**
         * Returning null for any other name lets LayoutInflater fall back to its usual view
         * creation.
         */
        private fun onCreateViewInternal(name: String, context: Context, attrs: AttributeSet) =
            if (name == IMAGE_VIEW_NAME) {
                FrescoImagingView(context, attrs)
            } else null
    }

    init {
        FLog.setLoggingDelegate(SymphonyLoggingDelegate)
        FLog.setMinimumLoggingLevel(android.util.Log.ERROR)
        Fresco.initialize(
            context,
            ImagePipelineConfig.newBuilder(context)
                .setRequestListeners(setOf(RequestLoggingListener()))
                .setNetworkFetcher(SymphonyNetworkFetcher)
                .setDiskCacheEnabled(false)
                .build()
        )
    }

    override fun onCreateView(
        parent: View?,
        name: String,
        context: Context,
        attrs: AttributeSet
    ) = onCreateViewInternal(name, context, attrs)

    override fun onCreateView(name: String, context: Context, attrs: AttributeSet) =
        onCreateViewInternal(name, context, attrs)

    override fun onSignOut() {
        Fresco.getImagePipeline().clearCaches()
    }
}
