/*
 * Supplies the pod base URI that analytics request paths are appended to.
 */
package com.torrotra.android.analytics;

import android.net.Uri;

import androidx.annotation.NonNull;

public interface ISymphonyUrlProvider {
  @NonNull
  Uri getPodBaseUri();
}
