/*
 * Adapts the callback-style session API to RxJava 1. Each operation wraps a SessionManager call,
 * or a call on a manager taken from the dependencies, that takes a continuation inside
 * rxCompletable or rxSingle, and most add subscribeOn the IO scheduler. Operations that change the
 * pod name, the user id or the session state chain refreshRemoteLoggingInfo, which reads the
 * stored pod name and user id back and pushes them to RemoteLogging. Invalidation also resets
 * analytics and stores the fresh anonymous id. Pod information edits go through
 * PodInformationEditorImpl, which collects setters on a manager editor and applies them in commit.
 */
package com.torrotra.android.session;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.analytics.SymphonyAnalytics;
import com.torrotra.android.logging.RemoteLogging;
import com.torrotra.android.utils.rx.RxCompletableKt;
import com.torrotra.android.utils.rx.RxScheduler;
import com.torrotra.android.utils.rx.RxSingleKt;
import com.torrotra.modules.logging.Log;
import com.torrotra.modules.real.time.notification.producer.RealTimeNotificationProducer;
import com.torrotra.modules.session.domain.AnalyticsInformation;
import com.torrotra.modules.session.domain.AuthenticationType;
import com.torrotra.modules.session.domain.KeyManagerInformation;
import com.torrotra.modules.session.domain.PodAuthentication;
import com.torrotra.modules.session.domain.TrustedDeviceAuthentication;
import com.torrotra.modules.session.domain.UserInformation;
import com.torrotra.modules.session.manager.PodInformationManager;
import com.torrotra.modules.session.manager.SessionManager;
import com.torrotra.modules.session.manager.di.SessionManagerDependencies;
import com.torrotra.modules.time.DateTimeConverterKt;
import com.torrotra.modules.usecase.GetKeyManagerAuthenticationUseCase;

import java.util.Objects;

import rx.Completable;
import rx.Single;

/**
 * Temporary implementation used to bridge {@link SessionManager} and PR1 classes.
 */
@Deprecated
public class SessionManagerBridgeImpl implements SessionManagerBridge {

  @NonNull
  private final Context context;
  @NonNull
  private final SessionManagerDependencies sessionManagerDependencies;
  @NonNull
  private final SessionManager sessionManager;
  @NonNull
  private final GetKeyManagerAuthenticationUseCase getKeyManagerAuthenticationUseCase;

  /**
   * Constructor.
   */
  public SessionManagerBridgeImpl(@NonNull Context context,
                                  @NonNull SessionManagerDependencies sessionManagerDependencies,
                                  @NonNull GetKeyManagerAuthenticationUseCase getKeyManagerAuthenticationUseCase) {
    this.context = context;
    this.sessionManagerDependencies = sessionManagerDependencies;
    // The session manager is fetched once here and reused by preCache and invalidate; the setters
    // instead fetch their specific manager from sessionManagerDependencies on each call.
    this.sessionManager = sessionManagerDependencies.getSessionManager();
    this.getKeyManagerAuthenticationUseCase = getKeyManagerAuthenticationUseCase;
  }

  /**
   * A failed pre-cache is logged and swallowed, so the remote logging refresh still runs and
   * subscribers see completion rather than the pre-cache error.
   */
  @Override
  @NonNull
  public Completable preCache() {
    // Pre-cache errors are logged and ignored
    return RxCompletableKt.rxCompletable((ss, c) -> sessionManager.preCache(c))
            .onErrorResumeNext(t -> {
              Log.e(t, "Error while pre caching session.");
              return Completable.complete();
            })
            .andThen(refreshRemoteLoggingInfo())
            .subscribeOn(RxScheduler.getIoScheduler());
  }

  /**
   * Teardown runs in order: invalidate (errors logged and swallowed), then refresh remote logging
   * from the updated store, then reset analytics. A failure in the later steps is not caught and
   * reaches the subscriber.
   */
  @Override
  @NonNull
  public Completable invalidate() {
    // Invalidate errors are logged and ignored
    return RxCompletableKt.rxCompletable((ss, c) -> sessionManager.invalidate(c))
            .onErrorResumeNext(t -> {
              Log.e(t, "Error while invalidating session.");
              return Completable.complete();
            })
            .andThen(refreshRemoteLoggingInfo())
            .andThen(refreshAnalyticsInfo(context))
            .subscribeOn(RxScheduler.getIoScheduler());
  }

