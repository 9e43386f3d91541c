// Stand-in for SQLCipher's SQLiteDatabaseHook: called on each connection before and after keying.
package net.zetetic.database.sqlcipher;

public interface SQLiteDatabaseHook {
    void preKey(SQLiteConnection connection);

    void postKey(SQLiteConnection connection);
}
