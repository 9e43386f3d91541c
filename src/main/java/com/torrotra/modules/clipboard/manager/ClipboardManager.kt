/*
 * Gives the app one clipboard entry point: the object implements ClipboardManagerInterface itself
 * and forwards every call unchanged to the instance returned by get() from its
 * DependencyContainer.Single base. Callers use ClipboardManager directly, while the real work is
 * done by whichever implementation the container holds, such as StandardClipboardManager. Unlike
 * Dispatchers, this object registers no default of its own.
 */
package com.torrotra.modules.clipboard.manager

import android.content.ClipData
import android.content.ClipboardManager.OnPrimaryClipChangedListener

import com.torrotra.modules.dependency.injection.DependencyContainer

object ClipboardManager :
    DependencyContainer.Single<ClipboardManagerInterface>(),
    ClipboardManagerInterface {
    /**
     * Failures come back as whatever SetPrimaryClipResponse the held implementation chooses; this
     * layer adds no handling.
     */
    override fun setPrimaryClip(clipData: ClipData) =
        get().setPrimaryClip(clipData)

    override fun getPrimaryClip() =
        get().getPrimaryClip()

    override fun getPrimaryClipDescription() =
        get().getPrimaryClipDescription()

    override fun hasPrimaryClip() =
        get().hasPrimaryClip()

    override fun addPrimaryClipChangedListener(onPrimaryClipChangedListener: OnPrimaryClipChangedListener) =
        get().addPrimaryClipChangedListener(onPrimaryClipChangedListener)

    override fun removePrimaryClipChangedListener(onPrimaryClipChangedListener: OnPrimaryClipChangedListener) =
        get().removePrimaryClipChangedListener(onPrimaryClipChangedListener)

    /**
     * StandardClipboardManager always returns null here.
     */
    override fun maxClipDataSizeInBytes() =
        get().maxClipDataSizeInBytes()
}
