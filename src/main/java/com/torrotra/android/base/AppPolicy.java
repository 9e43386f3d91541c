/*
 * Exposes enterprise app restrictions as IAppPolicy settings. The constructor decides whether the
 * app is managed, meaning a restrictions provider exists or an active admin is the device or
 * profile owner. It loads the restrictions Bundle right away only in the profile-managed case;
 * otherwise the Bundle is loaded when refreshAppPolicy is called. The inner Basic and Advanced
 * policies read the outer isManaged and configurations. Each keyed getter returns a fixed default
 * unless the app is managed and a Bundle is loaded. Bundle.getBoolean gives false for an absent
 * key, so a managed Bundle without a key turns off settings that default to true.
 */
package com.torrotra.android.base;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.RestrictionsManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.torrotra.android.R;
import com.torrotra.android.entitlement.EntitlementProviderBridge;
import com.torrotra.android.framework.IAppPolicy;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.modules.logging.Log;

import java.util.List;

public class AppPolicy implements IAppPolicy  {

  private static final String TAG = "AppPolicy";

  /**
   * Constant returned by policyVersion.
   */
  private static final String POLICY_VERSION = "1.0";

  /**
   * Keys read from the restrictions Bundle by podDomain and ssoServerUrl.
   */
  private static final String POD_DOMAIN = "pod_domain";
  private static final String SSO_URL = "sso_url";

  @NonNull
  private final Context context;
  /**
   * Set once in the constructor; every keyed getter requires it before reading configurations.
   */
  private final boolean isManaged;

  @NonNull
  private final AppPolicy.Basic basic = new AppPolicy.Basic();

  @NonNull
  private final AppPolicy.Advanced advanced = new AppPolicy.Advanced();


  @Nullable
  private Bundle configurations = null;

  public AppPolicy(@NonNull Context context) {
    this.context = context;

    //has enterprise capabilities
    boolean hasEnterprisePolicy = AppPolicy.hasRestrictionsProvider(context);
    Log.tag(TAG).d("Has restrictions provider: %b", hasEnterprisePolicy);

    //is the device/profile managed by a policy
    boolean disableSystemAuthentication = AppPolicy.isManagedByProfile(context);
    Log.tag(TAG).d("Is managed by profile: %b", disableSystemAuthentication);

    if (disableSystemAuthentication) {
      // A device that only has a restrictions provider counts as managed but has no configurations
      // yet, so its getters return defaults until refreshAppPolicy runs.
      configurations = AppPolicy.getRestrictions(context);
    }

    //either one of them
    isManaged = hasEnterprisePolicy || disableSystemAuthentication;
    Log.tag(TAG).d("Is managed: %b", isManaged);
  }

  @Override
  public boolean refreshAppPolicy(@Nullable Bundle allowedRestrictionKeys) {
    // all app restrictions are retrieved, whatever allowedRestrictionKeys holds
    configurations = getRestrictions(context);
    // Always reports success, even when getRestrictions returned null.
    return true;
  }

  @Nullable
  private static Bundle getRestrictions(@NonNull Context context) {
    RestrictionsManager manager = (RestrictionsManager)context.getSystemService(Context.RESTRICTIONS_SERVICE);
    // Null when the restrictions service is unavailable; callers treat null configurations as "use
    // defaults".
    return manager != null ? manager.getApplicationRestrictions() : null;
  }

  private static boolean hasRestrictionsProvider(@NonNull Context context) {
    RestrictionsManager manager = (RestrictionsManager)context.getSystemService(Context.RESTRICTIONS_SERVICE);
    return manager != null && manager.hasRestrictionsProvider();
  }

