/*
 * Base for settings handlers that need a pod entitlement provider. It stores the provider once so
 * subclasses can read it, for example in biometric visibility checks.
 */
package com.torrotra.android.settings.sections;

import androidx.annotation.NonNull;

import com.torrotra.modules.entitlement.provider.PodEntitlementProvider;

public abstract class PodEntitlementProviderSettingsHandler implements ISettingsHandler {
  @NonNull
  protected final PodEntitlementProvider podEntitlementProvider;

  public PodEntitlementProviderSettingsHandler(@NonNull PodEntitlementProvider podEntitlementProvider) {
    this.podEntitlementProvider = podEntitlementProvider;
  }
}
