/*
 * Adds zip export to the base log view model. fetchLogsZip runs the zip use case on the io
 * dispatcher within viewModelScope, so clearing the view model cancels it. It then posts the
 * returned Uri as an event into logsZipUri, which callers observe to share the file.
 */
package com.torrotra.android.debug

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.ui.core.Event
import com.torrotra.modules.ui.core.Event.Companion.postEvent
import com.torrotra.modules.usecase.GetLogsTextUseCase
import com.torrotra.modules.usecase.GetLogsZipUseCase
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

class LogViewModel(
    application: Application,
    getLogsTextUseCase: GetLogsTextUseCase,
    private val getLogsZipUseCase: GetLogsZipUseCase,
) : BaseLogViewModel(application, getLogsTextUseCase) {
    val logsZipUri: MutableLiveData<Event<Uri>> = MutableLiveData()

    fun fetchLogsZip(context: Context) {
        viewModelScope.plus(Dispatchers.io).launch {
            logsZipUri.postEvent(getLogsZipUseCase.invoke(context))
        }
    }
}
