/*
 * Runs the signed-in home screen: a tabbed pager, a floating action menu, and a conversation
 * filter shown only on the first tab. The tab list is rebuilt from view-model flags each time pod
 * entitlement is observed. The action menu is rebuilt on every resume from use-case checks. Once
 * the presenter exists, and again on each new intent, checkAndRouteToExistingActivity sends deep
 * links, shortcut ids or start-conversation extras to Router screens, to the presenter's stream
 * loaders, or to stream creation. The presenter reports back through the IMainView callbacks for
 * badges and loaded streams. The conversationFilterState field is shared by the menu icon, back
 * handling, the list fragment callbacks and state saving, and most changes to it are followed by
 * updateConversationFilterUI.
 */
package com.torrotra.android.main;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.common.collect.ImmutableList;
import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.analytics.SymphonyAnalytics;
import com.torrotra.android.base.BaseTabViewActivity;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.bookmarks.BookmarksFragment;
import com.torrotra.android.conversation.UiNameBridge;
import com.torrotra.android.conversation.create.CreateStreamManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.ContactSettings;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.response.BaseDataResponse;
import com.torrotra.android.deeplink.ActionType;
import com.torrotra.android.deeplink.DeepLink;
import com.torrotra.android.deeplink.StreamType;
import com.torrotra.android.dialog.AlertDialogFragment;
import com.torrotra.android.entitlement.EntitlementProviderBridge;
import com.torrotra.android.following.FollowingContainerFragment;
import com.torrotra.android.main.conversationfilter.ConversationFilterStateUtils;
import com.torrotra.android.notifications.NotificationsFragment;
import com.torrotra.android.performance.trace.StartUpFlowActivity;
import com.torrotra.android.profanity.ProfanityManager;
import com.torrotra.android.signals.SignalsFragment;
import com.torrotra.android.streams.NewConversationBridge;
import com.torrotra.android.utils.ColorsUtil;
import com.torrotra.android.utils.ContactUtils;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.NetworkUtils;
import com.torrotra.android.utils.ParcelUtils;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.SettingsUtils;
import com.torrotra.android.utils.ToastUtils;
import com.torrotra.android.utils.Utils;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.android.utils.coroutine.JavaCoroutinesKt;
import com.torrotra.android.utils.rx.RxSingleKt;
import com.torrotra.android.utils.rx.RxUtils;
import com.torrotra.modules.biometric.authentication.Biometric;
import com.torrotra.modules.domain.ConversationAndAllDetail;
import com.torrotra.modules.domain.ConversationFilter;
import com.torrotra.modules.domain.User;
import com.torrotra.modules.logging.Log;
import com.torrotra.modules.performance.trace.ExecutionTrace;
import com.torrotra.modules.ui.conversations.ConversationFilterTypeChangeListener;
import com.torrotra.modules.ui.conversations.ConversationHiddenListener;
import com.torrotra.modules.ui.conversations.ConversationListFragment;
import com.torrotra.modules.ui.conversations.ConversationMutedListener;
import com.torrotra.modules.ui.conversations.ConversationUnmutedListener;
import com.torrotra.modules.ui.conversations.filter.ConversationFilterState;
import com.torrotra.modules.usecase.GetUsersByRemoteIdUseCase;
import com.torrotra.modules.usecase.SignOutReason;
import com.torrotra.modules.usecase.di.UseCases;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.apache.commons.lang.StringUtils;

/**
 * Acts as the view for MainPresenter, as the listener for the conversation list's filter, hide,
 * mute and unmute events, and as the handler for alert dialog clicks. Pager position 0 is treated
 * throughout as the chats tab, because getTabDefinitions always adds the chats definition first.
 */
