/*
 * Contract for producing a Uri to log text of a requested size.
 */
package com.torrotra.modules.usecase

import android.content.Context
import android.net.Uri

interface GetLogsTextUseCase {
    suspend operator fun invoke(
        context: Context,
        sizeInBytes: Int
    ): Uri
}
