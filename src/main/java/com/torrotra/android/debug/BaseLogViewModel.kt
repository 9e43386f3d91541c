/*
 * Turns a log request into text in two stages: fetchLogsText posts a content Uri from the use case
 * into logsTextUri, and logsText maps each Uri event into the text read from that Uri.
 */
package com.torrotra.android.debug

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.ui.core.Event
import com.torrotra.modules.ui.core.Event.Companion.mapEvent
import com.torrotra.modules.ui.core.Event.Companion.postEvent
import com.torrotra.modules.usecase.GetLogsTextUseCase
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

open class BaseLogViewModel(
    application: Application,
    private val getLogsTextUseCase: GetLogsTextUseCase,
) : ViewModel() {
    val logsTextUri: MutableLiveData<Event<Uri>> = MutableLiveData()
    val logsText: LiveData<Event<String?>> =
        logsTextUri.mapEvent {
            // Reads the whole stream into memory. The result is null when openInputStream returns
            // null, and use closes the reader even if reading throws.
            application.contentResolver
                .openInputStream(it)
                ?.bufferedReader()
                ?.use { reader -> reader.readText() }
        }

    @SuppressLint("NullSafeMutableLiveData")
    fun fetchLogsText(
        context: Context,
        sizeInBytes: Int,
    ) {
        // Runs the use case on the io dispatcher within viewModelScope, so clearing the view model
        // cancels a pending fetch.
        viewModelScope.plus(Dispatchers.io).launch {
            logsTextUri.postEvent(getLogsTextUseCase.invoke(context, sizeInBytes))
        }
    }
}
