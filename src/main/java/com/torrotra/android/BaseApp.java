/*
 * Base Application that builds the app's dependencies once and starts what runs for the whole
 * process and for each logged-in session. onCreate stores the process-wide instance before
 * anything else runs, so the static getters can reach it. Those getters are getContext,
 * getCoreComponentFactory, runOnLoggedInCallbacks and runOnLoggedOutCallbacks. The dependencies
 * container is created on first use, and the analytics, view model and WorkManager providers read
 * it on each call. runOnLoggedInCallbacks and runOnLoggedOutCallbacks are mirror images: the first
 * starts services and schedules periodic refreshes, and the second stops and cancels them. The
 * nested CoreComponentFactory lazily creates shared helpers and builds views, HTTP clients and web
 * view clients; subclasses supply the RTC manager and the version names.
 */
package com.torrotra.android;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.work.Configuration;

import com.google.firebase.perf.FirebasePerformance;
import com.torrotra.android.analytics.SymphonyAnalytics;
import com.torrotra.android.base.AppPolicy;
import com.torrotra.android.eventbus.ConnectivityEvent;
import com.torrotra.android.framework.DefaultAttachmentHandler;
import com.torrotra.android.framework.DefaultClipDataFactory;
import com.torrotra.android.framework.IAppPolicy;
import com.torrotra.android.framework.IAttachmentHandler;
import com.torrotra.android.framework.IAutoLinkManager;
import com.torrotra.android.framework.IClipDataFactory;
import com.torrotra.android.framework.IRTCManager;
import com.torrotra.android.framework.IUrlManager;
import com.torrotra.android.lifecycle.AppBackgroundEventCallbacks;
import com.torrotra.android.lifecycle.BackgroundAwareCallbackDelegator;
import com.torrotra.android.lifecycle.EntitlementsCallbacks;
import com.torrotra.android.lifecycle.NotificationCallbacks;
import com.torrotra.android.lifecycle.UserEntitlementsCallbacks;
import com.torrotra.android.logging.RemoteLogging;
import com.torrotra.android.login.sso.UserInputedCredentialsProvider;
import com.torrotra.android.network.DefaultAutoLinkManager;
import com.torrotra.android.network.DefaultUrlManager;
import com.torrotra.android.network.http.Client;
import com.torrotra.android.network.http.Interceptor;
import com.torrotra.android.network.http.okhttp.OkHttpClient;
import com.torrotra.android.performance.trace.RestartApplicationLifecycleObserver;
import com.torrotra.android.performance.trace.StartUpFlowActivityLifecycleCallbacks;
import com.torrotra.android.utils.NotificationUtils;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.fileprovider.EncryptedFileHelper;
import com.torrotra.android.utils.fileprovider.IEncryptedFileHelper;
import com.torrotra.android.utils.rx.RxCompletableKt;
import com.torrotra.android.utils.webview.BaseWebView;
import com.torrotra.android.utils.webview.CustomWebViewClient;
import com.torrotra.android.utils.webview.CustomWebViewClientDelegate;
import com.torrotra.android.utils.webview.CustomWebViewInterceptingClient;
import com.torrotra.android.utils.webview.WebViewCookieManager;
import com.torrotra.android.views.composer.TextComposer;
import com.torrotra.android.views.tokenedittext.KeyCodesEditText;
import com.torrotra.modules.canaryflags.CanaryFlagUtils;
import com.torrotra.modules.emoji.one.EmojiManager;
import com.torrotra.modules.lifecycle.observer.application.LifecycleObserverExtensionKt;
import com.torrotra.modules.logging.Log;
import com.torrotra.modules.logging.network.NetworkLogKt;
import com.torrotra.modules.migration.Migration;
import com.torrotra.modules.uncaught.exception.handler.UncaughtExceptionHandlerExtensionsKt;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's Application: it holds the dependencies container, the core component factory
 * and the app visibility, and starts what runs for the whole process and for a logged-in user.
 */
public abstract class BaseApp extends Application implements ViewModelProvider.Factory, Configuration.Provider {

    /**
     * Set in onCreate and read by every static method here, so calling any of them before onCreate
     * finds null.
     */
    private static BaseApp instance;

    /**
     * Written by setAppVisible and read by isAppVisible, possibly on different threads; volatile
     * makes each write visible to later reads without a lock.
     */
    private static volatile boolean appVisible;

    /**
     * Static, so it belongs to the process rather than to an Application object; initAnalytics
     * sets it so the analytics setup runs at most once.
     */
    private static boolean analyticsInitialized;

    /**
     * Null until the first getDependenciesContainer call creates it; later calls return the same
     * object.
     */
    @Nullable
    private DependenciesContainer dependenciesContainer;

