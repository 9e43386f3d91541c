package com.torrotra.android.framework;

/**
 * A SQL failure of an {@link ISQLiteDatabase}, whatever library raised it.
 */
public class SymphonySQLException extends RuntimeException {

    public SymphonySQLException(Throwable cause) {
        super(cause);
    }
}
