// Stand-in for the maker's client crypto library (not served): a parsed ciphertext transport.
package com.gs.ti.wpt.lc.security.clientsdk.transport;

import com.gs.ti.wpt.lc.security.exceptions.CiphertextTransportIsEmptyException;
import com.gs.ti.wpt.lc.security.exceptions.CiphertextTransportVersionException;
import com.gs.ti.wpt.lc.security.exceptions.InvalidDataException;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Big-endian layout of a version 2 transport: version (1), pod id (4), rotation id (8), IV (16),
 * authentication data (16), AES-GCM ciphertext (the rest), tag (16).
 */
public final class CiphertextTransport {

    public static final byte VERSION = 2;
    public static final int IV_LENGTH = 16;
    public static final int AAD_LENGTH = 16;
    public static final int TAG_LENGTH = 16;
    private static final int HEADER_LENGTH = 1 + 4 + 8 + IV_LENGTH + AAD_LENGTH;

    private final int podId;
    private final long rotationId;
    private final byte[] initialVector;
    private final byte[] authenticationData;
    private final byte[] ciphertext;
    private final byte[] tag;

    public CiphertextTransport(int podId, long rotationId, byte[] initialVector, byte[] authenticationData,
                               byte[] ciphertext, byte[] tag) {
        this.podId = podId;
        this.rotationId = rotationId;
        this.initialVector = initialVector;
        this.authenticationData = authenticationData;
        this.ciphertext = ciphertext;
        this.tag = tag;
    }

    static CiphertextTransport parse(byte[] data)
            throws CiphertextTransportIsEmptyException, CiphertextTransportVersionException, InvalidDataException {
        if (data == null || data.length == 0) {
            throw new CiphertextTransportIsEmptyException("Ciphertext transport is empty");
        }
        if (data[0] != VERSION) {
            throw new CiphertextTransportVersionException("Unsupported ciphertext transport version " + data[0]);
        }
        if (data.length < HEADER_LENGTH + TAG_LENGTH) {
            throw new InvalidDataException("Ciphertext transport too short: " + data.length + " bytes");
        }
        ByteBuffer buffer = ByteBuffer.wrap(data, 1, HEADER_LENGTH - 1);
        int podId = buffer.getInt();
        long rotationId = buffer.getLong();
        int index = HEADER_LENGTH - IV_LENGTH - AAD_LENGTH;
        return new CiphertextTransport(
                podId,
                rotationId,
                Arrays.copyOfRange(data, index, index + IV_LENGTH),
                Arrays.copyOfRange(data, index + IV_LENGTH, HEADER_LENGTH),
                Arrays.copyOfRange(data, HEADER_LENGTH, data.length - TAG_LENGTH),
                Arrays.copyOfRange(data, data.length - TAG_LENGTH, data.length));
    }

    public byte[] toBytes() {
        return ByteBuffer.allocate(HEADER_LENGTH + ciphertext.length + TAG_LENGTH)
                .put(VERSION)
                .putInt(podId)
                .putLong(rotationId)
                .put(initialVector)
                .put(authenticationData)
                .put(ciphertext)
                .put(tag)
                .array();
    }

    public int getPodId() {
        return podId;
    }

    public long getRotationId() {
        return rotationId;
    }

    public byte[] getInitialVector() {
        return initialVector;
    }

    public byte[] getAuthenticationData() {
        return authenticationData;
    }

    public byte[] getCiphertext() {
        return ciphertext;
    }

    public byte[] getTag() {
        return tag;
    }
}
