/*
 * Checked-change listener that ignores every event, for places where a callback is required.
 */
package com.torrotra.modules.ui.rich.text.editor

internal object NoOpCheckedChangeListener : Function2<CheckableImageView, Boolean, Unit> {
    override fun invoke(view: CheckableImageView, isChecked: Boolean) {
        // Nop
    }
}
