/*
 * Wraps Android activity and service launches so that the usual launch failures are logged and
 * turned into a boolean, or swallowed, instead of crashing the app. It also builds the app's own
 * intents: shortcut intents that restart the task at the splash screen with ids as extras, a
 * redirect wrapper that nests one intent inside another, and an email-compose intent. Every launch
 * helper logs before and after the platform call, using getComponent for the target name. The
 * string constants are extra keys shared between these builders and the code that reads the
 * resulting intents. The class holds no state and has no instances.
 */
package com.torrotra.android.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.torrotra.android.BaseApp;
import com.torrotra.android.splash.SplashActivity;
import com.torrotra.modules.logging.Log;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class IntentUtils {

    /**
     * Extra keys used across the app; of these, this class writes only the redirect key and the
     * shortcut stream, message, signal and post keys.
     */
    public static final String EXTRA_SHARED_FILE_URI= "shared_file_uri";
    public static final String EXTRA_SHARED_TEXT = "shared_text";
    public static final String EXTRA_CONTACT_DATA = "contact_data";
    public static final String EXTRA_REDIRECT_INTENT = "redirect_intent";
    public static final String EXTRA_SHORTCUT_USER_ID = "userId";
    public static final String EXTRA_SHORTCUT_POD = "pod";
    public static final String EXTRA_SHORTCUT_PLID = "plid";
    @SuppressWarnings("SpellCheckingInspection")
    public static final String EXTRA_SHORTCUT_MESSAGE_ID = "short_cut_message_id";
    public static final String EXTRA_SHORTCUT_STREAM_ID = "short_cut_stream_id";
    public static final String EXTRA_SHORTCUT_SIGNAL_ID = "short_cut_signal_id";
    public static final String EXTRA_SHORTCUT_POST_ID = "short_cut_post_id";
    public static final String EXTRA_SHORTCUT_DEEP_LINK = "deep_link";
    public static final String EXTRA_EXECUTION_TRACE = "execution_trace";

    public static final String EXTRA_SHORTCUT_EVT = "evt";

    public static final String EXTRA_START_CONVERSATION_USERNAME = "start_conversation_username";
    public static final String EXTRA_START_CONVERSATION_NAME = "start_conversation_name";

    public static final String EXTRA_START_SCREEN_SHARE_USER_ID = "start_screen_share_user_id";
    public static final String EXTRA_START_SCREEN_SHARE_NAME = "start_screen_share_name";
    public static final String EXTRA_START_SCREEN_SHARE = "start_screen_share";

    /**
     * Private constructor, since the class offers only static helpers.
     */
    private IntentUtils() { }

    /**
     * Returns false after logging when no activity matches the intent or the caller lacks
     * permission; any other runtime exception still reaches the caller. When the context is not an
     * Activity, the intent needs FLAG_ACTIVITY_NEW_TASK, and this method does not add it.
     */
    @SuppressWarnings("UnusedReturnValue")
    public static boolean startActivitySafely(@NonNull Context context,
                                              @NonNull Intent intent) {
        Log.d("Starting activity %s", getComponent(intent));
        try {
            context.startActivity(intent);
            Log.d("Started activity %s successfully", getComponent(intent));
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.e(e, "Error while starting activity %s", getComponent(intent));
            return false;
        }
    }

    /**
     * Same contract as the Context overload, but the launch goes through the fragment. The
     * fragment must be attached to a host, because the IllegalStateException raised otherwise is
     * not caught here.
     */
    @SuppressWarnings("UnusedReturnValue")
    public static boolean startActivitySafely(@NonNull Fragment fragment,
                                              @NonNull Intent intent) {
        Log.d("Starting activity %s", getComponent(intent));
        try {
            fragment.startActivity(intent);
            Log.d("Started activity %s successfully", getComponent(intent));
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.e(e, "Error while starting activity %s", getComponent(intent));
            return false;
        }
    }

    /**
     * The result arrives in the activity's onActivityResult with this request code. The boolean
     * only reports whether the launch call succeeded, not whether a result will come back.
     */
    @SuppressWarnings("UnusedReturnValue")
    public static boolean startActivityForResultSafely(@NonNull Activity activity,
                                                       @NonNull Intent intent,
                                                       int request) {
        Log.d("Starting activity for result %s", getComponent(intent));
        try {
            activity.startActivityForResult(intent, request);
            Log.d("Started activity for result %s successfully", getComponent(intent));
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.e(e, "Error while starting activity for result %s", getComponent(intent));
            return false;
        }
    }

    /**
     * The options bundle is passed straight to the platform and may be null.
     */
    @SuppressWarnings("UnusedReturnValue")
    public static boolean startActivityForResultSafely(@NonNull Activity activity,
                                                       @NonNull Intent intent,
                                                       int request,
                                                       @Nullable Bundle options) {
        Log.d("Starting activity for result %s", getComponent(intent));
        try {
            activity.startActivityForResult(intent, request, options);
            Log.d("Started activity for result %s successfully", getComponent(intent));
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.e(e, "Error while starting activity for result %s", getComponent(intent));
            return false;
        }
    }

    /**
     * Fragment variant: the result comes back to the fragment's onActivityResult with this request
     * code, and the fragment must be attached.
     */
    @SuppressWarnings("UnusedReturnValue")
    public static boolean startActivityForResultSafely(@NonNull Fragment fragment,
                                                       @NonNull Intent intent,
                                                       int request) {
        Log.d("Starting activity for result %s", getComponent(intent));
        try {
            fragment.startActivityForResult(intent, request);
            Log.d("Started activity for result %s successfully", getComponent(intent));
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.e(e, "Error while starting activity for result %s", getComponent(intent));
            return false;
        }
    }

    /**
     * Same as the fragment overload above, with an options bundle that may be null.
     */
    public static boolean startActivityForResultSafely(@NonNull Fragment fragment,
                                                       @NonNull Intent intent,
                                                       int request,
                                                       @Nullable Bundle options) {
        Log.d("Starting activity for result %s", getComponent(intent));
        try {
            fragment.startActivityForResult(intent, request, options);
            Log.d("Started activity for result %s successfully", getComponent(intent));
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.e(e, "Error while starting activity for result %s", getComponent(intent));
            return false;
        }
    }

    /**
     * Context.startActivities builds one back stack from the array, with the last intent on top.
     */
    @SuppressWarnings("UnusedReturnValue")
    public static boolean startActivitiesSafely(@NonNull Context context,
                                                @NonNull Intent[] intents) {
        // Names are collected once up front, so the start, success and failure logs all print the
        // same list without recomputing it.
        List<String> components = new ArrayList<>();
        for (Intent intent : intents) {
            components.add(getComponent(intent));
        }
        Log.d("Starting activities %s", components);
        try {
            context.startActivities(intents);
            Log.d("Started activities %s successfully", components);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.e(e, "Error while starting activities %s", components);
            return false;
        }
    }

    /**
     * Returns nothing: a failure is only logged, so callers cannot tell whether the service
     * started. Only IllegalStateException is caught, which Android raises when a background app is
     * not allowed to start a service; other failures propagate.
     */
    public static void startServiceSafely(@NonNull Context context,
                                          @NonNull Intent intent) {
        Log.d("Starting service %s", getComponent(intent));
        try {
            context.startService(intent);
            Log.d("Started service %s successfully", getComponent(intent));
        } catch (IllegalStateException e) {
            // App is in background
            Log.e(e, "Error while starting service %s", getComponent(intent));
        }
    }

    /**
     * Mirrors startServiceSafely and also catches only IllegalStateException, so a
     * SecurityException from stopService reaches the caller.
     */
    public static void stopServiceSafely(@NonNull Context context,
                                         @NonNull Intent intent) {
        Log.d("Stopping service %s", getComponent(intent));
        try {
            context.stopService(intent);
            Log.d("Stopped service %s successfully", getComponent(intent));
        } catch (IllegalStateException e) {
            // App is in background
            Log.e(e, "Error while stopping service %s", getComponent(intent));
        }
    }

    /**
     * Mutates and returns the given intent rather than a copy. A null redirect returns the intent
     * unchanged. Otherwise the redirect is nested as a Parcelable extra under
     * EXTRA_REDIRECT_INTENT and its categories are copied onto the outer intent.
     */
    @NonNull
    public static Intent createRedirectIntent(@NonNull Intent intent, @Nullable Intent redirectIntent) {
        if (redirectIntent == null) {
            return intent;
        }

        intent.putExtra(EXTRA_REDIRECT_INTENT, redirectIntent);

        // getCategories returns null rather than an empty set when the intent has no categories,
        // hence the check.
        if (redirectIntent.getCategories() != null) {
            for (String category : redirectIntent.getCategories()) {
                intent.addCategory(category);
            }
        }

        if (!TextUtils.isEmpty(redirectIntent.getAction())) {
            intent.addCategory(redirectIntent.getAction());
        }

        return intent;
    }

    /**
     * Each id is stored only when non-null, so a reader sees a missing extra rather than a null
     * value.
     */
    @NonNull
    public static Intent createMessageShortcutLaunchIntent(
            @Nullable String streamId,
            @Nullable String messageId,
            @Nullable String category
    ) {
        Intent launchIntent = createShortcutLaunchIntent(category);
        if (streamId != null) {
            launchIntent.putExtra(EXTRA_SHORTCUT_STREAM_ID, streamId);
        }
        if (messageId != null) {
            launchIntent.putExtra(EXTRA_SHORTCUT_MESSAGE_ID, messageId);
        }
        return launchIntent;
    }

    /**
     * Post variant of the same pattern: a null postId leaves the extra unset.
     */
    @NonNull
    public static Intent createPostShortcutLaunchIntent(@Nullable String postId, @Nullable String category) {
        Intent launchIntent = createShortcutLaunchIntent(category);
        if (postId != null) {
            launchIntent.putExtra(EXTRA_SHORTCUT_POST_ID, postId);
        }
        return launchIntent;
    }

    /**
     * Signal variant: a null signalId leaves the extra unset.
     */
    @NonNull
    public static Intent createSignalShortcutLaunchIntent(@Nullable String signalId, @Nullable String category) {
        Intent launchIntent = createShortcutLaunchIntent(category);
        if (signalId != null) {
            launchIntent.putExtra(EXTRA_SHORTCUT_SIGNAL_ID, signalId);
        }
        return launchIntent;
    }

    /**
     * Base for every shortcut builder above: an explicit ACTION_MAIN intent to SplashActivity.
     * NEW_TASK together with CLEAR_TASK discards the app's existing task, so the splash screen
     * becomes the new root, and the intent can be fired without an activity context.
     * BaseApp.getContext() must be available when this is called. A null category adds nothing.
     */
    @NonNull
    public static Intent createShortcutLaunchIntent(@Nullable String category) {
        Intent launchIntent = new Intent(BaseApp.getContext(), SplashActivity.class);
        launchIntent.setAction(Intent.ACTION_MAIN);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (category != null) {
            launchIntent.addCategory(category);
        }
        return launchIntent;
    }

    /**
     * The message/rfc822 type narrows the chooser to apps that handle email. EXTRA_EMAIL is a
     * one-element array because the recipients extra is read as a String array.
     */
    @NonNull
    public static Intent createSendEmailIntent(@NonNull String emailAddress, @NonNull String subject, @NonNull String body) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("message/rfc822");
        sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {emailAddress});
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        sendIntent.putExtra(Intent.EXTRA_TEXT, body);
        return sendIntent;
    }

    /**
     * Used only for logging: returns the target class name of an explicit intent, or "unknown"
     * when the intent has no component, as with implicit intents resolved by action.
     */
    @NonNull
    private static String getComponent(@NonNull Intent intent) {
        return intent.getComponent() != null ? intent.getComponent().getClassName() : "unknown";
    }
}
