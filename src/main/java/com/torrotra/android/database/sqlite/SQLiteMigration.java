package com.torrotra.android.database.sqlite;

import androidx.annotation.NonNull;

import com.torrotra.android.framework.ISQLiteDatabase;

import rx.Completable;

/**
 * One schema step of the legacy database: the changes that produce {@link #getVersion()}.
 */
public abstract class SQLiteMigration {

    private final int version;

    protected SQLiteMigration(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }

    public abstract void migrate(@NonNull ISQLiteDatabase database, int version);

    /**
     * The step as a Completable that runs {@link #migrate} on subscription, so it can be retried.
     */
    @NonNull
    public Completable execute(@NonNull ISQLiteDatabase database) {
        return Completable.fromAction(() -> migrate(database, version));
    }
}
