/*
 * Parses a remote user id as a long, masks and shifts out its pod field, and reports whether that
 * pod is one of four fixed constants. Ids that cannot be parsed are logged and treated as 0, so
 * they yield false.
 */
package com.torrotra.modules.usecase

import androidx.annotation.VisibleForTesting
import com.torrotra.modules.logging.Log
import com.torrotra.modules.usecase.di.TraceableUseCase

internal class IsFederationContactUseCaseImpl : IsFederationContactUseCase, TraceableUseCase {
    override suspend operator fun invoke(userRemoteId: String) =
            isFederationContact(extractPodId(userRemoteId))

    companion object {
        private const val DEV_POD: Int = 196
        private const val QA_POD: Int = 327
        private const val UAT_POD: Int = 5158
        private const val PROD_POD: Int = 1502
        private const val USER_ID_POD_SHIFT = 36
        // the pod id sits in bits 36..62 of the numeric user id
        private const val USER_ID_POD_MASK = 0x7FFFFFF000000000

        // For example, "13469017440256" (196 shifted left by 36) yields pod 196. The mask clears
        // the sign bit, so the right shift never brings in ones for negative ids.
        @VisibleForTesting
        fun extractPodId(userRemoteId: String) = try {
            userRemoteId.toLong()
        } catch (nfe: NumberFormatException) {
            Log.w(nfe, "Error while parsing '%s' to long.", userRemoteId)
            0L
        }.and(USER_ID_POD_MASK)
                .shr(USER_ID_POD_SHIFT)
                .toInt()

        private fun isFederationContact(podId: Int) = when (podId) {
            DEV_POD, QA_POD, UAT_POD, PROD_POD -> true
            else -> false
        }
    }
}