@SuppressWarnings({"LineLength", "UnnecessaryInterfaceModifier"})
public class MainActivity extends BaseTabViewActivity<MainPresenter, MainViewModel>
                implements StartUpFlowActivity, IMainView, AlertDialogFragment.OnClickListener, IContentLoadingListener, ConversationFilterTypeChangeListener, ConversationHiddenListener, ConversationMutedListener, ConversationUnmutedListener {

    /**
     * Key used to store whether the conversation filter is opened or not in the instance state.
     */
    private static final String CONVERSATION_FILTER_IS_OPEN_BUNDLE_KEY = "CONVERSATION_FILTER_IS_OPEN_BUNDLE_KEY";

    // Dialog tags matched in onClick. Declining the first has no effect. Declining the second
    // signs the user out, and either answer to the second also hides the pin-enforced frame.
    private static final String DIALOG_SET_BIOMETRIC_AUTHENTICATION = "DIALOG_SET_BIOMETRIC_AUTHENTICATION";
    private static final String DIALOG_BIOMETRIC_AUTHENTICATION_ENFORCED = "DIALOG_BIOMETRIC_AUTHENTICATION_ENFORCED";

    // Intent extra holding a tab tag. onResume reads it, and setSelectTabWithTag matches it
    // against the *_TAB_TAG constants below.
    public static final String EXTRA_SELECTED_TAB_TAG = MainActivity.class.getName() + ".EXTRA_SELECTED_TAB_TAG";

    // Each TabDefinition is identified by one of these tags. onCreateTabFragment switches on them,
    // and onTabSelected and clearTabIndicator compare against them.
    public static final String STREAMS_TAB_TAG = "STREAMS_TAB_TAG";
    public static final String BOOKMARKS_TAB_TAG = "BOOKMARKS_TAB_TAG";
    public static final String FOLLOWING_TAB_TAG = "FOLLOWING_TAB_TAG";
    public static final String NOTIFICATIONS_TAB_TAG = "NOTIFICATIONS_TAB_TAG";
    public static final String SIGNALS_TAB_TAG = "SIGNALS_TAB_TAG";

    // Looked up again in setupNewActionMenu on every onResume. onBackPressed and
    // onCreateOptionsMenu dereference it directly.
    private FloatingActionMenu mNewActionMenu;

    // These four definitions are kept so the badge setters can reach them. Each is replaced when
    // getTabDefinitions runs. Following, signals and notifications stay null when those tabs are
    // not built, as on a CEP pod; the badge setters then only refresh the tabs.
    @Nullable
    private TabDefinition mChatsTabDefinition;
    @Nullable
    private TabDefinition mNotificationsTabDefinition;
    @Nullable
    private TabDefinition mFollowingTabDefinition;
    @Nullable
    private TabDefinition mSignalsTabDefinition;

    // Ordered tab list returned by getTabDefinitions. A list index equals the tab and pager
    // position, which onTabSelected and setSelectTabWithTag both depend on.
    @NonNull
    private final List<TabDefinition> mTabDefinitions = new ArrayList<>();

    // ----------------------------------------------------------------
    // New Conversation Filter
    // ----------------------------------------------------------------

    // The view displaying the conversation filters
    private ConversationTopContainerView conversationFilterContainer;


    // The conversation filter option menu (top app bar)
    @Nullable
    private Menu menu;

    // To get/save the conversation filter state
    @NonNull
    private final ConversationFilterState conversationFilterState = new ConversationFilterState(
        false,
        ConversationFilter.Type.ALL
    );

    // The private constructor means only this activity builds the factory, through
    // createPresenterFactory. Each createPresenter call returns a new MainPresenter.
    public static class PresenterFactory implements IPresenterFactory<MainPresenter> {

        private PresenterFactory() {

        }

        @Override
        public MainPresenter createPresenter() {
            return new MainPresenter();
        }
    }

    // The view model is resolved through the dependency container's factory instead of being
    // constructed here.
    @NonNull
    @Override
    public MainViewModel createViewModel() {
        return getDependenciesContainer()
            .getViewModelFactory()
            .create(MainViewModel.class);
    }

    @Override
    public void onInitializedCreate(@Nullable Bundle savedInstanceState) {
        super.onInitializedCreate(savedInstanceState);

        // Restore the conversation filter type
        if (savedInstanceState != null) {
            // Only the open flag is restored. A null bundle means a fresh start, and the field
            // defaults (closed, ALL) stand.
            conversationFilterState.setConversationFilterOpen(
                savedInstanceState.getBoolean(CONVERSATION_FILTER_IS_OPEN_BUNDLE_KEY)
            );
        }

        // Setup the view displaying the conversation filters
        conversationFilterContainer = findViewById(R.id.conversation_filter_container);
        // Chip changes reach the list fragment through onConversationFilterCheckedChange. The type
        // in conversationFilterState is updated separately, in onConversationFilterTypeChange.
        conversationFilterContainer.setOnConversationFilterTypeCheckedChangeListener(this::onConversationFilterCheckedChange);

        String chatsTabTitle = getString(R.string.str_main_tab_chats);
        setupToolbar(chatsTabTitle);
        // Gives the chats title TextView a fixed view id so it can be found by that id.
        // onNewUiRefreshToolbar does the same again after resetting the title.
        ViewUtils.setIdForTextViewOf(findViewById(R.id.toolbar_actionbar), chatsTabTitle,
                                     R.id.toolbar_title_chats_home_page);
        // Set on creation so that onResume gives the status banner an initial delay of 0 instead
        // of 2000.
        mFromBackground = true;

        addLogCaptureHookPoint();
        if (viewModel != null) {
            // Each entitlement emission refreshes the profanity list and rebuilds the tabs, so the
            // tab set follows the view model's bookmark and CEP flags. With no view model, the
            // tabs are not set up here.
            viewModel.getPodEntitlement().observe(this, podEntitlement -> {
                ProfanityManager.getInstance().refreshProfanityList();
                setupTabLayout();
            });
        }

        // POST_NOTIFICATIONS is requested at runtime only from API 33. Request code 2 is matched
        // in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!PermissionHelper.hasPermission(this, Manifest.permission.POST_NOTIFICATIONS)) {
                PermissionHelper.requestPermission(this, Manifest.permission.POST_NOTIFICATIONS, 2);
            }
        }
        // The same pattern applies to USE_FULL_SCREEN_INTENT from API 34, with request code 3.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (!PermissionHelper.hasPermission(this, Manifest.permission.USE_FULL_SCREEN_INTENT)) {
                PermissionHelper.requestPermission(this, Manifest.permission.USE_FULL_SCREEN_INTENT, 3);
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes just the open flag under the key that onInitializedCreate reads back.
        outState.putBoolean(CONVERSATION_FILTER_IS_OPEN_BUNDLE_KEY, conversationFilterState.isConversationFilterOpen());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results are only logged. An empty grantResults array falls into the denied branch of
        // either code.
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.i("Permission POST_NOTIFICATIONS granted");
            } else {
                Log.i("Permission POST_NOTIFICATIONS denied");
            }
        } else if (requestCode == 3) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.i("Permission USE_FULL_SCREEN_INTENT granted");
            } else {
                Log.i("Permission USE_FULL_SCREEN_INTENT denied");
            }
        }
    }

    @Override
    public void onPresenterCreated() {
        super.onPresenterCreated();
        // Routing waits until the presenter exists, because deep links may call
        // getPresenter().loadStream or loadAndJoinScheduledMeeting.
        checkAndRouteToExistingActivity();
    }

    // Applies a filter type to whatever fragment sits at pager position 0; if it is not a
    // ConversationListFragment, nothing happens. It returns Unit to fit the Kotlin function type
    // of the container listener, and gives null as that result.
    private Unit onConversationFilterCheckedChange(@NonNull ConversationFilter.Type conversationFilterType) {
        Fragment fragment = mTabViewPageAdapter.getFragment(0);
        if (fragment instanceof ConversationListFragment) {
            ((ConversationListFragment) fragment).setConversationFilterType(conversationFilterType);
        }
        return null;
    }

    @Override
    public void onConversationFilterTypeChange(@NonNull ConversationFilter.Type newConversationFilterType) {
        conversationFilterState.setConversationFilterType(newConversationFilterType);

        // The type is stored even while another tab is showing, but the filter UI redraws only on
        // the chats tab. onCreateOptionsMenu redraws it when the menu is rebuilt on tab 0.
        if (mCurrentTabIndex == 0) {
            updateConversationFilterUI();
        }
    }

    // Used by back handling. It closes the panel and resets the list fragment to ALL;
    // conversationFilterState's type is not changed here.
    private void clearConversationFilter() {
        closeConversationFilterUI();
        onConversationFilterCheckedChange(ConversationFilter.Type.ALL);
    }

    // Returns Unit so it can be handed to the list fragment as the show-all-conversations
    // callback; back handling calls it too.
    private Unit closeConversationFilterUI() {
        // Close the conversation filter
        conversationFilterState.setConversationFilterOpen(false);

        updateConversationFilterUI();

        return null;
    }

    @Override
    public void onConversationHidden(@NonNull Function0<Unit> onUndoOption) {
        // Long snackbar whose action runs the undo callback supplied by the list; the clicked view
        // is not used.
        Snackbar
            .make(findViewById(R.id.main_layout), R.string.conversation_hidden_snackbar_text, Snackbar.LENGTH_LONG)
            .setAction(
                R.string.conversation_hidden_snackbar_button_label,
                notUsed -> onUndoOption.invoke()
            )

            .show();
    }

    @Override
    public void onConversationMuted(@NonNull String streamId) {
        // The mute change goes to local data through the bridge. The subscription is passed to
        // addSubscription so it is tracked with the activity's others.
        addSubscription(
                NewConversationBridge.markConversationAsMuted(streamId, getDependenciesContainer().getLocalDataManager()).subscribe()
        );
    }

    @Override
    public void onConversationUnmuted(@NonNull String streamId) {
        // Mirror of onConversationMuted for unmuting, also tracked through addSubscription.
        addSubscription(
                NewConversationBridge.markConversationAsUnmuted(streamId, getDependenciesContainer().getLocalDataManager()).subscribe()
        );
    }

    // Runs on every resume. It fetches the menu, configures it and empties its buttons, so the
    // setup*Fab calls that follow in onResume start from an empty menu.
    private void setupNewActionMenu() {
        mNewActionMenu = (FloatingActionMenu) findViewById(R.id.new_action_menu);

        final ImageView imageView = (ImageView) mNewActionMenu.getMenuIconView();
        imageView.setContentDescription("Action Menu");

        // Do not animate the menu icon
        mNewActionMenu.setIconAnimated(false);

        mNewActionMenu.setClosedOnTouchOutside(true);

        // On button click, toggle the action menu and open the Create Chat screen if the action menu is now opened
        mNewActionMenu.setOnMenuButtonClickListener(v -> {
            // toggle runs first, so isOpened reports the new state. A closed menu opens and
            // immediately starts the create chat screen; an open one just closes.
            mNewActionMenu.toggle(true);

            if (mNewActionMenu.isOpened()) {
                Router.startCreateChatActivity(this);
            }
        });

        // Remove the buttons declared in the layout; they are added back below
        mNewActionMenu.removeAllMenuButtons();

        setNewActionMenuToggleListener();
    }

    private void setNewActionMenuToggleListener() {
        // Swaps the centre icon: the chat icon while expanded, the plus icon while collapsed, each
        // wrapped and tinted white.
        mNewActionMenu.setOnMenuToggleListener(isExpanded -> {
            final Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(MainActivity.this, isExpanded ? R.drawable.ic_fab_chat : R.drawable.ic_fab_plus));
            DrawableCompat.setTint(drawable, Color.WHITE);

            mNewActionMenu.getMenuIconView().setImageDrawable(drawable);
        });
    }

    // The federation contact button is added only when onboarding is allowed. The caller passes an
    // autoboxed primitive, so the Boolean here is never null.
    private void setupFederationFab(final Boolean canTriggerOnboardFederationContact) {
        if (canTriggerOnboardFederationContact) {
            createFloatingActionButton(R.id.federation_fab, R.drawable.ic_fab_contact, R.string.action_fab_federation).setOnClickListener(v -> {
                mNewActionMenu.close(false);

                Router.startFederationActivityForOnboarding(v.getContext());
            });
        }
    }

    private void setupNewPostFab() {
        // The post button is always added, and the check runs on click. Both the user entitlement
        // and the current contact must allow writing posts; otherwise an alert says posting is not
        // allowed.
        createFloatingActionButton(R.id.new_post_fab, R.drawable.ic_fab_post, R.string.action_fab_post).setOnClickListener(v -> {
            mNewActionMenu.close(false);

            if (EntitlementProviderBridge.getUserEntitlement().getHasWritePostEnabled() && ContactUtils.getCurrentUserContact().canWritePosts()) {
                final Context context = v.getContext();
                Router.startCreatePostActivity(context);
            } else {
                DialogUtil.showAlertDialog(this, null, R.string.str_act_not_allowed_write_or_share_posts);
            }
        });
    }

    private void setupNewSignalFab() {
        // Always added; it closes the menu without animation and opens the create signal screen,
        // with no permission check here.
        createFloatingActionButton(R.id.new_signal_fab, R.drawable.ic_fab_signal, R.string.action_fab_signal).setOnClickListener(v -> {
            mNewActionMenu.close(false);
            Router.startCreateSignalActivity(v.getContext());
        });
    }

    private void setupCreateRoomFab() {
        // Always added; it opens create room with a null second argument.
        createFloatingActionButton(R.id.create_room_fab, R.drawable.ic_fab_room, R.string.action_fab_create_room).setOnClickListener(v -> {
            mNewActionMenu.close(false);
            Router.startCreateRoomActivity(MainActivity.this, null);
        });
    }

    private void setupStartCallFab(final boolean canTriggerCallWithDialPad) {
        // The dial-pad call button is added only when the use case permits calls with the dial
        // pad.
        if (canTriggerCallWithDialPad) {
            createFloatingActionButton(R.id.start_call_fab, R.drawable.ic_fab_phone, R.string.action_fab_phone).setOnClickListener(v -> {
                mNewActionMenu.close(false);
                Router.startCallActivity(MainActivity.this);
            });
        }
    }

    public void routeToConversation(@NonNull final String streamId) {
        // Loads the stream asynchronously. It opens the stream only when data came back with a
        // non-empty thread id; otherwise the shortcut is dropped without feedback.
        addSubscription(
                RxUtils
                        .makeObservable(DataServer.instance().getStreamAsync(streamId))
                        .subscribe(streamData -> {
                            if (streamData != null && StringUtils.isNotEmpty(streamData.stream.threadId)) {
                                String displayName = UiNameBridge.toDisplayName(streamData);

                                // The shortcut's message id is fetched only once the stream is
                                // known. hasUnread is true for any positive count, for example 3
                                // unread gives true and 0 gives false.
                                final String messageId = Utils.getAndRemoveStringFromIntentExtras(getIntent(),
                                                                                                  "short_cut_message_id");
                                boolean hasUnread = streamData.stream.unreadMessages > 0;
                                goToStreamId(streamId, messageId, hasUnread, displayName);
                            }
                        }));
    }

    // Tries to open the linked stream first. go is set for the fallbacks when the link lacks a
    // stream id or has an UNDEFINED type, or when a cached stream's type differs from the link's
    // type. Meeting links go to the presenter, and an uncached stream is loaded by the presenter.
    // Example: a link whose id and type match a cached stream opens it directly, while a link
    // carrying only a user id reaches the profile branch.
    public void goToDeepLink(@NonNull final DeepLink deepLink) {
        final String streamId = deepLink.getStreamId();

        final StreamType streamType = deepLink.getStreamType();

        boolean go = false;

        if (streamId != null && streamType != StreamType.UNDEFINED) {
            if (deepLink.getActionType() == ActionType.START_MEETING) {
                getPresenter().loadAndJoinScheduledMeeting(streamId);
            } else {
                final StreamData streamData = DataServer.instance().getStream(streamId);
                if (streamData == null) {
                    getPresenter().loadStream(streamId, null);
                } else if (streamData.stream.type == streamType.toThreadType()) {
                    String displayName = UiNameBridge.toDisplayName(streamData);
                    goToStreamId(streamId, null, streamData.stream.unreadMessages > 0, displayName);
                } else {
                    go = true;
                }
            }
        } else {
            go = true;
        }

        if (go) {
            // Fallback order is message id, then user id, then start-chat value, then the
            // invalid-link dialog. Unlike the branch above, the title here comes from getTitle
            // rather than UiNameBridge.
            if (deepLink.getMessageId() != null) {
                StreamData streamData = DataServer.instance().getStream(streamId);
                if (streamData == null) {
                    getPresenter().loadStream(streamId, deepLink.getMessageId());
                } else {
                    goToStreamId(streamId, deepLink.getMessageId(), streamData.stream.unreadMessages > 0, streamData.getTitle());
                }
            } else {
                if (deepLink.getUserId() != null) {
                    Router.startProfileActivity(this, deepLink.getUserId(), false);
                } else if (deepLink.getStartChatData() != null) {
                    String startChatValue = deepLink.getStartChatData();
                    // A value shaped like an email address is passed directly to
                    // routeToOrCreateIM. Any other value is looked up so that the connection
                    // status can choose between an IM and the profile.
                    if (Patterns.EMAIL_ADDRESS.matcher(startChatValue).matches()) {
                        routeToOrCreateIM(startChatValue);
                    } else {
                        routeToIMorProfile(startChatValue);
                    }
                } else {
                    DialogUtil.showInvalidDeepLinkDialog(this);
                }
            }
        }
    }

    // Asks CreateStreamManager for an IM with this single id, and on success opens the new
    // conversation. The information barrier error code gets its own alert, tagged IB_WARNING;
    // every other error code shows the user-not-found dialog.
    public void routeToOrCreateIM(String remoteId) {
        CreateStreamManager createStreamManager = new CreateStreamManager();
        createStreamManager.addListener(new CreateStreamManager.ICreateStreamManagerListener() {
            @Override
            public void onStreamCreated(@NonNull StreamData streamData) {
                Router.startConversationActivity(MainActivity.this, streamData.stream.threadId, null);
            }

            @Override public void onStreamCreatedError(@NonNull List<String> userIds, int code) {
                if (code == BaseDataResponse.ERROR_CODE_INFORMATION_BARRIER) {
                    String ibError = MainActivity.this.getString(R.string.str_ib_alert_title);
                    String ibWarning = MainActivity.this.getString(R.string.str_ib_warning);
                    DialogUtil.showAlertDialog(MainActivity.this, "IB_WARNING", ibError, ibWarning,
                                               new ParcelUtils.Persistent[0]);
                } else {
                    DialogUtil.showInvalidDeepLinkUserNotFoundDialog(MainActivity.this);
                }
            }
        });
        createStreamManager.createMIMWithUserIds(ImmutableList.of(remoteId));
    }

    // Runs the remote-id use case as an Rx Single and checks the first user in the returned set;
    // the unchecked cast of that set is why the warning is suppressed. An accepted connection goes
    // to routeToOrCreateIM, and any other status opens the profile.
    @SuppressWarnings("unchecked")
    public void routeToIMorProfile(String remoteId) {
        final BaseApp app = (BaseApp) BaseApp.getContext().getApplicationContext();
        final GetUsersByRemoteIdUseCase useCase = app.getDependenciesContainer().getUseCaseDependencies().getGetUsersByRemoteIdUseCase();

        addSubscription(
                RxSingleKt
                        .rxSingle((scope, continuation) -> useCase.invoke(Collections.singleton(remoteId), continuation))
                        .subscribe(users -> {
                            // Set order is not defined, so with several matches any one may be
                            // picked. An empty set yields null.
                            final User user = ((Set<User>) users)
                                .stream()
                                .findFirst()
                                .orElse(null);

                            if (user == null) {
                                Log.e(String.format("Cannot open deeplink for user with ID=%s because the user cannot be retrieved.", remoteId));

                                // A missing user, missing properties and a failed call all log and
                                // then show the dialog through runOnUiThread, so it is shown on
                                // the main thread whichever thread delivers the result.
                                runOnUiThread(() -> DialogUtil.showInvalidDeepLinkUserNotFoundDialog(MainActivity.this));

                                return;
                            }

                            final User.Properties userProperties = user.getProperties();

                            if (userProperties == null) {
                                Log.e(String.format("Cannot open deeplink for user with ID=%s because the user properties are null.", remoteId));

                                runOnUiThread(() -> DialogUtil.showInvalidDeepLinkUserNotFoundDialog(MainActivity.this));

                                return;
                            }

                            if (userProperties.getConnectionStatus() != User.ConnectionStatus.ACCEPTED) {
                                Router.startProfileActivity(this, remoteId, false);
                            } else {
                                routeToOrCreateIM(remoteId);
                            }
                        },
                           e -> {
                               Log.e(String.format("Cannot open deeplink for user with ID=%s because the user cannot be retrieved.", remoteId));

                               runOnUiThread(() -> DialogUtil.showInvalidDeepLinkUserNotFoundDialog(MainActivity.this));
                           }));
    }

    // The username takes priority. A known contact other than the current user gets an IM created.
    // A known contact who is the current user, or a null current user id, leads to no action. An
    // unknown username, or a missing one, falls back to global search by full name, and if both
    // are null nothing happens.
    public void routeToNewConversationOrUserSearch(String startConversationFullName, String startConversationUsername) {
        if (startConversationUsername != null) {
            Contact user = DataServer.instance().getContactByUsername(startConversationUsername);
            if (user != null) {
                String currentUserId = DataServer.instance().getUserId();
                if (currentUserId != null && !currentUserId.equals(user.getUserId())) {
                    CreateStreamManager createStreamManager = new CreateStreamManager();
                    createStreamManager.addListener(new CreateStreamManager.ICreateStreamManagerListener() {

                        @Override
                        public void onStreamCreated(@NonNull StreamData streamData) {
                            Router.startConversationActivity(MainActivity.this, streamData.stream.threadId, null);
                        }

                        @Override
                        public void onStreamCreatedError(@NonNull List<String> userIds, int code) {
                            // Creation failures show the room-not-found dialog, posted to the UI
                            // thread.
                            runOnUiThread(() -> DialogUtil.showInvalidDeepLinkRoomNotFoundDialog(MainActivity.this));
                        }
                    });
                    createStreamManager.createMIM(ImmutableList.of(user));
                }
            } else if (startConversationFullName != null) {
                Router.startGlobalSearchActivity(this, startConversationFullName);
            }
        } else if (startConversationFullName != null) {
            Router.startGlobalSearchActivity(this, startConversationFullName);
        }
    }

    // Builds a mini button that uses one background color for the normal, pressed and ripple
    // states, and tints its icon white when the drawable resolves. It is inserted at position 0,
    // ahead of buttons added before it. Following onResume's order, the federation button (when
    // added) therefore ends up first in the menu's list and the call button last.
    private FloatingActionButton createFloatingActionButton(int id, int drawableRes, int labelTextId) {
        final FloatingActionButton fb = new FloatingActionButton(this);
        fb.setButtonSize(FloatingActionButton.SIZE_MINI);

        int bg = R.color.fab_menu_button_background;
        fb.setColorNormalResId(bg);
        fb.setColorPressedResId(bg);
        fb.setColorRippleResId(bg);
        fb.setLabelText(getString(labelTextId));
        fb.setId(id);

        Drawable drawable = ContextCompat.getDrawable(this, drawableRes);
        if (drawable != null) {
            drawable = ColorsUtil.setTint(drawable, R.color.white);
            fb.setImageDrawable(drawable);
        }

        mNewActionMenu.addMenuButton(fb, 0);
        return fb;
    }

    // Priority is deep link first, then the chat, post and signal shortcuts, then the
    // start-conversation extras. All three shortcut ids are read up front whichever branch runs;
    // the start-conversation extras are read only when nothing else matched.
    private void checkAndRouteToExistingActivity() {
        // Get the deep link from the intent extras
        DeepLink deepLink = (DeepLink) Utils.getAndRemoveSerializableFromIntentExtras(getIntent(), "deep_link");

        final String shortCutChatId = Utils.getAndRemoveStringFromIntentExtras(getIntent(), "short_cut_stream_id");
        final String shortCutPostId = Utils.getAndRemoveStringFromIntentExtras(getIntent(), "short_cut_post_id");
        final String shortCutSignalId = Utils.getAndRemoveStringFromIntentExtras(getIntent(), "short_cut_signal_id");
        if (deepLink != null) {
            goToDeepLink(deepLink);
        } else if (shortCutChatId != null) {
            routeToConversation(shortCutChatId);
        } else if (shortCutPostId != null) {
            goToPostWithId(shortCutPostId);
        } else if (shortCutSignalId != null) {
            goToSignalWithId(shortCutSignalId);
        } else {
            final String startConversationUsername = Utils.getAndRemoveStringFromIntentExtras(getIntent(), "start_conversation_username");
            final String startConversationFullName = Utils.getAndRemoveStringFromIntentExtras(getIntent(), "start_conversation_name");
            routeToNewConversationOrUserSearch(startConversationFullName, startConversationUsername);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // setIntent comes first, so routing and the next onResume read extras from the new intent
        // and not from the one that launched the activity.
        setIntent(intent);
        checkAndRouteToExistingActivity();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Select the tab given in the extras
        if (viewModel == null || !viewModel.isCepPod()) {
            // Tab selection from the extra is skipped on CEP pods; it still runs when there is no
            // view model.
            final String tabTagToDisplay = Utils.getAndRemoveStringFromIntentExtras(getIntent(), EXTRA_SELECTED_TAB_TAG);
            if (tabTagToDisplay != null) {
                setSelectTabWithTag(tabTagToDisplay);
            }
        }

        if (mStatusBannerManager != null) {
            // mFromBackground is set true in onInitializedCreate. While it is true the banner
            // delay is 0; otherwise it is 2000.
            mStatusBannerManager.setInitialDelay(mFromBackground ? 0 : 2000);
        }

        // Each capability is fetched by blocking on its suspend use case, so onResume waits for
        // all three results before it builds the menu.
        boolean canTriggerOnboardFederationContact = (Boolean) JavaCoroutinesKt.runBlocking((scope, continuation) -> UseCases.INSTANCE
            .invoke()
            .getCanOnboardFederationContactUseCase()
            .invoke(continuation));
        boolean canShareContent = (Boolean) JavaCoroutinesKt.runBlocking((scope, continuation) -> UseCases.INSTANCE
            .invoke()
            .getCanShareContentUseCase()
            .invoke(continuation));
        SettingsUtils.enableShareFile(this, canShareContent);
        // The contact share/onboard setting is on if either capability holds. For example, sharing
        // off but federation onboarding on still enables it.
        SettingsUtils.enableShareOrOnboardContact(this, canShareContent || canTriggerOnboardFederationContact);

        boolean canTriggerCallWithDialPad = (Boolean) JavaCoroutinesKt.runBlocking((scope, continuation) -> UseCases.INSTANCE
            .invoke()
            .getCanTriggerCallWithDialPadUseCase()
            .invoke(continuation));

        // The menu is emptied first, and then the buttons are inserted; see
        // createFloatingActionButton for the order that results.
        setupNewActionMenu();
        setupStartCallFab(canTriggerCallWithDialPad);
        setupCreateRoomFab();
        setupNewPostFab();
        setupNewSignalFab();
        setupFederationFab(canTriggerOnboardFederationContact);
    }

    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        // Kept for updateConversationFilterUI, which redraws the filter icon through this menu.
        this.menu = menu;

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_streams, menu);
        // CEP pods hide search, profile and the whole floating action menu.
        if (viewModel != null && viewModel.isCepPod()) {
            menu.findItem(R.id.menu_search).setVisible(false);
            menu.findItem(R.id.menu_profile).setVisible(false);
            mNewActionMenu.setVisibility(View.GONE);
        }
        
        // New Conversation Filter: Setup the icon in the top app bar (present only on the chats tab)
        final MenuItem menuItemFilterConversation = menu.findItem(R.id.menu_filter_conversation);
        if (menuItemFilterConversation != null) {
            // Visibility is recomputed each time the menu is rebuilt. onTabSelected invalidates
            // the menu, so switching tabs shows or hides the filter icon.
            if (mCurrentTabIndex == 0) {
                menuItemFilterConversation.setVisible(true);

                updateConversationFilterUI();
            } else {
                menuItemFilterConversation.setVisible(false);
            }

            // Clicks land on the item's action view, not in onOptionsItemSelected, and they flip
            // the open flag.
            menuItemFilterConversation.getActionView().setOnClickListener(
                currentView -> {
                    conversationFilterState.setConversationFilterOpen(!conversationFilterState.isConversationFilterOpen());

                    updateConversationFilterUI();
                }
            );
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        // Home closes the filter panel and consumes the event by returning true.
        if (itemId == android.R.id.home) {
            // The home button has been clicked: Close the conversation filter
            conversationFilterState.setConversationFilterOpen(false);

            updateConversationFilterUI();

            return true;
        } else if (itemId == R.id.menu_settings) {
            Router.startSettingsActivity(this, null);
            return true;
        } else if (itemId == R.id.menu_profile) {
            Router.startMyProfileActivity(this);
            return true;
        } else if (itemId == R.id.menu_search) {
            Router.startGlobalSearchActivity(this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Each press undoes one layer, in this order: an open action menu, an open filter panel, a
        // tab other than chats, a filter type other than the default, then the default back
        // behaviour. Example: on the signals tab with the panel closed and a non-ALL type, the
        // first press moves to tab 0 and the second clears the filter.
        if (mNewActionMenu.isOpened()) {
            mNewActionMenu.close(true);
        } else if (conversationFilterState.isConversationFilterOpen()) {
            // Close the conversation filter UI and leave the method.
            closeConversationFilterUI();
        } else if (mCurrentTabIndex != 0) {
            mViewPager.setCurrentItem(0);
        } else if (!ConversationFilterStateUtils.isDefaultConversationFilterType(conversationFilterState)) {
            clearConversationFilter();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final boolean shouldAlwaysBlockScreenshots() {
        return false;
    }

    @NonNull
    @Override
    public List<TabDefinition> getTabDefinitions() {
        mTabLayout.setVisibility(View.VISIBLE);
        mTabDefinitions.clear();

        mChatsTabDefinition = new TabDefinition(STREAMS_TAB_TAG, R.drawable.ic_tab_chat, null,
                                                getString(R.string.str_main_tab_chats), R.id.tab_icon_chats);
        mTabDefinitions.add(mChatsTabDefinition);

        if (viewModel != null) {
            if (viewModel.hasMessageBookmarkEnabled()) {
                TabDefinition bookmarkTabDefinition = new TabDefinition(
                    BOOKMARKS_TAB_TAG,
                    R.drawable.ic_tab_bookmarks,
                    null,
                    getString(R.string.str_main_tab_bookmarks),
                    R.id.tab_icon_bookmarks);
                mTabDefinitions.add(bookmarkTabDefinition);
            } else if (viewModel.isCepPod()) {
                mTabLayout.setVisibility(View.GONE);
            }

            if (!viewModel.isCepPod()) {
                mFollowingTabDefinition = new TabDefinition(FOLLOWING_TAB_TAG, R.drawable.ic_tab_following, null,
                                                            getString(R.string.str_main_tab_follows), R.id.tab_icon_following);
                mTabDefinitions.add(mFollowingTabDefinition);
                mSignalsTabDefinition = new TabDefinition(SIGNALS_TAB_TAG, R.drawable.ic_tab_signals, null,
                                                          getString(R.string.str_main_tab_signals), R.id.tab_icon_my_signals);
                mTabDefinitions.add(mSignalsTabDefinition);
                mNotificationsTabDefinition = new TabDefinition(NOTIFICATIONS_TAB_TAG, R.drawable.ic_tab_notifications, null,
                                                                getString(R.string.str_main_tab_notifications), R.id.tab_icon_notifications);
                mTabDefinitions.add(mNotificationsTabDefinition);
            }
        }

        return mTabDefinitions;
    }

    @Override
    public void onNewUiGetFragment(@Nullable Fragment fragment) {
        // A fragment handed back by the pager gets the same listeners as one built in
        // onCreateTabFragment.
        if (fragment instanceof ConversationListFragment) {
            final ConversationListFragment conversationListFragment = (ConversationListFragment)fragment;

            // Set the listeners in the conversation list fragment
            setConversationListFragmentListeners(conversationListFragment);
        }
    }

    /**
     * Set the listeners in the conversation list fragment
     *
     * @param conversationListFragment  The conversation list fragment
     */
    private void setConversationListFragmentListeners(@NonNull ConversationListFragment conversationListFragment) {
        setOnConversationClickedListener(conversationListFragment);
        setShowAllConversationsClickedListener(conversationListFragment);
    }

    /**
     * Set the listener called when a conversation is clicked in the list
     *
     * @param conversationListFragment  The conversation list fragment
     */
    private void setOnConversationClickedListener(@NonNull ConversationListFragment conversationListFragment) {
        // Opening a conversation goes through NewConversationBridge with the list's execution
        // trace. The subscription is tracked, and null is returned for the Unit result.
        conversationListFragment.setOnConversationClickedListener(
            (ConversationAndAllDetail conversation, ExecutionTrace trace) -> {
                addSubscription(
                    NewConversationBridge.openConversation(this, getDependenciesContainer().getLocalDataManager(), conversation, trace)
                );

                return null;
            }
        );
    }

    /**
     * Set the listener called when the "Show all conversations" empty list cell is clicked.
     *
     * @param conversationListFragment  The conversation list fragment
     */
    private void setShowAllConversationsClickedListener(@NonNull ConversationListFragment conversationListFragment) {
        conversationListFragment.setOnShowAllConversationsClickedListener(
            this::closeConversationFilterUI
        );
    }

    @Override
    public void onNewUiRefreshToolbar(@Nullable Fragment fragment) {
        // Only the chats fragment resets the title and its fixed view id.
        if (fragment instanceof ConversationListFragment) {
            String chatsTabTitle = getString(R.string.str_main_tab_chats);

            setToolbarTitle(chatsTabTitle);
            ViewUtils.setIdForTextViewOf(
                    findViewById(R.id.toolbar_actionbar), chatsTabTitle, R.id.toolbar_title_chats_home_page);
        }
    }

    @Override
    public void onNewUiTabSelected(@Nullable Fragment fragment) {
        if (fragment instanceof ConversationListFragment) {
            // The isAdded check skips a fragment that is not attached. Otherwise the toolbar is
            // refreshed and the options menu rebuilt, so the filter icon reappears.
            if (fragment.isAdded()) {
                refreshToolbar();
                invalidateOptionsMenu();
            }
        }
    }

    @Override
    public void onNewUiTabReselected(@Nullable Fragment fragment) {
        // Reselecting chats scrolls the list to the top; other tabs ignore reselection.
        if (fragment instanceof ConversationListFragment) {
            ((ConversationListFragment) fragment).scrollToTop();
        }
    }

    @Nullable
    @Override
    public Fragment onCreateTabFragment(@NonNull TabDefinition tabDefinition) {
        // Example: a following tab with no following channel and no user id ends up as a
        // NotificationsFragment. Unknown tags give null.
        switch (tabDefinition.getTag()) {
            case STREAMS_TAB_TAG:
                final ConversationListFragment conversationListFragment = ConversationListFragment.Companion.newInstance();

                // Set the listeners in the conversation list fragment
                setConversationListFragmentListeners(conversationListFragment);

                return conversationListFragment;
            case BOOKMARKS_TAB_TAG:
                return BookmarksFragment.newInstance();
            case FOLLOWING_TAB_TAG:
                final ContactSettings contactSettings = getDependenciesContainer().getDataServer().getSettings();
                if (contactSettings != null && contactSettings.getFollowingChannel() != null) {
                    return FollowingContainerFragment.newInstance(contactSettings.getFollowingChannel().getChannelId());
                }
                // Falls through to the signals tab when there is no following channel
            case SIGNALS_TAB_TAG:
                final String userId = getDependenciesContainer().getDataServer().getUserId();
                if (userId != null) {
                    return SignalsFragment.newInstance(userId);
                }
                // Falls through to the notifications tab when the user id is unknown
            case NOTIFICATIONS_TAB_TAG:
                return new NotificationsFragment();
            default:
                return null;
        }
    }

    @Nullable
    @Override
    public IPresenterFactory<MainPresenter> createPresenterFactory() {
        return new PresenterFactory();
    }

    private void goToStreamId(@NonNull final String streamId, @Nullable final String messageId,
                              final boolean hasUnread, @Nullable final String title) {
        // Convenience overload that passes no execution trace.
        goToStreamId(streamId, messageId, hasUnread, title, null);
    }

    private void goToStreamId(@NonNull final String streamId, @Nullable final String messageId,
                              final boolean hasUnread, @Nullable final String title,
                              @Nullable final ExecutionTrace trace) {
        // Opening a stream from routing, deep links and presenter callbacks all goes through this
        // overload to Router.startConversationActivity.
        Router.startConversationActivity(this, streamId, messageId, hasUnread, title, trace);
    }

    private void goToPostWithId(@NonNull String postId) {
        Router.startViewPostActivity(this, postId);
    }

    private void goToSignalWithId(@NonNull String signalId) {
        Router.startSignalMessagesActivity(this, signalId);
    }

    // Positions follow the order of mTabDefinitions as last built by getTabDefinitions, which is
    // called only if the list is still empty. With bookmarks enabled on a non-CEP pod, FOLLOWING_TAB_TAG is at index 2; without
    // bookmarks it is at index 1. An unknown tag leaves the current tab unchanged.
    private void setSelectTabWithTag(@NonNull final String tag) {
        int index = 0;
        // The pager is moved without animation to the first definition whose tag matches.
        for (final TabDefinition td : mTabDefinitions.isEmpty() ? getTabDefinitions() : mTabDefinitions) {
            if (tag.equals(td.getTag())) {
                mViewPager.setCurrentItem(index, false);
                return;
            }

            index++;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, String tag, int which, @Nullable ParcelUtils.Persistent[] params) {
        // Any button other than positive counts as declining. Tags other than the two biometric
        // ones are ignored.
        if (DIALOG_SET_BIOMETRIC_AUTHENTICATION.equals(tag)) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                onDialogUseBiometricAuthenticationAccepted(dialog);
            } else {
                onDialogUseBiometricAuthenticationDeclined(false);
            }
        } else if (DIALOG_BIOMETRIC_AUTHENTICATION_ENFORCED.equals(tag)) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                onDialogUseBiometricAuthenticationAccepted(dialog);
            } else {
                onDialogUseBiometricAuthenticationDeclined(true);
            }

            displayFrameForPinEnforcedDialog(false);
        }
    }

    @Override
    public void setChatsTabBadge(@Nullable String values) {
        // clearTabIndicator passes null here after resetting the signal and following counts. The
        // tabs are refreshed even when the definition was never built.
        if (mChatsTabDefinition != null) {
            mChatsTabDefinition.setBadgeValue(values);
        }
        updateBadgesInTabs();
    }

    @Override
    public void setNotificationsTabBadge(@Nullable String values) {
        if (mNotificationsTabDefinition != null) {
            mNotificationsTabDefinition.setBadgeValue(values);
        }
        updateBadgesInTabs();
    }

    @Override
    public void setSignalBadge(@Nullable String values) {
        if (mSignalsTabDefinition != null) {
            mSignalsTabDefinition.setBadgeValue(values);
        }
        updateBadgesInTabs();
    }

    @Override
    public void setFollowingBadge(@Nullable String values) {
        if (mFollowingTabDefinition != null) {
            mFollowingTabDefinition.setBadgeValue(values);
        }
        updateBadgesInTabs();
    }

    @Override
    public void onStreamLoaded(@NonNull StreamData stream, String messageId) {
        final String title = UiNameBridge.toDisplayName(stream);
        goToStreamId(stream.stream.threadId, messageId, stream.stream.unreadMessages > 0, title);
    }

    @Override
    public void onStreamLoadedFromMeetingAccess(@NonNull final StreamData streamData) {
        final String title = UiNameBridge.toDisplayName(streamData);
        // Uses the meeting-access Router entry instead of goToStreamId, passing only thread id and
        // title.
        Router.startConversationActivityFromMeetingAccessDeepLink(this, streamData.stream.threadId, title);
    }

    @Override
    public void onStreamNotFoundOrAuthError() {
        // Shows the same generic server-error toast as onStreamLoadError.
        ToastUtils.showDefaultToast(this, R.string.str_generic_error_server);
    }

    @Override
    public void onStreamLoadError() {
        ToastUtils.showDefaultToast(this, R.string.str_generic_error_server);
    }

    @Override
    public void onDeepLinkError() {
        // Posted to the UI thread, like the other deep-link error dialogs in this class.
        runOnUiThread(() -> DialogUtil.showInvalidDeepLinkRoomNotFoundDialog(MainActivity.this));
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        super.onTabSelected(tab);

        // Relies on tab positions matching the order of mTabDefinitions.
        TabDefinition td = mTabDefinitions.get(tab.getPosition());
        clearTabIndicator(td);

        if (td.getTag().equals(BOOKMARKS_TAB_TAG)) {
            SymphonyAnalytics.trackAccessBookmarkTabEvent();
        }
        // Rebuilding the options menu lets onCreateOptionsMenu show or hide the filter icon for
        // the new tab.
        supportInvalidateOptionsMenu();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        super.onTabUnselected(tab);

        // Leaving a tab hides the toolbar progress bar. When a banner exists, it passes 5 to
        // updateBannerState when offline and 7 when online.
        setToolbarProgressBarVisible(false);
        if (getStatusBanner() != null) {
            // Update the banner state according to the network state
            if (!NetworkUtils.isOnline(BaseApp.getContext())) {
                updateBannerState(5);
            } else {
                updateBannerState(7);
            }
        }
    }

    // The notifications count is reset only through the presenter, while signals and following
    // also clear their badges here. Other tags do nothing.
    private void clearTabIndicator(@NonNull TabDefinition tabDefinition) {
        String tag = tabDefinition.getTag();
        if (NOTIFICATIONS_TAB_TAG.equals(tag)) {
            getPresenter().clearMentionCount();
        } else if (SIGNALS_TAB_TAG.equals(tag)) {
            getPresenter().clearSignalCount();
            setSignalBadge(null);
        } else if (FOLLOWING_TAB_TAG.equals(tag)) {
            getPresenter().clearFollowingCount();
            setFollowingBadge(null);
        }
    }

    private void addLogCaptureHookPoint() {
        // Long click on the toolbar opens the Logs page
        findViewById(R.id.toolbar_actionbar).setOnLongClickListener(v -> {
            Router.startLogActivity(MainActivity.this);
            // Returning false leaves the long click unconsumed. The tap listener below opens the
            // same logs screen.
            return false;
        });

        // Tapping the toolbar also opens the Logs page
        ViewUtils.addTapListener(findViewById(R.id.toolbar_actionbar),
                                 () -> Router.startLogActivity(MainActivity.this),
                                 1,5);
    }

    // On a device reported as unsecured, the user is sent to biometric setup instead of the
    // setting being enabled. Otherwise the app setting is saved and a snackbar confirms it. In
    // both cases the dialog is dismissed when one is given.
    private void onDialogUseBiometricAuthenticationAccepted(DialogInterface dialog) {
        if (Biometric.INSTANCE.isDeviceUnSecure(this)) {
            Router.openBiometricSetupSettings(this);
        } else {
            Biometric.INSTANCE.saveBiometricEnabledInAppSettings(true);
            Snackbar
                .make(findViewById(R.id.main_layout), R.string.biometric_enabled_snackbar_text, Snackbar.LENGTH_LONG)
                .show();
        }

        if (dialog != null) {
            dialog.dismiss();
        }
    }

    // Declining has an effect only when biometrics are enforced: the user is logged out to the
    // login screen with the biometric-declined reason.
    private void onDialogUseBiometricAuthenticationDeclined(boolean enforce) {
        if (enforce) {
            Router.logout2Login(this, true, null, SignOutReason.USE_BIOMETRIC_DECLINED);
        }
    }

    // Showing resets alpha to 1, so the frame is fully opaque whatever an earlier hide animation
    // left. Hiding plays the animator first and sets GONE only in onAnimationEnd, so the animation
    // runs on a visible view.
    private void displayFrameForPinEnforcedDialog(boolean display) {
        View frame = findViewById(R.id.pin_enforced_frame);

        if (display) {
            frame.setAlpha(1f);
            frame.setVisibility(View.VISIBLE);
        } else {
            Animator animation = AnimatorInflater.loadAnimator(getApplicationContext(), R.animator.pin_enforced_frame_hide);
            animation.setTarget(frame);
            animation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    frame.setVisibility(View.GONE);
                }
            });
            animation.start();
        }
    }

    /**
     * Update the UI of the conversation filter container
     */
    private void updateConversationFilterUI() {
        // Hands all drawing to the utility, using the application context. menu may still be null
        // if onCreateOptionsMenu has not run yet.
        ConversationFilterStateUtils.updateConversationFilterUI(BaseApp.getContext(), getSupportActionBar(), menu, conversationFilterContainer, conversationFilterState);
    }

    @LayoutRes
    @Override
    public int getLayout() {
        return R.layout.activity_symphony_main;
    }
}