  @VisibleForTesting
  public static boolean isManagedByProfile(@NonNull Context context) {
    DevicePolicyManager policyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
    if (policyManager == null) { // Shouldn't happen
      return false;
    }

    List<ComponentName> admins = policyManager.getActiveAdmins();

    // check for both DeviceOwner and Profile Owner
    if (CollectionUtils.isNotEmpty(admins)) {
      for (ComponentName admin : admins) {
        String adminPackageName = admin.getPackageName();
        // A single admin whose package is the profile owner or the device owner is enough; other
        // admins are skipped, and an empty list means not managed.
        if (policyManager.isProfileOwnerApp(adminPackageName) || policyManager.isDeviceOwnerApp(adminPackageName)) {
          return true;
        }
      }
    }

    return false;
  }

  @Nullable
  @Override
  public String ssoServerUrl() {
    if (isManaged && configurations != null) {
      // Bundle.getString returns null when the key is absent, the same result as when the app is
      // unmanaged.
      return configurations.getString(SSO_URL);
    }
    return null;
  }

  @Nullable
  @Override
  public String podDomain() {
    if (isManaged && configurations != null) {
      return configurations.getString(POD_DOMAIN);
    }
    return null;
  }

  @Override
  public String nameOfRetrievePasswordButton() {
    // Not controlled by restrictions; always the localized string resource.
    return context.getString(R.string.str_act_login_reset_password);
  }

  @NonNull
  @Override
  public IAppPolicy.Advanced advancedAllows() {
    return advanced;
  }

  @NonNull
  @Override
  public IAppPolicy.Basic basicAllows() {
    return basic;
  }

  @NonNull
  @Override
  public String policyVersion() {
    return POLICY_VERSION;
  }


  /** Basic Policy, all controls in profiles page **/
  public class Basic implements IAppPolicy.Basic  {
    /**
     * Restriction keys for the Basic settings, each read by exactly one getter below.
     */
    private static final String ENABLE_ADDRESSBOOK = "enable_addressbook";
    private static final String ENABLE_COPY = "enable_copy";
    private static final String ENABLE_PHOTOPICKER = "enable_photopicker";
    private static final String ENABLE_WEBVIEW = "enable_webview";
    private static final String ENFORCE_PIN = "enforce_pin";
    private static final String DISABLE_PIN = "disable_pin";
    private static final String DISABLE_SSO = "disable_sso";
    private static final String ENABLE_FEEDBACK = "enable_feedback";
    private static final String ENABLE_SENDING_EMOJIS = "enable_sending_emojis";
    private static final String ENABLE_OPENING_EMAIL_ADDRESS = "enable_opening_email_address";
    private static final String DISABLE_ACCESS_TO_PHOTO_GALLERY = "disable_access_to_photo_gallery";
    private static final String ENFORCE_OPEN_MEDIA_AND_PDF = "enforce_open_media_and_pdf";

    /**
     * Private so that only the enclosing AppPolicy creates it, because each instance reads that
     * instance's state.
     */
    private Basic() {}

    @Override
    public boolean addressBook() {
      if (isManaged && configurations != null) {
        // On a managed device with a loaded Bundle, a missing key returns false, so the address
        // book is then disabled even though the unmanaged default is true.
        return configurations.getBoolean(ENABLE_ADDRESSBOOK);
      }
      return true;
    }

    @Override
    public boolean copy() {
      if (isManaged && configurations != null) {
        return configurations.getBoolean(ENABLE_COPY);
      }
      return true;
    }

    @Override
    public boolean photoPicker() {
      if (isManaged && configurations != null) {
        return configurations.getBoolean(ENABLE_PHOTOPICKER);
      }

      return true;
    }

    @Override
    public boolean webView() {
      if (isManaged && configurations != null) {
        return configurations.getBoolean(ENABLE_WEBVIEW);
      }

      return true;
    }

    @Override
    public boolean allowScreenshot() {
      // Taken from the pod entitlement regardless of whether the app is managed.
      return EntitlementProviderBridge.getPodEntitlement().getHasTakeScreenshotEnabled();
    }

    @Override
    public boolean enforceOpenMediaAndPdf() {
      if (isManaged && configurations != null) {
        return configurations.getBoolean(ENFORCE_OPEN_MEDIA_AND_PDF);
      }
      return false;
    }

