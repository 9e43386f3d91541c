package com.torrotra.android.dependency.injection

import android.content.ClipData
import android.content.ClipboardManager.OnPrimaryClipChangedListener
import com.torrotra.android.BaseApp
import com.torrotra.modules.clipboard.manager.ClipboardManagerInterface
import com.torrotra.modules.clipboard.manager.ClipboardManagerProvider
import com.torrotra.modules.clipboard.manager.standard.StandardClipboardManager

/**
 * Clipboard provider supplying the device's clipboard, through StandardClipboardManager, as the
 * ClipboardManagerInterface implementation.
 */
class AppClipboardManagerProvider : ClipboardManagerProvider(AppClipboardManager())

/**
 * Delegates to StandardClipboardManager over the core app's clipboard service, taken on first use
 * (the provider is made before the app's context is set).
 */
class AppClipboardManager : ClipboardManagerInterface {
    private val standard by lazy { StandardClipboardManager(BaseApp.getCoreComponentFactory().clipboardManager) }

    override fun setPrimaryClip(clipData: ClipData) = standard.setPrimaryClip(clipData)
    override fun getPrimaryClip() = standard.getPrimaryClip()
    override fun getPrimaryClipDescription() = standard.getPrimaryClipDescription()
    override fun hasPrimaryClip() = standard.hasPrimaryClip()
    override fun addPrimaryClipChangedListener(onPrimaryClipChangedListener: OnPrimaryClipChangedListener) =
        standard.addPrimaryClipChangedListener(onPrimaryClipChangedListener)
    override fun removePrimaryClipChangedListener(onPrimaryClipChangedListener: OnPrimaryClipChangedListener) =
        standard.removePrimaryClipChangedListener(onPrimaryClipChangedListener)
    override fun maxClipDataSizeInBytes() = standard.maxClipDataSizeInBytes()
}
