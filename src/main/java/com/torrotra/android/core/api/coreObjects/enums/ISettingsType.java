package com.torrotra.android.core.api.coreObjects.enums;

/**
 * A setting of the user: the key it is stored under on the server and its value when unset.
 */
public interface ISettingsType {

    boolean getDefaultValue();

    String getServerKey();
}
