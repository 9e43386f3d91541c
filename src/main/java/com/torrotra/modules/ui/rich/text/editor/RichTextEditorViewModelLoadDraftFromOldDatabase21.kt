package com.torrotra.modules.ui.rich.text.editor

/**
 * The callback runs at once on the caller's thread, and nothing is loaded first.
 */
fun loadDraftFromOldDatabase21(callback: () -> Unit) {
    callback()
}
