/*
 * Plain holder pairing a stream id and rotation id with a key string.
 */
package com.torrotra.android.core.api.converterObjects;

public class ContentKey {

    public String streamId;

    public long rotationId;

    public String unwrappedKey;

}
