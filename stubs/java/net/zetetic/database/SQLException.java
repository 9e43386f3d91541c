// Stand-in for SQLCipher's net.zetetic.database.SQLException (the native library can't load on this JVM).
package net.zetetic.database;

public class SQLException extends RuntimeException {
    public SQLException(String message) {
        super(message);
    }

    public SQLException(String message, Throwable cause) {
        super(message, cause);
    }
}
