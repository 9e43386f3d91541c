/*
 * Contract for obtaining a Uri to a zip of the logs.
 */
package com.torrotra.modules.usecase

import android.content.Context
import android.net.Uri

interface GetLogsZipUseCase {
    suspend operator fun invoke(context: Context): Uri
}
