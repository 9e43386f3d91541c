package com.torrotra.android.core.api.coreObjects.enums;

import androidx.annotation.NonNull;

/**
 * Top-level media types, as the prefix of their mime types.
 */
public enum MediaType {
  IMAGE("image/"),
  VIDEO("video/");

  @NonNull
  private final String mValue;

  MediaType(@NonNull String value) {
    this.mValue = value;
  }

  @NonNull
  public String getValue() {
    return mValue;
  }
}
