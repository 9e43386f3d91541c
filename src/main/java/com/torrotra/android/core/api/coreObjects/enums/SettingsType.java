package com.torrotra.android.core.api.coreObjects.enums;

/**
 * The groups of user settings; each constant carries the server key of its group.
 */
public enum SettingsType {
  ACCOUNT("account"),
  MOBILE("mobile");

  private final String mServerKey;

  SettingsType(String serverKey) {
    this.mServerKey = serverKey;
  }

  public String getServerKey() {
    return mServerKey;
  }
}
