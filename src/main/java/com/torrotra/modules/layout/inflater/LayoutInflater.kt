/*
 * Returns a clone of the context's inflater with LayoutInflaterFactory as its factory2, so the
 * context's shared inflater is left unchanged.
 */
package com.torrotra.modules.layout.inflater

import android.content.Context
import com.torrotra.modules.layout.inflater.factory.LayoutInflaterFactory
import kotlin.jvm.JvmStatic

object LayoutInflater {
    @JvmStatic
    fun from(context: Context): android.view.LayoutInflater {
        return android.view.LayoutInflater.from(context).cloneInContext(context).apply {
            factory2 = LayoutInflaterFactory
        }
    }
}
