package com.torrotra.modules.database.core

import android.content.Context

/**
 * Base database interface which contains common used methods in specific databases
 * that extend database library.
 *
 */
interface Database {

    /**
     * Responsible for deleting all data from all tables in the database.
     *
     * @param context Android application context
     * @see BaseDatabase.clear
     */
    suspend fun clear(context: Context)

}
