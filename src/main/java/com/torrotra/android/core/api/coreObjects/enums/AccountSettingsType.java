/*
 * Two account-level email notification settings, each mapped to the key the server uses for it,
 * and both default to enabled.
 */
package com.torrotra.android.core.api.coreObjects.enums;

public enum AccountSettingsType implements ISettingsType {
  MENTION("notifyMentionsViaEmail"),
  IM("notifyIMsViaEmail");

  private final String mServerKey;

  AccountSettingsType(String serverKey) {
    this.mServerKey = serverKey;
  }

  @Override
  public boolean getDefaultValue() {
    return true;
  }

  @Override
  public String getServerKey() {
    return mServerKey;
  }
}
