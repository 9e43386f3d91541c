package com.torrotra.android;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.database.sqlite.SQLiteOpenHelperBase;
import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.android.utils.DatabaseUtils;
import com.torrotra.android.utils.UserSettingsUtils;
import com.torrotra.modules.logging.Log;

/**
 * The app's Application between {@link BaseApp} and the concrete one: it owns the legacy encrypted
 * database.
 */
public abstract class App extends BaseApp {

    @Override
    protected void onLoggedIn() {
        checkDBStatusAndInitializeItIfNeeded();
    }

    /**
     * The sign-out let go of the legacy database: it is opened again before the login screen.
     */
    @Override
    public void initAppAfterSignOut() {
        super.initAppAfterSignOut();
        checkDBStatusAndInitializeItIfNeeded();
    }

    /**
     * Opens the legacy encrypted database when it is not open yet, and hands it to the
     * {@link DataServer}: the sign-in already writes to it.
     */
    public synchronized void checkDBStatusAndInitializeItIfNeeded() {
        DataServer dataServer = getDependenciesContainer().getDataServer();
        if (dataServer.isDbOpen()) {
            return;
        }
        ISQLiteDatabase database = DatabaseUtils.openDatabase(this, UserSettingsUtils.getDBKey(),
                SQLiteOpenHelperBase.DB_VERSION_47);
        if (database == null) {
            Log.e("Could not open the local database");
            return;
        }
        dataServer.setDatabase(database);
    }
}