  @Override
  @NonNull
  public Completable setAnalyticsAnonymousId(@NonNull String analyticsAnonymousId) {
    // DateTimeConverterKt.now() is called inside the lambda, so the timestamp is taken when the
    // wrapped call runs; the other set methods follow the same pattern.
    return RxCompletableKt.rxCompletable((scope, continuation) -> sessionManagerDependencies.getAnalyticsInformationManager().set(new AnalyticsInformation(DateTimeConverterKt.now(), analyticsAnonymousId), continuation))
            .subscribeOn(RxScheduler.getIoScheduler());
  }

  @Override
  @NonNull
  public Single<Boolean> fetchKeyManagerAuthentication() {
    // The use case result counts as success only when non-null, so a null result maps to false;
    // any error is logged as a warning and also becomes false, so the fetch itself never surfaces
    // as an error.
    return RxSingleKt.rxSingle((scope, continuation) -> getKeyManagerAuthenticationUseCase.invoke(continuation))
            .map(Objects::nonNull)
            .onErrorReturn(t -> {
              Log.w(t, "Unable to sign in, failed to fetch key manager authentication.");
              return false;
            })
            .subscribeOn(RxScheduler.getIoScheduler());
  }

  @Override
  @NonNull
  public Completable setKeyManagerBaseUrl(@NonNull String keyManagerBaseUrl) {
    return RxCompletableKt.rxCompletable((ss, c) -> sessionManagerDependencies.getKeyManagerInformationManager().set(new KeyManagerInformation(DateTimeConverterKt.now(), keyManagerBaseUrl), c))
            .subscribeOn(RxScheduler.getIoScheduler());
  }

  @Override
  @NonNull
  public Completable setPodAuthentication(@NonNull String sessionToken, @NonNull String keyToken) {
    // Every occurrence of "skey=" is removed from the session token, e.g. "skey=abc123" becomes
    // "abc123", while the key token is stored as given; the third PodAuthentication argument is
    // always null here.
    return RxCompletableKt.rxCompletable((ss, c) -> sessionManagerDependencies.getPodAuthenticationManager().set(new PodAuthentication(
                    DateTimeConverterKt.now(),
                    new PodAuthentication.Credentials(sessionToken.replace("skey=", ""), keyToken),
                    null
            ),
            c
    ))
            .subscribeOn(RxScheduler.getIoScheduler());
  }

  @Override
  @NonNull
  public Completable setTrustedDeviceToken(@NonNull String trustedDeviceToken) {
    // The "td=" text is removed before subscription and wherever it appears, so "td=xyz" is stored
    // as "xyz".
    String cleanTrustedDeviceToken = trustedDeviceToken.replace("td=", "");
    return RxCompletableKt.rxCompletable((ss, c) -> sessionManagerDependencies.getTrustedDeviceAuthenticationManager().set(new TrustedDeviceAuthentication(DateTimeConverterKt.now(), cleanTrustedDeviceToken), c))
            .subscribeOn(RxScheduler.getIoScheduler());
  }

  @Override
  @NonNull
  public Completable setCurrentUserId(@NonNull String userId) {
    // Remote logging is refreshed only after the user id is stored, so it reads the new id; if
    // storing fails, the refresh is skipped and the error passes on.
    return RxCompletableKt.rxCompletable((ss, c) -> sessionManagerDependencies.getUserInformationManager().set(new UserInformation(DateTimeConverterKt.now(), userId), c))
            .andThen(refreshRemoteLoggingInfo())
            .subscribeOn(RxScheduler.getIoScheduler());
  }

  /**
   * Unlike the setters, the two real-time notification getters set no scheduler, so they run
   * wherever the subscriber or the rxSingle wrapper runs them.
   */
  @NonNull
  @Override
  public Single<String> getRealTimeNotificationDeviceId() {
    return RxSingleKt.rxSingle((ss, c) -> RealTimeNotificationProducer.INSTANCE.getDeviceId(c));
  }

  @NonNull
  @Override
  public Single<String> getRealTimeNotificationToken() {
    return RxSingleKt.rxSingle((ss, c) -> RealTimeNotificationProducer.INSTANCE.getToken(c));
  }

  @Override
  @NonNull
  public PodInformationEditorImpl editPodInformation() {
    // Each call builds a new editor around a fresh PodInformationManager.Editor, so edits from
    // separate calls do not share state.
    return new PodInformationEditorImpl(this, sessionManagerDependencies.getPodInformationManager().edit());
  }

