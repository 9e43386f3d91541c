/*
 * Defines the clipboard operations the app relies on, so the facade object and its implementations
 * share one contract.
 */
package com.torrotra.modules.clipboard.manager

import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager.OnPrimaryClipChangedListener

interface ClipboardManagerInterface {
    /**
     * Returns a result value rather than throwing, so callers can tell an oversized clip apart
     * from other errors.
     */
    fun setPrimaryClip(clipData: ClipData): SetPrimaryClipResponse
    fun getPrimaryClip(): ClipData?
    fun getPrimaryClipDescription(): ClipDescription?
    fun hasPrimaryClip(): Boolean
    fun addPrimaryClipChangedListener(onPrimaryClipChangedListener: OnPrimaryClipChangedListener)
    fun removePrimaryClipChangedListener(onPrimaryClipChangedListener: OnPrimaryClipChangedListener)
    /**
     * Nullable so an implementation can leave the size limit unspecified.
     */
    fun maxClipDataSizeInBytes(): Int?
}
