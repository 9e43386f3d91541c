/*
 * Routes the user from the launch screen to the right destination each time it resumes, based on
 * the launch intent and whether someone is logged in. onInitializedCreate only makes sure the
 * database is ready, and onResume does the routing. onResume first handles reset-password and
 * email-verification links, then open-meeting links, chat deep links, share intents, app-shortcut
 * extras, or the login screen. Shortcut extras are read with get-and-remove helpers, so a later
 * resume does not replay them. routeToConversation loads the conversation on the Rx IO scheduler
 * and falls back to fetchMissingStream, which blocks on a coroutine use case.
 */
package com.torrotra.android.splash;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.torrotra.android.App;
import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.base.SymphonyFrameworkInitializableActivity;
import com.torrotra.android.conversation.UiNameBridge;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.LocalDataManager;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.deeplink.ActionType;
import com.torrotra.android.deeplink.DeepLink;
import com.torrotra.android.deeplink.DeepLinkUtils;
import com.torrotra.android.login.emailverification.verifyemail.VerifyEmailActivity;
import com.torrotra.android.main.MainActivity;
import com.torrotra.android.performance.trace.ExecutionTraceUtils;
import com.torrotra.android.performance.trace.StartUpFlowActivity;
import com.torrotra.android.session.SessionUtils;
import com.torrotra.android.streams.NewConversationBridge;
import com.torrotra.android.utils.CloseableUtils;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.IntentUtils;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.ShareFileUtils;
import com.torrotra.android.utils.Utils;
import com.torrotra.android.utils.coroutine.JavaCoroutinesKt;
import com.torrotra.android.utils.rx.RxScheduler;
import com.torrotra.android.utils.rx.RxUtils;
import com.torrotra.modules.domain.ConversationAndAllDetail;
import com.torrotra.modules.logging.Log;
import com.torrotra.modules.performance.trace.ExecutionTrace;
import com.torrotra.modules.performance.trace.ExecutionTraceManager;
import com.torrotra.modules.performance.trace.SymphonyExecutionTraceManager;
import com.torrotra.modules.ui.core.SecureAlertDialogBuilder;
import com.torrotra.modules.ui.federation.Contact;
import com.torrotra.modules.ui.federation.ContactUtils;
import com.torrotra.modules.usecase.CanOnboardFederationContactUseCase;
import com.torrotra.modules.usecase.GetConversationAndAllDetailUseCase;
import com.torrotra.modules.usecase.di.UseCases;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.apache.commons.lang.StringUtils;

public class SplashActivity extends SymphonyFrameworkInitializableActivity implements StartUpFlowActivity {

    /**
     * Query parameter key read by getName.
     */
    private static final String NAME = "name";

    /**
     * Query parameter key read by getUsername.
     */
    private static final String USER_NAME = "username";


    /**
     * Declared final, so no subclass can opt this screen back into the base class's
     * secure-activity handling.
     */
    @Override
    public final boolean shouldSecureActivity() {
        return false;
    }

    @Override
    public void onInitializedCreate(@Nullable Bundle savedInstanceState) {
        // Assumes the Application object is an App; any other type would throw ClassCastException
        // here.
        App app = (App) getApplication();

        // Runs before onResume does any routing, so the destinations it starts can rely on the
        // database check having run.
        app.checkDBStatusAndInitializeItIfNeeded();
    }

