/*
 * Defines a table holding client certificates as text in a single column that is also the primary
 * key, so it cannot hold two identical certificate rows.
 */
package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.modules.logging.Log;

public class ClientCertificateTable {
    public static final String TABLE_NAME = "clientCertificate";

    public static final String COL_CERT = "cert";

    private ClientCertificateTable() {
        // utility class
    }

    public static void createTable(@NonNull ISQLiteDatabase db) {
        Log.d("Create database table %s", TABLE_NAME);
        // IF NOT EXISTS makes repeat calls harmless, and with no upgrade step a change to this
        // column definition would reach only new databases.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
                   + COL_CERT + " VARCHAR(4000) primary key)");

        // No upgrade for this table
    }
}
