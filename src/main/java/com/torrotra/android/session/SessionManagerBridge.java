package com.torrotra.android.session;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.modules.session.domain.AuthenticationType;

import rx.Completable;
import rx.Single;

/**
 * Temporary interface used to bridge the session manager and PR1 classes.
 */
@Deprecated
public interface SessionManagerBridge {

  /**
   * Get a new {@link PodInformationEditor}.
   */
  @NonNull
  PodInformationEditor editPodInformation();

  /**
   * Get a new task that pre-caches the current session in background so that the session is still available offline.
   * Errors while pre-caching are logged and ignored.
   */
  @NonNull
  Completable preCache();

  /**
   * Get a new task that sets the current user id.
   */
  @NonNull
  Completable setCurrentUserId(@NonNull String userId);

  /**
   * Get a new task that sets the new analytics anonymous identifier.
   */
  @NonNull
  Completable setAnalyticsAnonymousId(@NonNull String analyticsAnonymousId);

  /**
   * Get a new task that sets the new key manager base URL.
   */
  @NonNull
  Completable setKeyManagerBaseUrl(@NonNull String keyManagerBaseUrl);

  /**
   * Get a new task that sets the new pod authentication credentials.
   */
  @NonNull
  Completable setPodAuthentication(@NonNull String sessionToken, @NonNull String keyToken);

  /**
   * Fetch the key manager authentication in background.
   *
   * @return A {@link Single} with a value of {@link Boolean#TRUE} if authentication is successful and {@link Boolean#FALSE} otherwise.
   */
  @NonNull
  Single<Boolean> fetchKeyManagerAuthentication();

  /**
   * Get a new task that sets the new trusted device token.
   */
  @NonNull
  Completable setTrustedDeviceToken(@NonNull String trustedDeviceToken);

  /**
   * Get a new task that invalidates the current session e.g. when logging out.
   */
  @NonNull
  Completable invalidate();

  /**
   * Retrieve the RTN device id.
   */
  @NonNull
  Single<String> getRealTimeNotificationDeviceId();

  /**
   * Retrieve the RTN token.
   */
  @NonNull
  Single<String> getRealTimeNotificationToken();

  /**
   * Editor of the current pod information. Changes are applied when committing the editor.
   */
  interface PodInformationEditor {

    /**
     * Set whether the current pod is a CEP pod.
     */
    @NonNull
    PodInformationEditor setCepPod(boolean cepPod);

    /**
     * Set the current user authentication type to {@link com.torrotra.modules.session.domain.AuthenticationType#SSO}.
     */
    @NonNull
    PodInformationEditor setAuthenticationTypeSso();

    /**
     * Set the current user authentication type to {@link com.torrotra.modules.session.domain.AuthenticationType#USERNAME_PASSWORD}.
     */
    @NonNull
    PodInformationEditor setAuthenticationTypeUsernamePassword();

    /**
     * Set the current user authentication type to the one specified.
     */
    @NonNull
    PodInformationEditor setAuthenticationType(@NonNull AuthenticationType authenticationType);

    /**
     * Set the current pod name.
     *
     * @param podName name of pod or null name to remove the existing one
     */
    @NonNull
    PodInformationEditor setPodName(@Nullable String podName);

    /**
     * Set the current pod base URL.
     *
     * @param podBaseUrl base URL of pod or null URL to remove the existing one
     */
    @NonNull
    PodInformationEditor setPodBaseUrl(@Nullable String podBaseUrl);

    /**
     * Get a new task that commits the changes.
     */
    @NonNull
    Completable commit();
  }
}
