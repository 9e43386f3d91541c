// Stand-in for the maker's client crypto library (not served): exception of the same name.
package com.gs.ti.wpt.lc.security.exceptions;

public class InvalidDataException extends Exception {

    public InvalidDataException(String message) {
        super(message);
    }

    public InvalidDataException(String message, Throwable cause) {
        super(message, cause);
    }
}
