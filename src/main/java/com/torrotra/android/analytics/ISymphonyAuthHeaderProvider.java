package com.torrotra.android.analytics;

import androidx.annotation.Nullable;

import java.util.Map;

/**
 * Supplies the authentication headers sent with each analytics request.
 */
public interface ISymphonyAuthHeaderProvider {
  /**
   * @return the headers by name, or null when there is no authenticated session
   */
  @Nullable
  Map<String, String> getHeaders();
}