  /**
   * Pushes the stored pod name and then the user id to RemoteLogging. A null pod name leaves the
   * previously set name untouched, while a null user id clears the identifier. The map steps
   * return their input only so that toCompletable can discard it.
   */
  @NonNull
  private Completable refreshRemoteLoggingInfo() {
    return getPodName()
            .map(podName -> {
              if (podName != null) {
                RemoteLogging.setPodName(podName);
              }
              return podName;
            })
            .toCompletable()
            .andThen(getCurrentUserId())
            .map(userId -> {
              if (userId != null) {
                RemoteLogging.setUserIdentifier(userId);
              } else {
                RemoteLogging.clearUserIdentifier();
              }
              return userId;
            })
            .toCompletable();
  }

  @NonNull
  private Single<String> getPodName() {
    return RxSingleKt.rxSingle((ss, c) -> sessionManagerDependencies.getPodInformationManager().getPodName(c));
  }

  @NonNull
  private Single<String> getCurrentUserId() {
    return RxSingleKt.rxSingle((ss, c) -> sessionManagerDependencies.getUserInformationManager().getCurrentUserId(c));
  }

  @NonNull
  private Completable refreshAnalyticsInfo(@NonNull Context context) {
    // The reset must happen before the anonymous id is read; Completable.defer delays calling
    // getAnonymousId until the reset has completed, otherwise the id would be read while the chain
    // is built, before the reset.
    return Completable.fromAction(() -> {
              SymphonyAnalytics.reset(context);
            }
    ).andThen(Completable.defer(() -> setAnalyticsAnonymousId(SymphonyAnalytics.getAnonymousId(context))));
  }

  /**
   * Implementation of {@link SessionManagerBridge.PodInformationEditor}.
   */
  public static class PodInformationEditorImpl implements PodInformationEditor {

    @NonNull
    private final PodInformationManager.Editor editor;
    @NonNull
    private final SessionManagerBridgeImpl sessionManagerBridgeImpl;
    /**
     * Set by setPodName, including for a null name, so that commit knows remote logging needs the
     * new pod name; the other setters leave it unchanged.
     */
    private boolean shouldRefreshRemoteLoggingInfo = false;

    /**
     * Constructor.
     */
    public PodInformationEditorImpl(@NonNull SessionManagerBridgeImpl sessionManagerBridgeImpl,
                                    @NonNull PodInformationManager.Editor editor) {
      this.sessionManagerBridgeImpl = sessionManagerBridgeImpl;
      this.editor = editor;
    }

    @Override
    @NonNull
    public PodInformationEditor setCepPod(boolean cepPod) {
      editor.setCepPod(cepPod);
      return this;
    }

    @Override
    @NonNull
    public PodInformationEditor setAuthenticationType(@NonNull AuthenticationType authenticationType) {
      editor.setAuthenticationType(authenticationType);
      return this;
    }

    @Override
    @NonNull
    public PodInformationEditor setAuthenticationTypeSso() {
      return setAuthenticationType(AuthenticationType.SSO);
    }

    @Override
    @NonNull
    public PodInformationEditor setAuthenticationTypeUsernamePassword() {
      return setAuthenticationType(AuthenticationType.USERNAME_PASSWORD);
    }

    @Override
    @NonNull
    public PodInformationEditor setPodName(@Nullable String podName) {
      // A null name is passed through as is so the editor removes the stored name; a non-null name
      // goes through SessionUtils.toPodName first.
      editor.setPodName(podName == null ? null : SessionUtils.toPodName(podName));
      shouldRefreshRemoteLoggingInfo = true;
      return this;
    }

    @Override
    @NonNull
    public PodInformationEditor setPodBaseUrl(@Nullable String podBaseUrl) {
      editor.setPodBaseUrl(podBaseUrl == null ? null : SessionUtils.toPodBaseUrl(podBaseUrl));
      return this;
    }

    @Override
    @NonNull
    public Completable commit() {
      // The refresh runs only after the commit completes, so RemoteLogging reads the committed pod
      // name rather than the old one.
      Completable commitCompletable = RxCompletableKt.rxCompletable((t, c) -> editor.commit(c));
      return shouldRefreshRemoteLoggingInfo ? commitCompletable.andThen(sessionManagerBridgeImpl.refreshRemoteLoggingInfo()) : commitCompletable;
    }
  }
}
