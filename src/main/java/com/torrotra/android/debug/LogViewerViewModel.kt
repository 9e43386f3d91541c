/*
 * Specializes BaseLogViewModel, passing both constructor arguments through unchanged and adding no
 * members.
 */
package com.torrotra.android.debug

import android.app.Application
import com.torrotra.modules.usecase.GetLogsTextUseCase

class LogViewerViewModel(
    application: Application,
    getLogsTextUseCase: GetLogsTextUseCase
) : BaseLogViewModel(application, getLogsTextUseCase)
