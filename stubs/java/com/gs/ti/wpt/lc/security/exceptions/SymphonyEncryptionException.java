// Stand-in for the maker's client crypto library (not served): exception of the same name.
package com.gs.ti.wpt.lc.security.exceptions;

public class SymphonyEncryptionException extends Exception {

    public SymphonyEncryptionException(String message) {
        super(message);
    }

    public SymphonyEncryptionException(String message, Throwable cause) {
        super(message, cause);
    }
}