    @Override
    public void onCreate() {
        // Assigned before super.onCreate and before any other step, because the later steps may
        // reach the app through getContext or the instance.
        instance = this;
        super.onCreate();
        CanaryFlagUtils.initializeCanaryDataStore(this);
        NotificationUtils.createNotificationChannel(this);
        // When no earlier call has built the dependencies container, this call creates it. The
        // crash handler gets the use case that flushes the logs.
        UncaughtExceptionHandlerExtensionsKt.setupUncaughtExceptionHandler(
                getDependenciesContainer().getUseCaseDependencies().getFlushLogsUseCase());
        registerActivityLifecycleCallbacks(new StartUpFlowActivityLifecycleCallbacks());
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new RestartApplicationLifecycleObserver());
        LifecycleObserverExtensionKt.addApplicationLifecycleObserver();
        // Each callback object is handed to the delegator in one list. The entitlements callbacks
        // take the remote data manager and the refresh use case from the same container as the
        // rest of the app.
        new BackgroundAwareCallbackDelegator().setCallbacks(Arrays.asList(
                new AppBackgroundEventCallbacks(),
                new NotificationCallbacks(),
                new UserEntitlementsCallbacks(),
                new EntitlementsCallbacks(
                        getDependenciesContainer().getRemoteDataManager(),
                        getDependenciesContainer().getUseCaseDependencies().getRefreshEntitlementUseCase())));
        RemoteLogging.init();
        initAnalytics();
        registerConnectivityCallback();
        // The migrations run as a suspending call wrapped in a Completable, so onCreate does not
        // wait for them; a failure is only logged and is not rethrown.
        RxCompletableKt.rxCompletable((scope, continuation) ->
                Migration.INSTANCE.migrate(getDependenciesContainer().getMigrations(), continuation))
                .subscribe(() -> {}, throwable -> Log.e(throwable, "Error while migrating the application"));
        // The emoji install runs the same way: asynchronously, with a failure only logged, so
        // emoji may not be ready right after onCreate.
        RxCompletableKt.rxCompletable((scope, continuation) -> EmojiManager.install(this, continuation))
                .subscribe(() -> {}, throwable -> Log.e(throwable, "Error while installing the emojis"));
    }

    @NonNull
    public static Context getContext() {
        // Despite @NonNull, this returns null when called before onCreate has stored the instance.
        return instance;
    }

    public static CoreComponentFactory getCoreComponentFactory() {
        // Goes through the instance's container, so the factory is the one that container holds.
        return instance.getDependenciesContainer().getCoreComponentFactory();
    }

    public static boolean isAppVisible() {
        return appVisible;
    }

    public static void setAppVisible(boolean visible) {
        appVisible = visible;
    }

    /**
     * Starts the services and the periodic work that run while a user is logged in.
     */
    public static void runOnLoggedInCallbacks() {
        Log.i("Running logged in callbacks");
        Context context = getContext();
        DependenciesContainer container = instance.getDependenciesContainer();
        // Runs before any service is started. App's override opens the legacy database here, so
        // the database is open before the services begin writing.
        instance.onLoggedIn();
        Router.startCheckLegalNoticeService(context);
        Router.startPushRegistrationService(context);
        Router.startAppVerCheckService(context);
        Router.startMessageDeliveryStatusService(context);
        Router.startNetworkMonitorService(context);
        // Each manager schedules its own periodic refresh; runOnLoggedOutCallbacks cancels every
        // one of these by name.
        container.getAuthenticationManagerDependencies().getAuthenticationManager().scheduleAuthenticationTokensRefresh();
        container.getAliasManagerDependencies().getAliasManager().scheduleAliasesRefresh();
        container.getSecureAliasManagerDependencies().getSecureAliasManager().scheduleSecureAliasesRefresh();
        container.getPodVersionManagerDependencies().getPodVersionManager().schedulePodVersionRefresh();
        container.getLogRotation().scheduleLogRotation();
        // The RTC manager comes from the subclass's factory; it is started last and stopped last
        // on logout.
        container.getCoreComponentFactory().getRTCManager().start();
    }

    /**
     * Stops what {@link #runOnLoggedInCallbacks()} started.
     */
    public static void runOnLoggedOutCallbacks() {
        // Stops the same five services, in the same order they were started, and cancels the same
        // scheduled refreshes.
        Log.i("Running logged out callbacks");
        Context context = getContext();
        DependenciesContainer container = instance.getDependenciesContainer();
        Router.stopCheckLegalNoticeService(context);
        Router.stopPushRegistrationService(context);
        Router.stopAppVerCheckService(context);
        Router.stopMessageDeliveryStatusService(context);
        Router.stopNetworkMonitorService(context);
        // The PubNub manager is stopped here before the scheduled refreshes are cancelled.
        container.getPubNubManagerDependencies().getPubNubManager().stop();
        container.getAuthenticationManagerDependencies().getAuthenticationManager().cancelAuthenticationTokensRefresh();
        container.getAliasManagerDependencies().getAliasManager().cancelAliasesRefresh();
        container.getSecureAliasManagerDependencies().getSecureAliasManager().cancelSecureAliasesRefresh();
        container.getPodVersionManagerDependencies().getPodVersionManager().cancelPodVersionRefresh();
        container.getLogRotation().cancelLogRotation();
        container.getCoreComponentFactory().getRTCManager().stop();
    }

    /**
     * Synchronized so that two threads asking at once still share one container; the container is
     * given this Application as its context.
     */
    @NonNull
    public synchronized DependenciesContainer getDependenciesContainer() {
        if (dependenciesContainer == null) {
            dependenciesContainer = new DependenciesContainer(this);
        }
        return dependenciesContainer;
    }

    /**
     * Called once the sign-out is done, before the login screen starts.
     */
    public void initAppAfterSignOut() {
        // The user identifier is cleared before remote logging is initialized again, so later logs
        // carry no identity from the previous session.
        RemoteLogging.clearUserIdentifier();
        RemoteLogging.init();
    }

    @NonNull
    public abstract CoreComponentFactory createCoreComponentFactory();

    /**
     * Runs first among the logged-in callbacks.
     */
    protected void onLoggedIn() {
    }

    /**
     * Answers the ViewModelProvider.Factory contract by delegating each request to the container's
     * view model factory, so view models get their dependencies from that container.
     */
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        return getDependenciesContainer().getViewModelFactory().create(modelClass);
    }

    /**
     * Supplies the configuration that WorkManager asks the Application for when it is initialized
     * on demand.
     */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return getDependenciesContainer().getWorkManagerConfiguration();
    }

    /**
     * Tells the app's subscribers of every change of the default network.
     */
    private void registerConnectivityCallback() {
        // getSystemService may return null; in that case no callback is registered and no
        // connectivity events are ever posted.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return;
        }
        // The callback follows the default network only, so a change on another network posts
        // nothing.
        connectivityManager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                // The same argument-less event is posted for both gain and loss, so subscribers
                // cannot tell the two apart from the event itself.
                EventBus.getDefault().post(new ConnectivityEvent());
            }

            @Override
            public void onLost(@NonNull Network network) {
                EventBus.getDefault().post(new ConnectivityEvent());
            }
        });
    }

    /**
     * Analytics is set up once per process; its providers read the current container on each use.
     */
    private synchronized void initAnalytics() {
        // Also synchronized, so a second caller waits here and then sees the flag already set.
        if (analyticsInitialized) {
            return;
        }
        analyticsInitialized = true;
        // The lambdas fetch the container on every call rather than capturing it, so analytics
        // always uses the current headers and pod URI.
        SymphonyAnalytics.init(this,
                () -> getDependenciesContainer().getRemoteDataManager().getHeaders(),
                () -> getDependenciesContainer().getRemoteDataManager().getPodBaseUri());
    }

    /**
     * Creates the components that the app's code asks for. Subclasses supply the RTC manager and
     * the version names.
     */
    public abstract static class CoreComponentFactory {

        /**
         * The context behind the app policy, the clipboard, the shared preferences and the web
         * view clients.
         */
        @NonNull
        private final Application application;

        /**
         * Each of these helpers is created on the first call to its synchronized getter and then
         * reused, so every caller shares one instance.
         */
        @Nullable
        private IAppPolicy appPolicy;

        @Nullable
        private IUrlManager urlManager;

        @Nullable
        private IAutoLinkManager autoLinkManager;

        @Nullable
        private IClipDataFactory clipDataFactory;

        @Nullable
        private IEncryptedFileHelper encryptedFileHelper;

        /**
         * Protected: only subclasses create the factory, passing the Application that supplies the
         * system services.
         */
        protected CoreComponentFactory(@NonNull Application application) {
            this.application = application;
        }

        @NonNull
        public abstract IRTCManager getRTCManager();

        @NonNull
        public abstract String getAppVersionName();

        @NonNull
        public abstract String getApplicationId();

        /**
         * The release name followed by the app version, e.g. "24.2.0 (80.0.0.3822)".
         */
        @NonNull
        public String getSymphonyReleaseAndAppVersionName() {
            // For example, a release "24.2.0" and an app version "80.0.0.3822" give "24.2.0
            // (80.0.0.3822)".
            return BuildConfig.SYMPHONY_RELEASE_VERSION_NAME + " (" + getAppVersionName() + ")";
        }

        @NonNull
        public synchronized IAppPolicy getAppPolicy() {
            // Synchronized together with the other getters on this factory, so two threads never
            // build two policies.
            if (appPolicy == null) {
                appPolicy = new AppPolicy(application);
            }
            return appPolicy;
        }

        @NonNull
        public synchronized IUrlManager getUrlManager() {
            if (urlManager == null) {
                urlManager = new DefaultUrlManager();
            }
            return urlManager;
        }

        @NonNull
        public synchronized IAutoLinkManager getAutoLinkManager() {
            if (autoLinkManager == null) {
                autoLinkManager = new DefaultAutoLinkManager();
            }
            return autoLinkManager;
        }

        @NonNull
        public synchronized IClipDataFactory getClipDataFactory() {
            if (clipDataFactory == null) {
                clipDataFactory = new DefaultClipDataFactory();
            }
            return clipDataFactory;
        }

        @NonNull
        public synchronized IEncryptedFileHelper getEncryptedFileHelper() {
            if (encryptedFileHelper == null) {
                encryptedFileHelper = new EncryptedFileHelper();
            }
            return encryptedFileHelper;
        }

        @NonNull
        public ClipboardManager getClipboardManager() {
            // Fetches the clipboard service on each call and casts it, so no reference is kept
            // here.
            return (ClipboardManager) application.getSystemService(Context.CLIPBOARD_SERVICE);
        }

        @NonNull
        public SharedPreferences getSharedPreferences(@NonNull String name, int mode) {
            return application.getSharedPreferences(name, mode);
        }

        /**
         * The app policy is read again for each service, so managed restrictions apply as they are.
         */
        public boolean serviceInit(@NonNull Context context) {
            // Services have no intent extras, so the policy is refreshed with null; activityInit
            // passes the launching intent's extras instead.
            return getAppPolicy().refreshAppPolicy(null);
        }

        public boolean activityInit(@NonNull Activity activity) {
            // getExtras can be null for an intent without extras, and that null is passed to the
            // policy unchanged.
            return getAppPolicy().refreshAppPolicy(activity.getIntent().getExtras());
        }

        /**
         * The intent that opens the app from outside (notifications, shortcuts); this build opens
         * it as given.
         */
        @NonNull
        public Intent getAccessPointIntent(@NonNull Intent intent) {
            // Overridable so that a build can rewrite or wrap the incoming intent; here the caller
            // gets back the same object.
            return intent;
        }

        @NonNull
        public IAttachmentHandler createAttachmentHandler() {
            return new DefaultAttachmentHandler();
        }

        @NonNull
        public EditText createEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
            // The AppCompat widgets are returned so that these views get the support library's
            // compat behaviour; subclasses may return other implementations.
            return new AppCompatEditText(context, attrs);
        }

        @NonNull
        public TextView createTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
            return new AppCompatTextView(context, attrs);
        }

        @NonNull
        public KeyCodesEditText createKeyCodesEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
            return new KeyCodesEditText(context, attrs);
        }

        @NonNull
        public TextComposer createTextComposer(@NonNull Context context, @Nullable AttributeSet attrs) {
            return new TextComposer(context, attrs);
        }

        @NonNull
        public Client createHttpClient(@Nullable Interceptor[] interceptors) {
            // The second argument is true here, unlike the client the web view builds below, and
            // no credentials provider is given; requests are traced through Firebase Performance.
            return new OkHttpClient(interceptors, true, null, FirebasePerformance.getInstance());
        }

        @NonNull
        public CustomWebViewClient createWebViewClient(@NonNull CustomWebViewClientDelegate delegate,
                                                       @NonNull BaseWebView webView,
                                                       @Nullable WebViewCookieManager cookieManager) {
            // Shorthand for the four-argument overload with no credentials provider.
            return createWebViewClient(delegate, webView, cookieManager, null);
        }

        @NonNull
        public CustomWebViewClient createWebViewClient(@NonNull CustomWebViewClientDelegate delegate,
                                                       @NonNull BaseWebView webView,
                                                       @Nullable WebViewCookieManager cookieManager,
                                                       @Nullable UserInputedCredentialsProvider credentialsProvider) {
            // With no cookie manager given, a new one is created. The network log is tagged with
            // the delegate's tag, so each web view's traffic can be told apart.
            return new CustomWebViewInterceptingClient(
                    delegate,
                    cookieManager != null ? cookieManager : new WebViewCookieManager(),
                    NetworkLogKt.network(Log.INSTANCE).tag(delegate.getLogTag()),
                    webView,
                    application,
                    // Redirects are left to the web view client, which follows them itself.
                    new OkHttpClient(null, false, credentialsProvider, FirebasePerformance.getInstance()),
                    credentialsProvider);
        }
    }
}
