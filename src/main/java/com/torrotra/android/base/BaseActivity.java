/*
 * Base screen that gives its subclasses an optional presenter, a toolbar, a top status banner, a
 * network-performance banner and in-app notification banners. When a subclass returns a presenter
 * factory, the presenter comes from a LoaderManager loader and is attached to this view once the
 * load finishes; getPresenter throws until then. Loading callbacks from the presenter (IBaseView)
 * and EventBus events, delivered on the main thread from creation until destroy, become numbered
 * states passed to a StatusBannerManager. That manager then calls back into this class to show,
 * update or hide the StatusBanner. A global-layout listener tracks the soft keyboard and
 * suppresses the status banner while it is open.
 */
package com.torrotra.android.base;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.google.common.collect.ImmutableList;
import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.conversation.UiNameBridge;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.AttachmentType;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.LegalNotice;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.RequestedConnection;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.coreObjects.UserSettings;
import com.torrotra.android.eventbus.AppFromBackgroundEvent;
import com.torrotra.android.eventbus.ConnectionRequestEvent;
import com.torrotra.android.eventbus.ConnectivityEvent;
import com.torrotra.android.eventbus.FollowingMessageEvent;
import com.torrotra.android.eventbus.LegalNoticeEvent;
import com.torrotra.android.eventbus.MessageBookmarkFailedEvent;
import com.torrotra.android.eventbus.MessageReceivedEvent;
import com.torrotra.android.eventbus.RefreshEvent;
import com.torrotra.android.eventbus.SlowNetworkEvent;
import com.torrotra.android.performance.trace.ExecutionTraceUtils;
import com.torrotra.android.quietmode.QuietModeSchedule;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.ConversationViewUtils;
import com.torrotra.android.utils.IntentUtils;
import com.torrotra.android.utils.NetworkUtils;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.ToastUtils;
import com.torrotra.android.utils.UIUtils;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.android.views.LegalNoticeActivity;
import com.torrotra.android.views.NetworkPerformanceBanner;
import com.torrotra.android.views.NotificationBanner;
import com.torrotra.android.views.StatusBanner;
import com.torrotra.android.views.StatusBannerManager;
import com.torrotra.modules.logging.Log;
import com.torrotra.modules.performance.trace.ExecutionTrace;
import com.torrotra.modules.performance.trace.SymphonyExecutionTraceManager;
import com.torrotra.modules.time.DateTimeConverterKt;
import com.torrotra.modules.ui.core.ColorUtils;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses choose the presenter type P. The class is both the view its presenter drives and the
 * listener for the refresh button and for status banner changes.
 */
