// Stand-in for the maker's client crypto library (not served): exception of the same name.
package com.gs.ti.wpt.lc.security.exceptions;

public class SymphonyIncorrectKeyException extends Exception {

    public SymphonyIncorrectKeyException(String message) {
        super(message);
    }

    public SymphonyIncorrectKeyException(String message, Throwable cause) {
        super(message, cause);
    }
}