    @Override
    public void onResume() {
        super.onResume();

        Uri uri = getIntent().getData();
        // Android sets this flag when the task is relaunched from recents; the intent still
        // carries the old data, so the deep link is treated as already handled.
        boolean alreadyProcessed = (getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0;

        if (uri != null && !alreadyProcessed) {
            DeepLink deepLink = new DeepLink(uri);
            // Reset password links are handled here directly
            if (deepLink.getActionType() == ActionType.RESET_PASSWORD) {
                // All three values are required; if any is missing, the link falls through to the
                // verification and chat handling below.
                if (deepLink.getPodUrl() != null && deepLink.getPlid() != null && deepLink.getUserId() != null) {
                    // Clearing the data stops a later resume from opening the reset screen again;
                    // this branch returns without calling finish.
                    getIntent().setData(null);
                    Router.openResetPasswordActivity(this, SessionUtils.toPodBaseUrl(deepLink.getPodUrl()), deepLink.getPlid(), deepLink.getUserId());
                    return;
                }
            }

            // A non-null result means the deep link is an email-verification link.
            Uri emailVerificationUri = DeepLinkUtils.toVerifyEmailUri(deepLink);
            if (emailVerificationUri != null) {
                // The intent data is cleared even for a logged-in user, but the local uri still
                // holds the link, so the logged-in flow below continues with it.
                getIntent().setData(null);
                if (!DataServer.instance().isUserLoggedIn()) {
                    redirectToEmailVerification(emailVerificationUri);
                    return;
                }
            }
        }

        // Computed even when uri is null, in which case it is null and only login state decides
        // the route.
        final String openMeetingLink = getOpenMeetingLink(uri);
        if (DataServer.instance().isUserLoggedIn()) {
            if (openMeetingLink != null) {
                // user is logged in already and we received an open meeting link
                DialogUtil.showOpenMeetingLinkNotPossible(this, new DialogUtil.Listener() {
                    @Override
                    public void didConfirm() {
                        redirectToMainActivity();
                    }

                    @Override
                    public void didCancel() {
                        redirectToMainActivity();
                    }
                });
            } else if (uri != null && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
                // Reached only when the deep-link block above ran without returning, so the same
                // uri is passed on as a chat deep link.
                Router.goToDeepLinkForChat(this, new DeepLink(uri));
                finish();
            } else {
                // Share intents are considered only when there is no fresh deep link.
                if (Intent.ACTION_SEND.equals(getIntent().getAction())) {
                    handleSharing(
                            getIntent().getType(),
                            (Uri) getIntent().getParcelableExtra(Intent.EXTRA_STREAM),
                            getIntent().getStringExtra(Intent.EXTRA_TEXT));
                } else {
                    redirectToMainActivity();
                }
            }
        } else if (openMeetingLink != null) {
            // user is NOT logged in but we received an open meeting link
            redirectToOpenMeeting(openMeetingLink);
        } else {
            // Not logged in and no meeting link: any other deep link is left for
            // redirectToLoginMaestro to inspect.
            redirectToLoginMaestro();
        }
    }

    /**
     * Extracts the meeting URL from an open meeting deeplink: either a "symphony" scheme URI whose path
     * contains {@link ActionType#OPEN_MEETING} (the URL is taken from the "url" query parameter),
     * or a URI whose host starts with {@link ActionType#OPEN_MEETING_HOST} (the whole URI is returned).
     *
     * @param uri the URI to check
     * @return the contained URL if the given parameter adheres to the open meetings deeplink structure
     * or null if invalid
     */
    @Nullable
    @VisibleForTesting
    public static String getOpenMeetingLink(@Nullable Uri uri) {
        if (uri != null) {
            String scheme = uri.getScheme();
            if (scheme != null) {
                if (scheme.equals("symphony")) {
                    String path = uri.getPath();
                    if (path != null) {
                        if (path.contains(ActionType.OPEN_MEETING.getValue())) {
                            // getQueryParameter returns the decoded value, or null when "url" is
                            // absent, so a matching path with no url parameter still yields null.
                            return uri.getQueryParameter("url");
                        }
                    }
                } else {
                    // Any scheme other than "symphony", https included, is matched by host prefix,
                    // and the whole URI string is returned.
                    String host = uri.getHost();
                    if (host != null) {
                        if (host.startsWith(ActionType.OPEN_MEETING_HOST.getValue())) {
                            return uri.toString();
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Does not finish this activity; redirectToLoginMaestro finishes after calling it, while the
     * onResume path returns without finishing.
     */
    private void redirectToEmailVerification(@NonNull Uri uri) {
        Intent intent = new Intent(this, VerifyEmailActivity.class);
        intent.setData(uri);
        IntentUtils.startActivitySafely(this, intent);
    }

    @Nullable
    public static String getUsername(@Nullable Uri uri) {
        String username = null;
        if (uri != null) {
            username = uri.getQueryParameter(USER_NAME);
            if (username != null) {
                // The root locale is used so the result is the same on every device locale.
                username = username.toLowerCase(Locale.ROOT);
            }
        }

        return username;
    }

    @Nullable
    public static String getName(@Nullable Uri uri) {
        String name = null;
        if (uri != null) {
            name = uri.getQueryParameter(NAME);
        }

        return name;
    }

    private void handleSharing(String shareIntentMimeType, @Nullable Uri sharedUri, @Nullable String sharedText) {
        // A share must carry at least a stream or text; otherwise the error is logged and the
        // screen closes.
        if (sharedUri == null && sharedText == null) {
            Log.e("Error while sharing: null object shared");
            finish();
            return;
        }

        // Exact, case-sensitive match on the vCard MIME type; every other type, text included,
        // goes to the share-to-conversation flow.
        if ("text/x-vcard".equals(shareIntentMimeType)) {
            handleShareContact(sharedUri);
        } else {
            navigateToShareToConversation(ShareFileUtils.externalUriToInternalUri(this, sharedUri), sharedText);
        }
    }

    private void handleShareContact(Uri sharedUri) {
        // Returns without finishing, so the splash screen stays open.
        if (sharedUri == null) {
            return;
        }

        InputStream inputStream = null;
        try {
            // The stream is opened through the content resolver and closed in the finally block on
            // every path, including the early return below.
            inputStream = getContentResolver().openInputStream(sharedUri);
            List<Contact> contacts = ContactUtils.fromVCardData(inputStream, true);

            // More than one contact shows an error dialog, and the screen closes only when OK is
            // pressed.
            if (contacts.size() > 1) {
                new SecureAlertDialogBuilder(this)
                        .setTitle(R.string.str_message_share_multiple_contact_error_title)
                        .setMessage(R.string.str_message_share_multiple_contact_error_content)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> finish())
                        .show();
                return;
            }

            CanOnboardFederationContactUseCase canOnboardFederationContactUseCase = UseCases.INSTANCE
                    .invoke()
                    .getCanOnboardFederationContactUseCase();

            // runBlocking blocks the current thread, the main thread when reached from onResume,
            // until the use case returns; a null result would fail unboxing with a
            // NullPointerException, which is caught below.
            if ((Boolean) JavaCoroutinesKt.runBlocking((scope, continuation) -> canOnboardFederationContactUseCase.invoke(continuation))) {
                // contacts.get(0) throws IndexOutOfBoundsException when the vCard held no
                // contacts; the catch below then just logs and finishes.
                Router.startShareContactSelectionActivity(
                        this,
                        Objects.requireNonNull(
                                ShareFileUtils.externalUriToInternalUri(this, sharedUri)),
                        contacts.get(0));
            } else {
                navigateToShareToConversation(
                        Objects.requireNonNull(
                                ShareFileUtils.externalUriToInternalUri(this, sharedUri)),
                        null);
            }

            finish();
        } catch (IOException | NullPointerException | IndexOutOfBoundsException e) {
            Log.e(e, "Error while parsing VCard contact");
            finish();
        } finally {
            CloseableUtils.closeQuietly(inputStream);
        }
    }

    private void navigateToShareToConversation(@Nullable Uri sharedUri, @Nullable String sharedText) {
        Router.startGlobalShareFileToConversation(this, sharedUri, sharedText);
        finish();
    }

    /**
     * Reads the intent data again; verification and reset links were cleared earlier, so this
     * catches remaining links whose host is exactly "emailVerification", with StringUtils.equals
     * handling a null host.
     */
    private void redirectToLoginMaestro() {
        Uri verifyEmailDeepLinkUri = getIntent().getData();
        if (verifyEmailDeepLinkUri != null && StringUtils.equals(verifyEmailDeepLinkUri.getHost(), "emailVerification")) {
            redirectToEmailVerification(verifyEmailDeepLinkUri);
        } else {
            Router.startLoginActivity(this);
        }
        finish();
    }

    private void redirectToMainActivity() {
        // Each value is removed from the intent as it is read, so resuming again does not repeat
        // the same shortcut.
        boolean startScreenShare = Utils.getAndRemoveBooleanFromIntentExtras(getIntent(), "start_screen_share", false);
        String shortCutStreamId = Utils.getAndRemoveStringFromIntentExtras(getIntent(), "short_cut_stream_id");
        String shortCutPostId = Utils.getAndRemoveStringFromIntentExtras(getIntent(), "short_cut_post_id");
        String shortCutSignalId = Utils.getAndRemoveStringFromIntentExtras(getIntent(), "short_cut_signal_id");

        // Without screen share, the precedence is stream, then post, then signal; only the first
        // one present is followed.
        if (!startScreenShare) {
            if (shortCutStreamId != null) {
                routeToConversation(shortCutStreamId);
                return;
            } else {
                // No conversation will be opened from a notification here, so the pending
                // push-notification trace is removed and aborted.
                ExecutionTrace executionTrace = ExecutionTraceManager.INSTANCE.remove("TRACE_OPEN_PUSH_NOTIFICATION_KEY");
                if (executionTrace != null) {
                    executionTrace.abort();
                }
            }

            if (shortCutPostId != null) {
                goToPostWithId(shortCutPostId);
                return;
            }

            if (shortCutSignalId != null) {
                goToSignalWithId(shortCutSignalId);
                return;
            }
        }

        // Reached when screen share is requested or no shortcut id is present; with screen share,
        // every id found is forwarded to MainActivity.
        Intent mainActivityIntent = new Intent(this, MainActivity.class);
        if (shortCutStreamId != null) {
            mainActivityIntent.putExtra("short_cut_stream_id", shortCutStreamId);
        }

        if (shortCutPostId != null) {
            mainActivityIntent.putExtra(MainActivity.EXTRA_SELECTED_TAB_TAG, "FOLLOWING_TAB_TAG");
            mainActivityIntent.putExtra("short_cut_post_id", shortCutPostId);
        }

        if (shortCutSignalId != null) {
            // Put after the post tab, so when both ids are present the signals tab wins.
            mainActivityIntent.putExtra(MainActivity.EXTRA_SELECTED_TAB_TAG, "SIGNALS_TAB_TAG");
            mainActivityIntent.putExtra("short_cut_signal_id", shortCutSignalId);
        }

        // Read only after the early returns, so on the conversation route the message id is still
        // in the intent for routeToConversation to take.
        String shortCutMessageId = Utils.getAndRemoveStringFromIntentExtras(getIntent(), "short_cut_message_id");
        if (shortCutMessageId != null) {
            mainActivityIntent.putExtra("short_cut_message_id", shortCutMessageId);
        }

        String streamThreadId = Utils.getAndRemoveStringFromIntentExtras(getIntent(), "start_screen_share_name");
        if (streamThreadId != null) {
            mainActivityIntent.putExtra("start_screen_share_name", streamThreadId);
        }
        // Always forwarded, false when the extra was missing.
        mainActivityIntent.putExtra("start_screen_share", startScreenShare);

        IntentUtils.startActivitySafely(this, mainActivityIntent);
        finish();
    }

    /**
     * The map step runs on the IO scheduler, which lets fetchMissingStream block there; the
     * subscribe callbacks also run there because nothing switches threads afterwards.
     */
    public void routeToConversation(@NonNull String stream) {
        addSubscription(
                RxUtils.makeObservable(DataServer.instance().getStreamAsync(stream))
                        .observeOn(RxScheduler.getIoScheduler())
                        .map(streamData -> {
                            // If the stream data is null the conversation is missing from the old database
                            // Let's try to fetch the missing stream from the new database
                            if (streamData != null) {
                                return streamData;
                            }
                            return fetchMissingStream(stream);
                        })
                        .subscribe(streamData -> {
                            // A conversation needs a non-empty threadId, which is used as the
                            // remote id recorded on the trace.
                            if (streamData != null && StringUtils.isNotEmpty(streamData.stream.threadId)) {
                                String remoteStreamId = streamData.stream.threadId;
                                // The message id is removed here so it is not forwarded again.
                                String messageId = Utils.getAndRemoveStringFromIntentExtras(getIntent(), "short_cut_message_id");
                                SymphonyExecutionTraceManager.ConversationType conversationType = ExecutionTraceUtils.getConversationType(streamData);

                                ExecutionTraceManager executionTraceManager = ExecutionTraceManager.INSTANCE;
                                // get rather than remove, because the trace is handed on to the
                                // conversation screen.
                                ExecutionTrace trace = executionTraceManager.get("TRACE_OPEN_PUSH_NOTIFICATION_KEY");

                                if (trace != null) {
                                    SymphonyExecutionTraceManager.setConversationId(trace, remoteStreamId);
                                    SymphonyExecutionTraceManager.setConversationType(trace, conversationType);
                                    SymphonyExecutionTraceManager.setMessageId(trace, messageId);
                                }

                                goToStreamId(stream, messageId, streamData, trace);
                            } else {
                                Log.e(new IllegalStateException(String.format("Conversation with ID: '%s' is missing from the old database. Will open the chat list instead.", stream)));
                                // The stream shortcut extra was already removed in
                                // redirectToMainActivity, so this second call does not route back
                                // here.
                                redirectToMainActivity();
                            }
                        }, throwable -> {
                            Log.e(throwable, String.format("Error while retrieving conversation with ID: '%s'. Will open the chat list instead.", stream));
                            redirectToMainActivity();
                        }));
    }

    /**
     * Must run off the main thread because it blocks on a coroutine use case; it is public and
     * static so callers outside this activity can reuse it.
     */
    @Nullable
    public static StreamData fetchMissingStream(@NonNull String streamId) {
        // This is called from the IO thread (routeToConversation, MainPresenter.loadStream),
        // because runBlocking below waits for the use case.
        LocalDataManager localDataManager = ((BaseApp)BaseApp.getContext()).getDependenciesContainer().getLocalDataManager();
        GetConversationAndAllDetailUseCase getConversationAndAllDetailUseCase = ((BaseApp)BaseApp.getContext()).getDependenciesContainer().getUseCaseDependencies().getGetConversationAndAllDetailUseCase();
        ConversationAndAllDetail conversationAndAllDetail = JavaCoroutinesKt.runBlocking((scope, continuation) -> getConversationAndAllDetailUseCase.invoke(streamId, continuation));

        // A missing conversation is logged and null is returned, which routeToConversation treats
        // as "open the chat list".
        if (conversationAndAllDetail == null) {
            Log.e(new IllegalStateException(String.format("Cannot retrieve conversation and all detail with remote ID: '%s'", streamId)));
            return null;
        }

        // Written to local storage before conversion, so later lookups of this stream can find it
        // locally.
        NewConversationBridge.upsertConversation(localDataManager, conversationAndAllDetail);
        return NewConversationBridge.toStreamData(conversationAndAllDetail);
    }

    private void redirectToOpenMeeting(@NonNull String openMeetingLink) {
        // startOpenMeetingActivity reports whether it started; on false, the dialog's button
        // closes the screen.
        if (Router.startOpenMeetingActivity(this, openMeetingLink)) {
            finish();
        } else {
            DialogUtil.showMeetingAccessDeepLinkNotAllowedDialog(this, (dialog, which) -> finish());
        }
    }

    private void goToStreamId(@NonNull String stream, @Nullable String messageId, @NonNull StreamData streamData, @Nullable ExecutionTrace trace) {
        String name = UiNameBridge.toDisplayName(streamData);
        // The unread flag is true for any positive count, for example 3 gives true and 0 gives
        // false.
        Router.startMainAndConversationActivity(this, stream, messageId, streamData.stream.unreadMessages > 0, name, trace);

        finish();
    }

    private void goToPostWithId(@NonNull String postId) {
        // Opens the main screen with the post view, then closes the splash.
        Router.startMainAndViewPostActivity(this, postId);
        finish();
    }

    private void goToSignalWithId(@NonNull String signalId) {
        // Opens the main screen with the signal's messages, then closes the splash.
        Router.startMainAndSignalMessagesActivity(this, signalId);
        finish();
    }
}
