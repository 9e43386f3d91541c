/*
 * A second checked-change listener that also ignores every event it receives.
 */
package com.torrotra.modules.ui.rich.text.editor

internal object NoOpCheckedChangeListenerSecond : Function2<CheckableImageView, Boolean, Unit> {
    override fun invoke(view: CheckableImageView, isChecked: Boolean) {
        // Nop
    }
}