    @Override
    public boolean disableBiometricAuthentication() {
      if (isManaged && configurations != null) {
        // disableBiometricAuthentication is driven by the DISABLE_PIN key, and
        // enforceBiometricAuthentication by ENFORCE_PIN.
        return configurations.getBoolean(DISABLE_PIN);
      }
      return false;
    }

    @Override
    public boolean enforceBiometricAuthentication() {
      if (isManaged && configurations != null) {
        return configurations.getBoolean(ENFORCE_PIN);
      }
      return false;
    }

    @Override
    public boolean allowOpenSecuredExternalApplication() {
      // Always false, whatever the restrictions hold.
      return false;
    }

    @Override
    public boolean disableSSO() {
      if (isManaged && configurations != null) {
        return configurations.getBoolean(DISABLE_SSO);
      }
      return false;
    }

    @Override
    public boolean disableFeedback() {
      if (isManaged && configurations != null) {
        // Inverted: enable_feedback false or absent gives disableFeedback true; enable_feedback
        // true gives false.
        return !configurations.getBoolean(ENABLE_FEEDBACK);
      }
      return false;
    }

    @Override
    public boolean sharing() {
      // Always false, whatever the restrictions hold.
      return false;
    }

    @Override
    public boolean enableSendingEmojis() {
       if (isManaged && configurations != null) {
         return configurations.getBoolean(ENABLE_SENDING_EMOJIS);
       }
       return true;
    }

    @Override
    public boolean enableOpeningEmailAddress() {
      if (isManaged && configurations != null) {
        return configurations.getBoolean(ENABLE_OPENING_EMAIL_ADDRESS);
      }
      return true;
    }

    @Override
    public boolean isUploadDirectlyFromCameraOnly() {
      if (isManaged && configurations != null) {
        // A true DISABLE_ACCESS_TO_PHOTO_GALLERY value means uploads are limited to the camera.
        return configurations.getBoolean(DISABLE_ACCESS_TO_PHOTO_GALLERY);
      }
      return false;
    }
  }

  /** Advanced Policy, all controls in advanced settings **/
  public class Advanced implements IAppPolicy.Advanced {
    /**
     * Restriction keys for the Advanced settings; refresh_token_period may be stored as either a
     * double or an int.
     */
    private static final String ENABLE_CRASH_REPORTING = "enable_crash_reporting";
    private static final String ENABLE_NETWORK_DEBUGGING = "enable_network_debugging";
    private static final String ENABLE_ANALYTICS = "enable_analytics";
    private static final String REFRESH_TOKEN_PERIOD = "refresh_token_period";

    /**
     * Private so that only the enclosing AppPolicy creates it.
     */
    private Advanced() {}

    @Override
    public boolean crashReporting() {
      if (isManaged && configurations != null) {
        return configurations.getBoolean(ENABLE_CRASH_REPORTING);

      }
      return true;
    }

    @Override
    public boolean networkDebugging() {
      if (isManaged && configurations != null) {
        return configurations.getBoolean(ENABLE_NETWORK_DEBUGGING);
      }
      return true;
    }

    @Override
    public boolean analytics() {
      if (isManaged && configurations != null) {
        return configurations.getBoolean(ENABLE_ANALYTICS);
      }
      // Analytics stays off unless a managed Bundle sets it to true.
      return false;
    }

    @Override
    public double refreshTokenPeriod() {
      if (isManaged && configurations != null) {
        // -1 marks "not found". A stored double 12.5 returns 12.5. A stored int 30 makes getDouble
        // return -1, so getInt supplies 30, returned as 30.0. An absent key returns -1 from both
        // reads.
        double result = configurations.getDouble(REFRESH_TOKEN_PERIOD, -1);
        if (result == -1) {
          // an int value is not returned by getDouble,
          // so try and fetch it as an Integer
          result = configurations.getInt(REFRESH_TOKEN_PERIOD, -1);
        }
        return result;
      }
      // Unmanaged, or no Bundle loaded: -1.
      return -1;
    }
  }
}