@SuppressLint("Registered")
public abstract class BaseActivity<P extends BasePresenter> extends BiometricActivity implements
        IBaseView,
        NetworkPerformanceBanner.RefreshClickListener,
        StatusBannerManager.StatusBannerListener {

    public static final String TAG = "BaseActivity";

    /**
     * Identifies the presenter loader inside this activity's LoaderManager; initLoader reuses an
     * existing loader with this id instead of building a new one.
     */
    private static final int LOADER_ID = 101;

    /**
     * Every registered screen receives the same legal notice event; only the first one to handle
     * it opens the notice screen.
     */
    private static LegalNoticeEvent sShownLegalNoticeEvent;

    /**
     * True only when createPresenterFactory returned a factory; it gates saveInstanceState and
     * decides which error getPresenter throws.
     */
    private boolean mNeedsPresenter;

    private IPresenterFactory<P> mPresenterFactory;

    /**
     * Set in onLoadFinished and cleared in onLoaderReset, so it is null before the first load
     * finishes.
     */
    private P mPresenter;

    /**
     * Custom view that setToolbarCustomTitleView inserted into the toolbar, tracked so the next
     * title change can remove it.
     */
    private View mCustomTitleView;

    /**
     * Set by the global layout listener when the visible frame shrinks by more than 200dp; while
     * it is true, getStatusBanner returns null. It is reset on every resume.
     */
    private boolean mIsKeyboardOpen;

    /**
     * Created lazily by getStatusBanner, together with mStatusBannerManager.
     */
    protected StatusBanner mStatusBanner;

    private NotificationBanner mNotificationBanner;

    /**
     * True from onStart to onStop; it backs isViewActive and isViewVisible and gates connection
     * request notifications.
     */
    private boolean mIsActive;

    /**
     * Spinner inside the toolbar layout; it stays null if the toolbar has no toolbar_progress_bar
     * child.
     */
    private ProgressBar mProgressBar;

    private Toolbar mToolbar;

    /**
     * Holds the banner states; created in createStatusBanner, so it stays null until
     * getStatusBanner first runs with the keyboard closed.
     */
    protected StatusBannerManager mStatusBannerManager;

    /**
     * Set only when a subclass returns an id from getNetworkBannerResId and that view exists in
     * the layout.
     */
    protected NetworkPerformanceBanner mNetworkPerformanceBanner;

    /**
     * Set by AppFromBackgroundEvent and consumed by the next online onLoadingStarted, which then
     * shows state 1 before state 2.
     */
    protected boolean mFromBackground;

    /**
     * Creation hook that builds the presenter loader and the banners and registers on the event
     * bus. Calling getStatusBanner here creates the status banner and its manager, so on a normal
     * start both exist before onStart sets this activity as the manager's listener.
     */
    @Override
    public void onInitializedCreate(@Nullable Bundle savedInstanceState) {

        mPresenterFactory = createPresenterFactory();
        mNeedsPresenter = mPresenterFactory != null;

        if (mNeedsPresenter) {

            // The saved state is passed through as the loader bundle, and PresenterLoader receives
            // it along with the factory.
            LoaderManager.getInstance(this).initLoader(LOADER_ID, savedInstanceState, new LoaderManager.LoaderCallbacks<P>() {
                @NonNull
                @Override
                public Loader<P> onCreateLoader(int loaderId, @Nullable Bundle bundle) {
                    return new PresenterLoader<>(BaseActivity.this, mPresenterFactory, bundle);
                }

                @Override
                public void onLoadFinished(@NonNull Loader<P> loader, P presenter) {
                    // Stored before takeView so that getPresenter does not throw inside takeView
                    // or in onPresenterCreated.
                    mPresenter = presenter;
                    getPresenter().takeView(BaseActivity.this);
                    onPresenterCreated();
                }

                @Override
                public void onLoaderReset(@NonNull Loader<P> loader) {
                    // The view is detached and the subclass notified before the reference is
                    // cleared, because getPresenter throws once mPresenter is null.
                    getPresenter().dropView();
                    onPresenterDestroyed();
                    mPresenter = null;
                }
            });
        }

        mNotificationBanner = new NotificationBanner(this);
        mStatusBanner = getStatusBanner();

        // With a banner, the layout-stable and layout-fullscreen flags let content extend under
        // the status bar, and the notification banner is offset below the status bar so the two do
        // not overlap.
        if (mStatusBanner != null) {
            final View decorView = getWindow().getDecorView();
            int uiOptions = getSystemUiFlagsForBars() | getSystemUiFlagsForBanner(true);
            decorView.setSystemUiVisibility(uiOptions);

            mNotificationBanner.offsetBelowStatusBar(this);

            // Keep the system status bar visible together with the status banner
            showSystemStatusBar(true);
        }

        // Pairs with the unregister in onDestroy, so stopped activities still on the back stack
        // keep receiving events.
        EventBus.getDefault().register(this);
    }

    /**
     * Called after the loader has delivered a presenter and it has taken this view; this is the
     * earliest point where getPresenter is safe to call.
     */
    public void onPresenterCreated() {
        // OVERRIDE ME
    }

    /**
     * Called after the presenter has dropped this view and before the reference is cleared.
     */
    public void onPresenterDestroyed() {
        // OVERRIDE ME
    }

    /**
     * Requests dark status and navigation bar icons whenever the matching bar colour is light, so
     * the icons stay readable. For example, a dark status bar with a white navigation bar sets
     * only the light-navigation flag.
     */
    public final int getSystemUiFlagsForBars() {
        int uiOptions = 0;

        if (!ColorUtils.isColorDark(getWindow().getStatusBarColor())) {
            uiOptions |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }

        if (!ColorUtils.isColorDark(getWindow().getNavigationBarColor())) {
            uiOptions |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }

        return uiOptions;
    }

    /**
     * Show or hide the system status bar depending whatever status is passed as a parameter.
     * This only has an effect up to O_MR1.
     *
     * @param shouldShowStatusBar will hide or show the status bar depending on its value.
     */
    public void showSystemStatusBar(boolean shouldShowStatusBar) {
        if (!shouldShowStatusBar) {
            hideSystemUI();
        } else {
            showSystemUI();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change can alter the status bar height, so the banner's minimum height
        // and the toolbar padding are recomputed.
        updateStatusBannerSize();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // getPresenter throws if the loader has not delivered yet, so this depends on the
        // presenter existing by the time state is saved.
        if (mNeedsPresenter) getPresenter().saveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        mIsActive = true;
        if (mStatusBannerManager != null) {
            // Sets this activity as the banner listener again each time it starts.
            mStatusBannerManager.setListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reset the keyboard state
        mIsKeyboardOpen = false;

        // An offline device shows state 5 as soon as the screen comes back.
        if (!NetworkUtils.isOnline(getApplicationContext())) {
            updateBannerState(5);
        }
    }

    @Override
    public void onStop() {
        // Cleared first, so events arriving during teardown already see the screen as inactive
        // through mIsActive and isViewVisible.
        mIsActive = false;

        if (mNotificationBanner != null) {
            mNotificationBanner.dismissNotification(true);
        }

        if (mStatusBanner != null) {
            mStatusBanner.dismiss(false);
        }

        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        // Subclasses override shouldHomeButtonFinishActivity to handle the home/up button
        // themselves; by default it closes this screen.
        if (id == android.R.id.home && shouldHomeButtonFinishActivity()) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Installs the toolbar with the given id as the action bar. The view must exist in the current
     * layout because it is dereferenced at once. A null backButtonDrawable makes the action bar
     * use the theme's default up indicator.
     */
    public void setupToolbar(
            @IdRes int toolbarId,
            @Nullable CharSequence title,
            final @Nullable Drawable icon,
            final boolean showBackButton,
            @Nullable Drawable backButtonDrawable) {

        mToolbar = findViewById(toolbarId);
        mProgressBar = mToolbar.findViewById(R.id.toolbar_progress_bar);

        setSupportActionBar(mToolbar);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(showBackButton);
            actionBar.setIcon(icon);
            actionBar.setHomeAsUpIndicator(backButtonDrawable);
            actionBar.setTitle(title);
        }

        // Banner sizing and toolbar padding use mToolbar, so they run only after it has been
        // assigned.
        updateStatusBannerSize();
        setupNetworkBanner();
    }

    public void refreshToolbar() {
        // OVERRIDE ME (IF YOU NEED IT)
    }

    /**
     * Animates the toolbar's top padding over 200 ms between 0 and the banner text height, opening
     * space when true and closing it when false. With a text height of 48px, showing goes from 0
     * to 48 and hiding from 48 to 0. It reads mStatusBanner and mToolbar.
     */
    public void setToolbarPadding(boolean visibility) {
        ValueAnimator valueAnimator;

        if (visibility) {
            valueAnimator = ValueAnimator.ofInt(0, mStatusBanner.getTextHeight());
        } else {
            valueAnimator = ValueAnimator.ofInt(mStatusBanner.getTextHeight(), 0);
        }

        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(animation -> {
            int animatedPadding = (int) animation.getAnimatedValue();
            mToolbar.setPadding(0, animatedPadding, 0, 0);
        });

        valueAnimator.start();
    }

    /**
     * Gives the status_bar view at least the system status bar height and makes it visible. This
     * is skipped while the keyboard is open, because getStatusBanner returns null then.
     */
    private void updateStatusBannerSize() {
        if (getStatusBanner() != null) {
            final View statusBanner = findViewById(R.id.status_bar);

            if (statusBanner != null) {
                //Sets the minimum height of the status banner to the height of the status bar
                statusBanner.setMinimumHeight(ViewUtils.getStatusBarHeight(this));
                statusBanner.setVisibility(View.VISIBLE);

                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
                    // Above O_MR1 the toolbar is padded by the status banner text height
                    setToolbarPadding(true);
                }
            }
        }
    }

    /**
     * Finds the subclass's performance banner and routes its refresh button to onRefreshClicked.
     */
    private void setupNetworkBanner() {
        Integer netPerfResId = getNetworkBannerResId();
        if (netPerfResId != null) {
            mNetworkPerformanceBanner = findViewById(netPerfResId);
            if (mNetworkPerformanceBanner != null) {
                mNetworkPerformanceBanner.setRefreshClickListener(this);
            }
        }
    }

    public void hideToolbar() {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    public void showToolbar() {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
    }

    public void setupToolbar(@Nullable CharSequence title) {
        setupToolbar(R.id.toolbar_actionbar, title, null, false, null);
    }

    public void setupToolbarWithIcon(@Nullable CharSequence title, @NonNull Drawable icon) {
        setupToolbar(R.id.toolbar_actionbar, title, icon, false, null);
    }

    public void setupToolbarWithBack(@Nullable CharSequence title) {
        setupToolbar(R.id.toolbar_actionbar, title, null, true, UIUtils.getBackArrow(this));
    }

    public boolean shouldHomeButtonFinishActivity() {
        return true;
    }

    public void setupToolbarWithClose(@Nullable CharSequence title) {
        final Drawable closeDrawable = ContextCompat.getDrawable(this, R.drawable.ic_clear_black);
        setupToolbar(R.id.toolbar_actionbar, title, null, true, closeDrawable);
    }

    /**
     * The title and subtitle setters remove any custom title view and turn the standard title back
     * on, so only one of the two title styles shows at a time.
     */
    public void setToolbarTitle(@Nullable CharSequence title) {
        if (mToolbar != null && getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            if (mCustomTitleView != null) {
                mToolbar.removeView(mCustomTitleView);
            }

            mToolbar.setTitle(title);
            mCustomTitleView = null;
        }
    }

    public void setToolbarSubTitle(@Nullable CharSequence subtitle) {
        if (mToolbar != null && getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            if (mCustomTitleView != null) {
                mToolbar.removeView(mCustomTitleView);
            }

            mToolbar.setSubtitle(subtitle);
            mCustomTitleView = null;
        }
    }

    /**
     * Replaces any earlier custom view, inserts the new one as the toolbar's first child and hides
     * the standard title.
     */
    public void setToolbarCustomTitleView(View customTitleView) {
        if (mToolbar != null && getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            if (mCustomTitleView != null) {
                mToolbar.removeView(mCustomTitleView);
            }

            mToolbar.addView(customTitleView, 0);
            mCustomTitleView = customTitleView;
        }
    }

    public void setToolbarProgressBarVisible(boolean visible) {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Throws AssertionError instead of returning null. With a factory, the loader has not
     * delivered yet; without one, the subclass never supplied a factory.
     */
    public P getPresenter() {
        if (mPresenter == null) {
            if (mNeedsPresenter) {
                throw new AssertionError("Presenter is only available after super.onStart");
            } else {
                throw new AssertionError("Override createPresenterFactory()");
            }
        }

        return mPresenter;
    }

    /**
     * Presenter callback. With no banner (keyboard open), the toolbar spinner shows instead. With
     * a banner and a connection, a return from background shows state 1 and then state 2, and the
     * flag is consumed. While offline, the banner is left unchanged.
     */
    @Override
    public void onLoadingStarted() {
        if (getStatusBanner() == null) {
            setToolbarProgressBarVisible(true);
        } else if (NetworkUtils.isOnline(getApplicationContext())) {

            if (mFromBackground) {
                updateBannerState(1);
            }

            updateBannerState(2);
            mFromBackground = false;
        }
    }

    /**
     * Hides the spinner, moves the banner to state 4, or to state 5 when offline, and then shows
     * or clears the loading-failed notice on the performance banner according to success.
     */
    @Override
    public void onLoadingFinished(boolean success) {
        setToolbarProgressBarVisible(false);
        if (getStatusBanner() != null) {
            if (!NetworkUtils.isOnline(BaseApp.getContext())) {
                updateBannerState(5);
            } else {
                updateBannerState(4);
            }
        }
        updateLoadingFailedBanner(success);
    }

    /**
     * Key fetching moves the banner to state 3, but only when a banner is available.
     */
    @Override
    public void onKeyFetchStarted() {
        if (getStatusBanner() != null) {
            updateBannerState(3);
        }
    }

    ////
    // IN-APP NOTIFICATIONS
    ////

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReceived(@NonNull MessageReceivedEvent event) {
        if (!event.shouldDisplayNotification) {
            return;
        }

        final Message message = event.getMessage();

        // Skips messages sent by the current user, and skips all messages while the app is hidden
        // or quiet mode holds notifications back.
        if (shouldShowInAppNotification(message)) {
            final StreamData streamData = event.getStreamData();
            // On tap, an execution trace is started for the conversation (with a null stream id
            // when there is no stream data) before routing to the conversation at that message.
            showInAppMessageNotification(this, streamData, message, view -> {
                final String streamId = streamData != null ? streamData.stream.threadId : null;

                final ExecutionTrace trace = SymphonyExecutionTraceManager.startTraceOpenInAppNotifications(
                        streamId,
                        ExecutionTraceUtils.getConversationType(streamData),
                        message.messageId
                );

                Router.startConversationActivity(BaseActivity.this, message.threadId, message.messageId, trace);
            });
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowingPostReceived(FollowingMessageEvent event) {
        final Message followingMessage = event.getFollowingMessage();

        // Following posts apply only the app-wide checks, with no owner or event-level display
        // check, and open the post screen on tap.
        if (shouldShowInAppNotification()) {
            showInAppMessageNotification(this, null, followingMessage,
                    view -> Router.startViewPostActivity(BaseActivity.this,
                            followingMessage.messageId));
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectionRequestReceived(ConnectionRequestEvent event) {

        if (!event.shouldDisplayNotification) {
            return;
        }

        final RequestedConnection requestedConnection = event.getRequestedConnection();

        // Unlike message notifications, connection requests also need this activity to be started,
        // so stopped activities that are still registered on the bus do not show them.
        if (mIsActive && shouldShowInAppNotification()) {
            BaseActivity.this.showInAppConnectionRequestNotification(BaseActivity.this, requestedConnection);
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectivityEvent(ConnectivityEvent event) {
        // Only started screens that have a banner react: online moves the banner to state 0,
        // offline to state 5.
        if (mStatusBanner != null && isViewVisible()) {
            updateBannerState(NetworkUtils.isOnline(this) ? 0 : 5);
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSlowNetworkEvent(SlowNetworkEvent event) {
        showSlowNetworkBanner(event.isSlowNetwork);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppFromBackgroundEvent(AppFromBackgroundEvent event) {
        // Consumed by the next online onLoadingStarted.
        mFromBackground = true;
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLegalNoticeReceived(LegalNoticeEvent event) {
        final LegalNotice legalNotice = event.getLegalNotice();

        if (legalNotice == null) {
            return;
        }

        // The comparison is by identity against the last event shown. A new event object opens the
        // notice screen again even if it carries the same notice, and nothing opens while the app
        // is not visible.
        if (event != sShownLegalNoticeEvent && BaseApp.isAppVisible()) {
            sShownLegalNoticeEvent = event;
            final Intent intent = LegalNoticeActivity.createLaunchIntent(this, legalNotice);
            IntentUtils.startActivitySafely(this, intent);
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageBookmarkFailedEvent(MessageBookmarkFailedEvent event) {
        ToastUtils.showDefaultToast(this,
                event.isBookmarking()? R.string.str_message_bookmark_error :
                        R.string.str_message_unbookmark_error);
    }

    /**
     * This method should be called to display the in app notification once a message is received
     *
     * @param activity       Activity from where the notification will be shown.
     * @param streamData     Conversation model that display the title (can be null).
     * @param message        Message that we are going to render the snippet.
     * @param onClickAction  An action to be triggered on click.
     */
    public void showInAppMessageNotification(@NonNull Activity activity, @Nullable StreamData streamData, @NonNull Message message,
            @NonNull View.OnClickListener onClickAction) {

        // Only team threads show a conversation name. Other threads clear the name, because this
        // banner object is reused across notifications.
        if (streamData != null && streamData.stream.type == ConversationThread.ThreadType.ConversationThreadTeam) {
            mNotificationBanner.setConversationName(UiNameBridge.toDisplayName(streamData), streamData.getCrossPod());
        } else {
            mNotificationBanner.setConversationName(null, false);
        }

        mNotificationBanner.setUserName(UiNameBridge.toDisplayName(message.from), message.from.getCrossPod());
        mNotificationBanner.setBody(getNotificationMessage(message));
        mNotificationBanner.setIcon(message.from);
        mNotificationBanner.show(activity);
        // The click action is attached after show and replaces the one from any earlier
        // notification.
        mNotificationBanner.setOnClickListener(onClickAction);
    }


    /**
     * Chooses the banner text. Posts use a fixed template with the message's prettyName, text
     * messages are formatted from the body, and messages without a body describe their first
     * attachment; for example, a video fills the attachment template with the sender name and the
     * a-video phrase. A message with neither body nor attachments yields null.
     */
    private SpannableStringBuilder getNotificationMessage(Message message) {

        SpannableStringBuilder notificationMessageSpannable = null;

        if (message.threadType == ConversationThread.ThreadType.ConversationThreadPost) {
            return new SpannableStringBuilder(getString(R.string.str_inapp_notification_message_post, message.prettyName));
        } else if (StringUtils.isNotEmpty(message.body)) {
            notificationMessageSpannable =
                    ConversationViewUtils.createFormattedMessageBody(getApplicationContext(), null, null, null, message, null);
        } else if (StringUtils.isEmpty(message.body) && CollectionUtils.isNotEmpty(message.attachments)) {

            String typeAsString = "";
            AttachmentType attachmentType = message.attachments.get(0).getType();
            String userName = UiNameBridge.toDisplayName(message.from);
            // Only the first attachment's type is used; any type other than image or video falls
            // back to the generic attachment phrase.
            switch (attachmentType) {
                case IMAGE:
                    typeAsString += getString(R.string.str_inapp_notification_message_attachment,
                            userName, getString(R.string.str_notification_message_type_an_image));
                    break;
                case VIDEO:
                    typeAsString += getString(R.string.str_inapp_notification_message_attachment,
                            userName, getString(R.string.str_notification_message_type_a_video));
                    break;
                default:
                    typeAsString += getString(R.string.str_inapp_notification_message_attachment,
                            userName, getString(R.string.str_notification_message_type_an_attachment));
                    break;
            }
            notificationMessageSpannable = new SpannableStringBuilder(typeAsString);
        }
        return notificationMessageSpannable;
    }

    /**
     * This method should be called to display the in app notification once a connection request is received
     *
     * @param activity   Activity from where the notification will be shown.
     * @param connection RequestedConnection
     */
    public void showInAppConnectionRequestNotification(Activity activity, RequestedConnection connection) {

        String body;
        // Accepted connections get the accepted text; every other connection type uses the
        // requested text.
        switch (connection.getConnectionType()) {
            case Accepted:
                body = getString(R.string.str_notification_connection_accepted);
                break;
            default:
                body = getString(R.string.str_notification_connection_requested);
                break;
        }

        mNotificationBanner.setConversationName(null, false);
        Contact contact = connection.getContact();
        // With a null contact, the user-name step is skipped, while setIcon still receives the
        // null contact.
        if (contact != null) {
            mNotificationBanner.setUserName(UiNameBridge.toDisplayName(contact), contact.getCrossPod());
        }
        mNotificationBanner.setBody(body);
        mNotificationBanner.setIcon(connection.getContact());
        mNotificationBanner.show(activity);

        // The request is also written to the DataServer store, as a one-item list, each time this
        // banner is shown.
        DataServer.instance().insertConnections(ImmutableList.of(connection));

        // Tapping opens the notifications tab.
        mNotificationBanner.setOnClickListener(v -> IntentUtils.startActivitySafely(
                BaseActivity.this,
                Router.createNotificationsTabIntent(activity)
        ));
    }

    /**
     * Colouring the status bar needs the translucent-status flag cleared and the
     * system-bar-backgrounds flag set, or setStatusBarColor has no visible effect. When
     * isFromResources is true, colorStatus is a colour resource id; otherwise it is a packed ARGB
     * colour.
     */
    public void paintStatusBar(int colorStatus, boolean isFromResources) {
        Window window = getWindow();

        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        if (isFromResources) {
            window.setStatusBarColor(getResources().getColor(colorStatus));
        } else {
            window.setStatusBarColor(colorStatus);
        }
    }

    /**
     * Six entries, handed to the banner manager in createStatusBanner. The first entry is empty,
     * and entry 5 is the no-internet text that matches the state this class sends while offline.
     */
    public String[] getStatusBannerMessages() {
        return new String[]{
                "",
                getString(R.string.connecting_securely),
                getString(R.string.checking_for_latest_content),
                getString(R.string.decrypting_and_loading_content),
                getString(R.string.sync_done),
                getString(R.string.no_internet_connection),
        };
    }

    /**
     * Detects the keyboard by the height lost between the root view and the visible window frame,
     * counting it as open above 200dp. For a 2000px root with a 1150px visible frame, the gap is
     * 850px, which is above 200dp at density 3 (600px). The banner states are then cleared with
     * animation and the banner is suppressed. A null root is ignored.
     */
    public void addGlobalLayoutListener(final View activityRoot) {
        if (activityRoot == null) {
            return;
        }

        activityRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                activityRoot.getWindowVisibleDisplayFrame(rect);

                int screenHeight = activityRoot.getRootView().getHeight();
                int keypadHeight = screenHeight - (rect.bottom - rect.top);

                if (keypadHeight > ViewUtils.convertDpToPixel(200)) {
                    clearStatusBanner(true);
                    mIsKeyboardOpen = true;
                } else {
                    mIsKeyboardOpen = false;
                }
            }
        });
    }

    /**
     * Returns null while the keyboard is open, which callers treat as having no banner; otherwise
     * it creates the banner and its manager on first use.
     */
    @Nullable
    public StatusBanner getStatusBanner() {
        if (mIsKeyboardOpen) {
            return null;
        }

        if (mStatusBanner == null) {
            mStatusBanner = createStatusBanner();
        }

        return mStatusBanner;
    }

    /**
     * Builds a new manager, replacing any earlier one, along with the banner it drives through
     * this class's listener callbacks.
     */
    private StatusBanner createStatusBanner() {
        mStatusBannerManager = new StatusBannerManager(getStatusBannerMessages(), this);
        return new StatusBanner(this);
    }

    /**
     * Does nothing until the manager exists.
     */
    public void updateBannerState(int state) {
        if (mStatusBannerManager != null) {
            mStatusBannerManager.updateState(state);
        }
    }

    /**
     * Both system UI helpers act only up to O_MR1. They keep the bar flags and add or remove the
     * fullscreen flag that hides the status bar.
     */
    private void hideSystemUI() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            final View decorView = getWindow().getDecorView();
            int uiOptions = getSystemUiFlagsForBars() | getSystemUiFlagsForBanner(false);
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    private void showSystemUI() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            final View decorView = getWindow().getDecorView();
            int uiOptions = getSystemUiFlagsForBars() | getSystemUiFlagsForBanner(true);
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    private void showSlowNetworkBanner(boolean visibility) {
        if (mNetworkPerformanceBanner != null) {
            Log.d("showSlowNetworkBanner: " + visibility);
            if (visibility) {
                mNetworkPerformanceBanner.showSlowNetwork();
            } else {
                mNetworkPerformanceBanner.clearSlowNetwork();
            }
        }
    }

    private void updateLoadingFailedBanner(boolean success) {
        if (mNetworkPerformanceBanner != null) {
            Log.d("updateLoadingFailedBanner: " + success);
            if (success) {
                mNetworkPerformanceBanner.clearLoadingFailed();
            } else {
                mNetworkPerformanceBanner.showLoadingFailed();
            }
        }
    }

    /**
     * Layout-stable and layout-fullscreen always let content extend under the status bar.
     * FULLSCREEN is added only when the banner is hidden, and it hides the status bar itself.
     */
    private int getSystemUiFlagsForBanner(boolean showBanner) {
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (!showBanner) {
            uiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        return uiOptions;
    }

    public void clearStatusBanner(boolean animate) {
        if (mStatusBannerManager != null) {
            mStatusBannerManager.clearStates(animate);
        }
    }

    /**
     * Only below O_MR1, with O_MR1 itself excluded, do the window flags turn the screen on,
     * dismiss the keyguard and show over the lock screen; on newer versions this does nothing.
     */
    public void wakeUpScreenAndUnlock() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
    }

    /**
     * Refresh taps are broadcast as a RefreshEvent to whichever components subscribe to it.
     */
    @Override
    public void onRefreshClicked() {
        EventBus.getDefault().post(new RefreshEvent());
    }

    /**
     * StatusBannerManager listener callbacks, forwarded to the banner only when it exists.
     */
    @Override
    public void showStatusBanner() {
        if (mStatusBanner != null) {
            mStatusBanner.show();
        }
    }

    @Override
    public void hideStatusBanner(boolean animate) {
        if (mStatusBanner != null) {
            mStatusBanner.dismiss(animate);
        }
    }

    @Override
    public void updateStatusBanner(String status, int color, boolean animate) {
        if (mStatusBanner != null) {
            mStatusBanner.update(status, color, animate);
        }
    }

    /**
     * When nothing has focus, a new unattached View stands in so the call has a view to read a
     * window token from.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (view == null) {
            view = new View(this);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Messages sent by the current user never produce a notification.
     */
    private boolean shouldShowInAppNotification(@NonNull Message message) {
        return !message.isOwner() && shouldShowInAppNotification();
    }

    /**
     * Notifications need the app to be visible and quiet mode to be off. When quiet mode is
     * scheduled but there is no schedule object, notifications are still shown.
     */
    private boolean shouldShowInAppNotification() {
        if (!BaseApp.isAppVisible()) {
            return false;
        }

        final UserSettings userSettings = UserSettings.get();

        if (userSettings.isQuietModeEnabled()) {
            return false;
        }

        if (!userSettings.isQuietModeScheduled()) {
            return true;
        }

        final QuietModeSchedule quietModeSchedule = userSettings.getQuietModeSchedule();

        return quietModeSchedule == null || quietModeSchedule.isDateTimeInSchedule(DateTimeConverterKt.now());
    }

    /**
     * Subclasses return a factory to get a presenter. The default null means no loader is created
     * and getPresenter always throws.
     */
    @Nullable
    public IPresenterFactory<P> createPresenterFactory() {
        return null;
    }

    @Override
    public boolean isViewActive() {
        return mIsActive;
    }

    /**
     * Reports the same started flag as isViewActive.
     */
    @Override
    public boolean isViewVisible() {
        return mIsActive;
    }

    /**
     * Subclasses return the view id of their NetworkPerformanceBanner; null skips that setup.
     */
    @IdRes
    @Nullable
    public Integer getNetworkBannerResId() {
        return null;
    }

}
