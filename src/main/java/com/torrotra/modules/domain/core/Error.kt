/*
 * Error value whose message and code map to Room columns; it can log itself, and a Tried holding
 * an Error can be logged too.
 */
package com.torrotra.modules.domain.core

import androidx.room.ColumnInfo
import com.torrotra.modules.logging.Log

data class Error(
    @ColumnInfo(name = "message")
    val message: String,
    @ColumnInfo(name = "code")
    val code: ErrorCode
) {
    /**
     * Logs the message and code with a new TriedException, then returns this same Error so the
     * call can sit inside an expression.
     */
    fun log(): Error {
        Log.e(TriedException(), "$message (Error code: $code)")
        return this
    }

    companion object {
        // Logs the error, if any, and passes the result on unchanged
        fun <V : Any?> Tried<V, Error>.logError(): Tried<V, Error> = with(Tried) {
            this@logError.apply {
                log()
            }
        }
    }
}
