// Stand-in for the maker's client crypto library (not served): exception of the same name.
package com.gs.ti.wpt.lc.security.exceptions;

public class CiphertextTransportVersionException extends Exception {

    public CiphertextTransportVersionException(String message) {
        super(message);
    }
}
