package com.torrotra.modules.database.migration

import android.database.sqlite.SQLiteConstraintException
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.junit.Assert.assertEquals
import com.torrotra.android.host.HostRule
import com.torrotra.android.host.HostRunner
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith


@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MigrationFrom60To61Test {

    @get:Rule
    val host = HostRule()

    private fun openAtVersion60(): SupportSQLiteDatabase =
        FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(RuntimeEnvironment.getApplication())
                .name(null)
                .callback(object : SupportSQLiteOpenHelper.Callback(60) {
                    override fun onCreate(db: SupportSQLiteDatabase) = Unit
                    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
                })
                .build()
        ).writableDatabase

    @Test
    fun createsThePublicContentKeyTableKeyedByRotationIdAndCanRunTwice() {
        val db = openAtVersion60()

        MigrationFrom60To61().migrate(db)
        MigrationFrom60To61().migrate(db)
        db.execSQL(
            "INSERT INTO public_content_key(public_content_key_rotation_id, public_content_key_last_update_datetime) VALUES (?, ?)",
            arrayOf<Any>(7, "2026-01-01T00:00:00Z")
        )

        db.query("SELECT public_content_key_rotation_id FROM public_content_key").use {
            assertEquals(1, it.count)
        }
        assertEquals(
            SQLiteConstraintException::class.java,
            runCatching {
                db.execSQL(
                    "INSERT INTO public_content_key(public_content_key_rotation_id, public_content_key_last_update_datetime) VALUES (?, ?)",
                    arrayOf<Any>(7, "2026-01-02T00:00:00Z")
                )
            }.exceptionOrNull()?.javaClass
        )
    }
}
