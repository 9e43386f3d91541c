package com.torrotra.modules.ui.core.lifecycle

import android.text.TextWatcher
import android.widget.EditText
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * The [TextWatcher] lifecycle observer
 * to add it to the EditText when the owner resumes and remove it when the owner pauses.
 */
class TextChangedLifecycleObserver constructor(
    private val editText: EditText,
    private val textWatcher: TextWatcher
) : DefaultLifecycleObserver {

    /**
     * The watcher is added on resume and removed on pause, so it sees no text changes, including
     * programmatic ones, while paused. Each resume must be matched by a pause.
     */
    override fun onResume(owner: LifecycleOwner) {
        editText.addTextChangedListener(textWatcher)
    }

    override fun onPause(owner: LifecycleOwner) {
        editText.removeTextChangedListener(textWatcher)
    }
}
