// Stand-in for the maker's client crypto library (not served): reads ciphertext transports.
package com.gs.ti.wpt.lc.security.clientsdk.transport;

import com.gs.ti.wpt.lc.security.Base64;
import com.gs.ti.wpt.lc.security.exceptions.CiphertextTransportIsEmptyException;
import com.gs.ti.wpt.lc.security.exceptions.CiphertextTransportVersionException;
import com.gs.ti.wpt.lc.security.exceptions.InvalidDataException;

public final class CiphertextFactory {

    private CiphertextFactory() {
    }

    public static CiphertextTransport getTransport(byte[] transport)
            throws CiphertextTransportIsEmptyException, CiphertextTransportVersionException, InvalidDataException {
        return CiphertextTransport.parse(transport);
    }

    /**
     * The text form is the Base64 of the transport bytes.
     */
    public static CiphertextTransport getTransport(String transport)
            throws CiphertextTransportIsEmptyException, CiphertextTransportVersionException, InvalidDataException {
        if (transport == null || transport.isEmpty()) {
            throw new CiphertextTransportIsEmptyException("Ciphertext transport is empty");
        }
        try {
            return CiphertextTransport.parse(Base64.decodeBase64(transport));
        } catch (IllegalArgumentException e) {
            throw new InvalidDataException("Ciphertext transport is not Base64", e);
        }
    }
}
