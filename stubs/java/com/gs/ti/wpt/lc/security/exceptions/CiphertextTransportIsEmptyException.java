// Stand-in for the maker's client crypto library (not served): exception of the same name.
package com.gs.ti.wpt.lc.security.exceptions;

public class CiphertextTransportIsEmptyException extends Exception {

    public CiphertextTransportIsEmptyException(String message) {
        super(message);
    }
}
