/*
 * Supplies fallback login data for the activity. createSimpleLoginData ignores the intent and
 * returns a newly constructed SimpleLoginData.
 */
package com.torrotra.android.login.traditionallogin;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.torrotra.android.login.model.SimpleLoginData;

/***********************
 * Utility class for Login.
 ***********************/

final class TraditionalLoginUtils {
  /**
   * The private constructor keeps this static-only helper from being instantiated.
   */
  private TraditionalLoginUtils() {
  }

  @NonNull
  public static SimpleLoginData createSimpleLoginData(@NonNull Intent intent) {
    return new SimpleLoginData();
  }
}
