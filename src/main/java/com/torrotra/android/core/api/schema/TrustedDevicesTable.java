/*
 * Names the columns of the SQLite trustedDevices table and creates it; the class is a static
 * holder with a private constructor and no upgrade step.
 */
package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.modules.logging.Log;

public class TrustedDevicesTable {

    public static final String TABLE_NAME = "trustedDevices";

    public static final String COL_VALUE = "value";

    public static final String COL_DESCRIPTION = "description";

    public static final String COL_ENABLED = "enabled";

    public static final String COL_SKIP_TRUSTED_DEVICES = "skipTrustedDevices";

    public static final String COL_VERIFIED = "verified";

    public static final String COL_TYPE = "type";

    private TrustedDevicesTable() {
        // prevent initialization
    }

    public static void createTable(@NonNull ISQLiteDatabase db) {
        Log.d("Create database table %s", TABLE_NAME);
        // value is the primary key, so each device value has one row; enabled, skipTrustedDevices,
        // verified and type are int columns, and IF NOT EXISTS makes a repeat call do nothing.
        db.execSQL("CREATE TABLE IF NOT EXISTS trustedDevices(" +
                COL_VALUE + " VARCHAR(100) PRIMARY KEY, " +
                COL_DESCRIPTION + " VARCHAR(100), " +
                COL_ENABLED + " int, " +
                COL_SKIP_TRUSTED_DEVICES + " int, " +
                COL_VERIFIED + " int, " +
                COL_TYPE + " int)");
    }
}
