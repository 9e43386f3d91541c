// Stand-in for SQLCipher's SQLiteException: thrown where the host's SQLite fails.
package net.zetetic.database.sqlcipher;

import net.zetetic.database.SQLException;

public class SQLiteException extends SQLException {
    public SQLiteException(String message, Throwable cause) {
        super(message, cause);
    }
}
