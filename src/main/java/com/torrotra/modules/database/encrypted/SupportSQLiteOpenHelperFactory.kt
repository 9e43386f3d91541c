package com.torrotra.modules.database.encrypted

import android.os.CancellationSignal
import android.util.Base64

import androidx.sqlite.db.SupportSQLiteOpenHelper

import com.torrotra.modules.logging.Log
import com.torrotra.modules.shared.preferences.encrypted.CloseableWrapper
import com.torrotra.modules.shared.preferences.encrypted.SharedPreferencesEncrypted
import com.torrotra.modules.sqlcipher.LicensedSQLiteDatabaseHook

import kotlinx.coroutines.runBlocking

import net.zetetic.database.sqlcipher.SQLiteConnection
import net.zetetic.database.sqlcipher.SQLiteException
import net.zetetic.database.sqlcipher.SupportHelper

import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.Charset

/**
 * Creates the needed [SupportSQLiteOpenHelper] to work via SQLCipher. The passphrase used for it is
 * stored in a secure way as seen in [SharedPreferencesEncrypted].
 */
class SupportSQLiteOpenHelperFactory(private val sharedPreferenceKey: String) : SupportSQLiteOpenHelper.Factory {

    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        // Blocks the calling thread until the key is read. The passphrase is computed once here
        // and reused by every helper the factory below creates, including the retry after
        // deletion.
        val passphrase = runBlocking {
            SharedPreferencesEncrypted.useSecureKey(sharedPreferenceKey) { secret -> secret.toPassphrase() }
        }

        val factory = SupportSQLiteOpenHelper.Factory { sqlConfiguration ->
            SupportHelper(sqlConfiguration, passphrase, object : LicensedSQLiteDatabaseHook() {
                override fun preKeyLicensed(database: SQLiteConnection) = Unit
                override fun postKey(database: SQLiteConnection) {
                    // Runs once the key is set, on each connection this hook is applied to.
                    database.execute("PRAGMA cipher_memory_security = OFF;", emptyArray(), CancellationSignal())
                }
            }, true)
        }

        return SafeSupportSQLiteOpenHelper(configuration, factory)
    }

    /**
     * Wraps an [SupportSQLiteOpenHelper] and deletes the current underlying database in case it could not be opened
     * or used.
     */
    class SafeSupportSQLiteOpenHelper(
        configuration: SupportSQLiteOpenHelper.Configuration,
        supportFactory: SupportSQLiteOpenHelper.Factory
    ) : SupportSQLiteOpenHelper {

        /**
         * Opening is deferred to first use. A database that fails to open with an SQLiteException
         * is deleted and recreated empty, so its data is lost. The retry is not checked, so its
         * errors propagate.
         */
        private val lazySupportSQLiteOpenHelper by lazy {
            supportFactory.create(configuration).let { supportSQLiteOpenHelper ->
                try {
                    // try to use and check if it works, otherwise delete the database and try again
                    supportSQLiteOpenHelper.writableDatabase
                    supportSQLiteOpenHelper
                } catch (e: SQLiteException) {
                    Log.e(e, "Opening or using the existing database was not possible")

                    // Removes the file so the second create starts from an empty database.
                    configuration.context.deleteDatabase(configuration.name)

                    supportFactory.create(configuration)
                }
            }
        }

        override val databaseName get() = lazySupportSQLiteOpenHelper.databaseName

        override val readableDatabase get() = lazySupportSQLiteOpenHelper.readableDatabase

        override val writableDatabase get() = lazySupportSQLiteOpenHelper.writableDatabase

        override fun setWriteAheadLoggingEnabled(enabled: Boolean) {
            lazySupportSQLiteOpenHelper.setWriteAheadLoggingEnabled(enabled)
        }

        /**
         * Like every override here, this first forces the lazy open, even if the helper was never
         * used.
         */
        override fun close() = lazySupportSQLiteOpenHelper.close()
    }

    companion object {

        /**
         * Creates a new passphrase which is Base64 encoded and can be converted to a [String] via UTF-8 without any
         * issues.
         */
        fun ByteArray.toPassphrase(): ByteArray =
            CloseableWrapper(Base64.encode(this, Base64.NO_WRAP)).use { encoded ->
                CloseableWrapper(encoded.mapTo(mutableListOf(), Byte::toChar)).use { chars ->
                    CloseableWrapper(chars.toCharArray()).use { charArray ->
                        charArray.getBytes()
                    }
                }
            }

        private fun CharArray.getBytes(): ByteArray {
            val charBuffer = CharBuffer.wrap(this)
            val byteBuffer: ByteBuffer = Charset.forName("UTF-8").encode(charBuffer)

            // Copies only up to limit, because the buffer's backing array may be longer than the
            // encoded bytes.
            return ByteArray(byteBuffer.limit()).also(byteBuffer::get)
        }
    }
}
