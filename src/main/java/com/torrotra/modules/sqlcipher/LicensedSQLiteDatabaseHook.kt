package com.torrotra.modules.sqlcipher

import android.os.CancellationSignal
import net.zetetic.database.sqlcipher.SQLiteConnection
import net.zetetic.database.sqlcipher.SQLiteDatabaseHook

abstract class LicensedSQLiteDatabaseHook : SQLiteDatabaseHook {

    override fun preKey(database: SQLiteConnection) {
        database.executeForString(
            "PRAGMA cipher_license = '" +
                "<SQLCIPHER_LICENSE_KEY>" +
                "';", arrayOf(), CancellationSignal()
        )
        preKeyLicensed(database)
    }

    abstract fun preKeyLicensed(database: SQLiteConnection)
}
