/*
 * Builds a Room database of the requested class on the given SQLite open-helper factory, using the
 * application context rather than the caller's. Explicit migrations are registered when supplied.
 * When no migration path exists, tables are dropped and recreated, and Callback logs each such
 * reset as an error.
 */
package com.torrotra.modules.database.core

import android.content.Context

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

import com.torrotra.modules.logging.Log

import kotlin.reflect.KClass

/**
 * Database builder that initialize database instance.
 *
 */
object DatabaseBuilder {

    @Suppress("LongParameterList")
    suspend fun <T : RoomDatabase> buildDatabase(
        context: Context,
        factory: SupportSQLiteOpenHelper.Factory,
        klass: KClass<T>,
        databaseName: String,
        databaseVersion: Int,
        migrations: Array<Migration> = emptyArray()
    ): T =
        Room.databaseBuilder(context.applicationContext, klass.java, databaseName).apply {
            openHelperFactory(factory)
            // If no migration path leads from the stored version, Room drops and recreates all
            // tables instead of failing, so the stored data is lost.
            fallbackToDestructiveMigration()
            addCallback(Callback(databaseName, databaseVersion))
            if (migrations.isNotEmpty()) {
                // Room applies these when they chain from the stored version to the target, for
                // example 3→4 and 4→5; it falls back to the destructive path only otherwise.
                addMigrations(*migrations)
            }
        }.build()

    /**
     * Callback that logs destructive migrations of the database.
     */
    class Callback(private val databaseName: String, private val databaseVersion: Int) : RoomDatabase.Callback() {

        override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
            // The exception is never thrown; it only carries a stack trace into the error log.
            Log.e(DestructiveMigrationException(), "Destructive migration for database '$databaseName' from version ${db.version} to $databaseVersion")
        }
    }

    /**
     * Destructive migration exception.
     *
     * See [RoomDatabase.Builder.fallbackToDestructiveMigration].
     */
    class DestructiveMigrationException : Exception()
}
