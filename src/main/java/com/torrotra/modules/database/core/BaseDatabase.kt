package com.torrotra.modules.database.core

import android.content.Context

import androidx.room.RoomDatabase

import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.logging.Log

import kotlinx.coroutines.withContext

/**
 * Base Room database that clears all of its tables on the IO dispatcher.
 */
abstract class BaseDatabase(val databaseName: String) : RoomDatabase(), Database {

    override suspend fun clear(context: Context) {
        // Room rejects clearAllTables on the main thread, so it always runs on the IO dispatcher.
        withContext(Dispatchers.io) {
            clearAllTables()
        }
    }

    companion object {

        /**
         * Clears the database and logs any error instead of throwing it. Unlike [clear],
         * which lets exceptions reach callers that handle them.
         */
        @Deprecated(
            message = "This is only to prevent the old code from crashing as it does not handle exceptions.",
            replaceWith = ReplaceWith("clear()")
        )
        /**
         * Every Throwable from clear is caught and logged, so callers never see a failure.
         */
        suspend fun BaseDatabase.clearSafely(context: Context) {
            Log.i("Clear '${databaseName}' database")

            try {
                clear(context)

                // Logged only when clear returns without throwing.
                Log.i("Cleared '${databaseName}' database successfully")
            } catch (throwable: Throwable) {
                Log.e(throwable, "Error while clearing '${databaseName}' database")
            }
        }
    }
}
