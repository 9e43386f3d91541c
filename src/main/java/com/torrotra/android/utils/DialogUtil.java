/*
 * Shows the app's dialogs in two ways, through one shared set of helpers. Fragment-backed alert,
 * stacked-option, bottom-sheet and progress dialogs are built from configuration objects and added
 * by tag to a FragmentManager, and the target passed in must be a Fragment or an
 * AppCompatActivity. Other helpers build a SecureAlertDialogBuilder on a Context and report button
 * taps through the nested Listener interface. The many showAlertDialog overloads resolve string
 * resources against the target and then pass everything down to the nine-argument form, which
 * wraps it in an AlertDialogConfiguration. The tag given when showing is the key that
 * dismissDialog and isShowingDialog later use to find the dialog again.
 */
package com.torrotra.android.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.dialog.AlertDialogConfiguration;
import com.torrotra.android.dialog.AlertDialogFragment;
import com.torrotra.android.dialog.AlertDialogFragment.OnClickListener;
import com.torrotra.android.dialog.OptionsItem;
import com.torrotra.android.dialog.ProgressDialogConfiguration;
import com.torrotra.android.dialog.ProgressDialogFragment;
import com.torrotra.android.dialog.StackedOptionsBottomDialogFragment;
import com.torrotra.android.dialog.StackedOptionsDialogConfiguration;
import com.torrotra.android.dialog.StackedOptionsDialogFragment;
import com.torrotra.android.formatting.ConnectionRequestDialogFormatter;
import com.torrotra.android.utils.ParcelUtils.Persistent;
import com.torrotra.modules.ui.core.SecureAlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static helpers and no instance state, so every call works on the target, context or
 * FragmentManager handed to it.
 */
public class DialogUtil {

    /**
     * Resolves a string resource through the target's own getString, so the text follows that
     * screen's resources and locale; a Fragment that is not attached to a context fails inside the
     * library call rather than here.
     */
    @NonNull
    private static String getString(@NonNull Object target, @StringRes int resId) {
        // Fragment is checked before AppCompatActivity; anything else, including a plain Context,
        // ends in the IllegalArgumentException below.
        if (target instanceof Fragment) {
            return ((Fragment) target).getString(resId);
        } else if (target instanceof AppCompatActivity) {
            return ((AppCompatActivity) target).getString(resId);
        }

        throw new IllegalArgumentException("Target must be a Fragment or AppCompatActivity");
    }

    /**
     * Adds an AlertDialogFragment under the given tag to the manager chosen by
     * getChildFragmentManager, so a Fragment target owns its alert as a child and an activity
     * target owns it at activity level.
     */
    private static void showAlertDialog(@NonNull Object target,
                                        @Nullable String tag,
                                        @NonNull AlertDialogConfiguration configuration) {
        final FragmentManager fragmentManager = getChildFragmentManager(target);
        // A null manager means the fragment is being removed or the activity is finishing or
        // destroyed, and the dialog is silently dropped instead of being attached to a screen that
        // is going away.
        if (fragmentManager == null) {
            return;
        }

        final DialogFragment alertDialogFragment = AlertDialogFragment.newInstance(configuration);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(alertDialogFragment, tag);
        // commitAllowingStateLoss lets this run after the host has saved its state without
        // throwing, at the cost that such a dialog can be missing after the host is recreated; the
        // commit is also scheduled rather than run at once.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Unlike the alert helpers, this uses getFragmentManager, so a progress dialog shown from a
     * Fragment lives in that fragment's own manager and not in its child manager, and must be
     * dismissed through that same manager.
     */
    private static void showProgressDialog(@NonNull Object target,
                                           @NonNull String tag,
                                           @NonNull ProgressDialogConfiguration configuration) {
        final FragmentManager fragmentManager = getFragmentManager(target);
        if (fragmentManager == null) {
            return;
        }

        final DialogFragment progressDialogFragment = ProgressDialogFragment.newInstance(configuration);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(progressDialogFragment, tag);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Picks the manager that the alert, stacked-option and bottom dialogs are added to: a
     * Fragment's child manager or an activity's support manager, or null when the host is on its
     * way out.
     */
    @Nullable
    private static FragmentManager getChildFragmentManager(@NonNull Object target) {
        if (target instanceof Fragment) {
            Fragment fragment = (Fragment) target;
            // isRemoving is true once the fragment is being taken out, so no child transaction is
            // started on it.
            if (fragment.isRemoving()) {
                return null;
            }

            return fragment.getChildFragmentManager();
        } else if (target instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) target;
            // Both checks are needed, since an activity can be finishing before it is destroyed,
            // and committing to either one's manager would attach a dialog that is never seen.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return null;
            }

            return activity.getSupportFragmentManager();
        }

        throw new IllegalArgumentException("Target must be a Fragment or AppCompatActivity");
    }

    /**
     * Same checks as getChildFragmentManager, but for a Fragment it returns the manager that holds
     * the fragment itself; for an activity both lookups give the same support manager.
     */
    @Nullable
    private static FragmentManager getFragmentManager(@NonNull Object target) {
        if (target instanceof Fragment) {
            Fragment fragment = (Fragment) target;
            if (fragment.isRemoving()) {
                return null;
            }

            // getFragmentManager is deprecated in AndroidX and can return null for a fragment that
            // is not yet added, and the caller treats that the same as a host going away.
            return fragment.getFragmentManager();
        } else if (target instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) target;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return null;
            }

            return activity.getSupportFragmentManager();
        }

        throw new IllegalArgumentException("Target must be a Fragment or AppCompatActivity");
    }

    /**
     * Base of the public alert overloads: every other showAlertDialog variant ends up here, and
     * this one only packs its arguments into an AlertDialogConfiguration; a null button text is
     * passed through as is.
     */
    public static void showAlertDialog(@NonNull Object target,
                                       @Nullable String tag,
                                       @Nullable CharSequence title,
                                       @Nullable CharSequence message,
                                       @Nullable CharSequence positiveButton,
                                       @Nullable CharSequence neutralButton,
                                       @Nullable CharSequence negativeButton,
                                       boolean cancelable,
                                       @Nullable Persistent... userData) {
        showAlertDialog(target, tag,
                new AlertDialogConfiguration(title, message, positiveButton, neutralButton, negativeButton, cancelable, userData));
    }

    /**
     * Fixed tag for showEFDetailsDialog, so that dialog can be found or dismissed by this string;
     * showing it twice adds two fragments under the same tag, and a lookup returns only one of
     * them.
     */
    private static final String EF_DETAILS_DIALOG_TAG = "EF_DETAILS_DIALOG";

    /**
     * Unlike showStackedOptionsDialog, this adds header and footer text and forwards a cancel
     * listener, and it always uses EF_DETAILS_DIALOG_TAG instead of a caller tag; the dialog is
     * always cancelable.
     */
    public static void showEFDetailsDialog(@NonNull Object target,
                                           @Nullable CharSequence dialogTitle,
                                           @Nullable CharSequence dialogHeader,
                                           @Nullable CharSequence dialogMessage,
                                           @Nullable CharSequence dialogFooter,
                                           @Nullable CharSequence[] dialogOptions,
                                           @Nullable OnClickListener onDialogEntryClickListener,
                                           @Nullable AlertDialogFragment.OnCancelListener onCancelListener,
                                           @Nullable Persistent... userData) {
        StackedOptionsDialogConfiguration configuration = new StackedOptionsDialogConfiguration.Builder()
                .setTitle(dialogTitle)
                .setHeaderText(dialogHeader)
                .setMessage(dialogMessage)
                .setFooterText(dialogFooter)
                .setItems(dialogOptions)
                .setListItemLayoutId(R.layout.dialog_stacked_options_button_item)
                .setUserData(userData)
                .setCancelable(true)
                .build();
        DialogUtil.showStackedOptionsDialog(target, EF_DETAILS_DIALOG_TAG, configuration, onDialogEntryClickListener, onCancelListener);
    }

    /**
     * Builds a cancelable stacked-option dialog with a title, message and one button row per
     * option, using the shared button item layout; no cancel listener is passed, so canceling
     * reaches only whatever the fragment does by itself.
     */
    public static void showStackedOptionsDialog(@NonNull Object target,
                                                @Nullable String tag,
                                                @Nullable CharSequence title,
                                                @Nullable CharSequence message,
                                                @Nullable CharSequence[] options,
                                                @Nullable OnClickListener onClickListener,
                                                @Nullable Persistent... userData) {
        StackedOptionsDialogConfiguration configuration = new StackedOptionsDialogConfiguration.Builder()
                .setTitle(title)
                .setMessage(message)
                .setItems(options)
                .setListItemLayoutId(R.layout.dialog_stacked_options_button_item)
                .setUserData(userData)
                .setCancelable(true)
                .build();
        showStackedOptionsDialog(target, tag, configuration, onClickListener, null);
    }

    /**
     * Shared path for every stacked-option dialog: it uses the child manager like the alerts and
     * passes both listeners straight into the fragment factory.
     */
    private static void showStackedOptionsDialog(@NonNull Object target,
                                                 @Nullable String tag,
                                                 @NonNull StackedOptionsDialogConfiguration configuration,
                                                 @Nullable OnClickListener onClickListener,
                                                 @Nullable AlertDialogFragment.OnCancelListener onCancelListener) {
        FragmentManager fragmentManager = getChildFragmentManager(target);
        if (fragmentManager == null) {
            return;
        }

        DialogFragment dialogFragment = StackedOptionsDialogFragment.newInstance(configuration, onClickListener, onCancelListener);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(dialogFragment, tag);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Same as showStackedOptionsDialog but with no title, leaving the message and the option rows.
     */
    public static void showMessageFailedDialog(@NonNull Object target,
                                               @Nullable String tag,
                                               @Nullable CharSequence message,
                                               @Nullable CharSequence[] options,
                                               @Nullable OnClickListener onClickListener,
                                               @Nullable Persistent... userData) {
        StackedOptionsDialogConfiguration configuration = new StackedOptionsDialogConfiguration.Builder()
                .setMessage(message)
                .setItems(options)
                .setListItemLayoutId(R.layout.dialog_stacked_options_button_item)
                .setUserData(userData)
                .setCancelable(true)
                .build();
        showStackedOptionsDialog(target, tag, configuration, onClickListener, null);
    }

    /**
     * Title and message text come from the application context and not from the target, so the
     * target is used only for the OK label and the manager lookup.
     */
    public static void showProfanityAlert(@NonNull Object target, @NonNull CharSequence deniedWord) {
        final Context context = BaseApp.getContext();
        // deniedWord is put into the format string with String.format and the result is parsed as
        // HTML, so markup in the word itself is parsed too; the empty Persistent array picks the
        // four-text overload with no user data.
        showAlertDialog(target, null,
                context.getString(R.string.str_profanity_title),
                HtmlUtils.fromHtml(String.format(context.getString(R.string.str_profanity_message), deniedWord)),
                new Persistent[0]);
    }

    /**
     * Single OK button, no neutral or negative button, and cancelable; the OK label is
     * android.R.string.ok resolved against the target.
     */
    public static void showAlertDialog(@NonNull Object target,
                                       @Nullable String tag,
                                       @Nullable CharSequence title,
                                       @Nullable CharSequence message,
                                       @Nullable Persistent... userData) {
        showAlertDialog(target, tag, title, message, getString(target, android.R.string.ok), null, null, true, userData);
    }

    /**
     * Same as the overload above, but the caller decides whether back or outside taps may close
     * the dialog.
     */
    public static void showAlertDialog(@NonNull Object target,
                                       @Nullable String tag,
                                       @Nullable CharSequence title,
                                       @Nullable CharSequence message,
                                       boolean cancelable,
                                       @Nullable Persistent... userData) {
        showAlertDialog(target, tag, title, message, getString(target, android.R.string.ok), null, null, cancelable, userData);
    }

    /**
     * Message-only form: title is null and the call resolves to the four-text overload, so the
     * dialog gets OK only, is cancelable and carries no user data.
     */
    public static void showAlertDialog(@NonNull Object target,
                                       @Nullable String tag,
                                       @StringRes int message) {
        showAlertDialog(target, tag, null, getString(target, message));
    }

    /**
     * Resolves both resource ids against the target, then takes the cancelable OK-only path.
     */
    public static void showAlertDialog(@NonNull Object target,
                                       @Nullable String tag,
                                       @StringRes int title,
                                       @StringRes int message) {
        showAlertDialog(target, tag, getString(target, title), getString(target, message));
    }

    /**
     * Resolved texts go to the overload with an explicit cancelable flag and no user data.
     */
    public static void showAlertDialog(@NonNull Object target,
                                       @Nullable String tag,
                                       @StringRes int title,
                                       @StringRes int message,
                                       boolean cancelable) {
        showAlertDialog(target, tag, getString(target, title), getString(target, message), cancelable);
    }

    /**
     * Two-button form with a title; the dialog is made non-cancelable, so the user has to tap
     * positive or negative, and there is no neutral button.
     */
    public static void showAlertDialog(@NonNull Object target,
                                       @Nullable String tag,
                                       @StringRes int title,
                                       @StringRes int message,
                                       @StringRes int positiveButton,
                                       @StringRes int negativeButton,
                                       @Nullable Persistent... userData) {
        showAlertDialog(target, tag,
                getString(target, title),
                getString(target, message),
                getString(target, positiveButton),
                null,
                getString(target, negativeButton),
                false,
                userData);
    }

    /**
     * Same as the resource-id two-button form, but title and message are given as text, which lets
     * callers pass formatted text; the dialog is always non-cancelable.
     */
    public static void showAlertDialog(@NonNull Object target,
                                       @Nullable String tag,
                                       @Nullable CharSequence title,
                                       @Nullable CharSequence message,
                                       @StringRes int positiveButton,
                                       @StringRes int negativeButton,
                                       @Nullable Persistent... userData) {
        showAlertDialog(target, tag, title, message,
                getString(target, positiveButton),
                null,
                getString(target, negativeButton),
                false,
                userData);
    }

    /**
     * Message-only two-button form that fixes cancelable to false by passing it on to the overload
     * below.
     */
    public static void showAlertDialog(@NonNull Object target,
                                       @Nullable String tag,
                                       @StringRes int message,
                                       @StringRes int positiveButton,
                                       @StringRes int negativeButton,
                                       @Nullable Persistent... userData) {
        showAlertDialog(target, tag, message, positiveButton, negativeButton, false, userData);
    }

    /**
     * Title is null here; for example, with cancelable true and two button ids the dialog shows
     * the message, a positive and a negative button, and can also be closed with back.
     */
    public static void showAlertDialog(@NonNull Object target,
                                       @Nullable String tag,
                                       @StringRes int message,
                                       @StringRes int positiveButton,
                                       @StringRes int negativeButton,
                                       boolean cancelable,
                                       @Nullable Persistent... userData) {
        showAlertDialog(target, tag,
                null,
                getString(target, message),
                getString(target, positiveButton),
                null,
                getString(target, negativeButton),
                cancelable,
                userData);
    }

    /**
     * Uses a separate AlertDialogConfiguration constructor that takes the items array, and adds it
     * through the same child-manager path as the other alerts.
     */
    public static void showAlertDialogWithItems(@NonNull Object target,
                                                @Nullable String tag,
                                                @NonNull CharSequence[] items,
                                                @Nullable Persistent... userData) {
        showAlertDialog(target, tag, new AlertDialogConfiguration(null, null, items, true, userData));
    }

    /**
     * Shares showPermissionDeniedDialog and differs only in the message resource.
     */
    public static void showCameraPermissionDeniedDialog(@NonNull Context context, @NonNull Listener listener) {
        showPermissionDeniedDialog(context, listener, R.string.str_rtc_dialog_camera_permissions_missing);
    }

    public static void showMicrophonePermissionDeniedDialog(@NonNull Context context, @NonNull Listener listener) {
        showPermissionDeniedDialog(context, listener, R.string.str_rtc_dialog_microphone_permissions_missing);
    }

    /**
     * Non-cancelable, so a tap on the settings button calls didConfirm and a tap on cancel calls
     * didCancel; permissionDeniedMessageId is used as a string resource id.
     */
    public static void showPermissionDeniedDialog(@NonNull Context context, @NonNull Listener listener, int permissionDeniedMessageId) {
        new SecureAlertDialogBuilder(context)
                .setMessage(permissionDeniedMessageId)
                .setPositiveButton(R.string.str_rtc_dialog_permissions_go_to_settings, (dialog, which) -> listener.didConfirm())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.didCancel())
                .setCancelable(false)
                .show();
    }

    /**
     * Base of the progress overloads: it packs the texts and the two flags into a
     * ProgressDialogConfiguration and adds the fragment through showProgressDialog, which needs a
     * non-null tag so the caller can dismiss it later.
     */
    public static void showProgressDialog(@NonNull Object target,
                                          @NonNull String tag,
                                          @Nullable CharSequence title,
                                          @Nullable CharSequence message,
                                          boolean cancelable,
                                          boolean indeterminate) {
        showProgressDialog(target, tag, new ProgressDialogConfiguration(title, message, cancelable, indeterminate));
    }

    /**
     * Defaults to cancelable true and indeterminate false, and every shorter progress overload
     * goes through here.
     */
    public static void showProgressDialog(@NonNull Object target,
                                          @NonNull String tag,
                                          @Nullable CharSequence title,
                                          @Nullable CharSequence message) {
        showProgressDialog(target, tag, title, message, true, false);
    }

    /**
     * Resolves both ids against the target before taking the default flags.
     */
    public static void showProgressDialog(@NonNull Object target,
                                          @NonNull String tag,
                                          @StringRes int title,
                                          @StringRes int message) {
        showProgressDialog(target, tag,
                getString(target, title),
                getString(target, message));
    }

    /**
     * No title; the message alone is shown with the default flags.
     */
    public static void showProgressDialog(@NonNull Object target,
                                          @NonNull String tag,
                                          @Nullable CharSequence message) {
        showProgressDialog(target, tag, null, message);
    }

    /**
     * Resource id version of the message-only progress dialog.
     */
    public static void showProgressDialog(@NonNull Object target,
                                          @NonNull String tag,
                                          @StringRes int message) {
        showProgressDialog(target, tag, null, getString(target, message));
    }

    /**
     * Needs the same manager the dialog was added to: the child manager of a Fragment for alerts,
     * stacked-option and bottom dialogs, the fragment's own manager for progress dialogs. A
     * missing tag or a non-dialog fragment makes this do nothing, and dismissAllowingStateLoss
     * still works after the host has saved its state.
     */
    public static void dismissDialog(@NonNull FragmentManager fragmentManager, @NonNull String tag) {
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
    }

    /**
     * True only when a DialogFragment is found under the tag and its Dialog exists and is showing;
     * right after a show call the transaction may still be pending, so this can still return false
     * at that point.
     */
    public static boolean isShowingDialog(@NonNull FragmentManager fragmentManager, @NonNull String tag) {
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        return fragment instanceof DialogFragment && isShowingDialog(((DialogFragment) fragment).getDialog());
    }

    /**
     * Null-safe check used by the tag lookup above; a DialogFragment whose dialog has not been
     * created yet gives null here and so counts as not showing.
     */
    public static boolean isShowingDialog(@Nullable Dialog dialog) {
        return dialog != null && dialog.isShowing();
    }

    /**
     * The message is formatted from the contact list, and the list is copied into a new ArrayList
     * for the Persistent user data, so later changes to the caller's list do not reach the
     * dialog's data. The dialog is OK-only and cancelable.
     */
    public static void showPendingIncomingConnectionDialog(@NonNull Fragment targetFragment, @Nullable String tag, @NonNull List<Contact> users) {
        final CharSequence message = ConnectionRequestDialogFormatter.formatPendingIncomingConnectionDialogMessageForContacts(targetFragment.getContext(), users);

        showAlertDialog(targetFragment, tag,
                targetFragment.getString(R.string.str_room_connection_request_title),
                message,
                new Persistent(new ArrayList<>(users)));
    }

    /**
     * Context form of the same dialog: the Context is passed on as the target, so it must be an
     * AppCompatActivity for the OK label and the manager lookup, and any other Context ends in
     * IllegalArgumentException.
     */
    public static void showPendingIncomingConnectionDialog(@NonNull Context context, @Nullable String tag, @NonNull List<Contact> users) {
        final CharSequence message = ConnectionRequestDialogFormatter.formatPendingIncomingConnectionDialogMessageForContacts(context, users);

        showAlertDialog(context, tag,
                context.getString(R.string.str_room_connection_request_title),
                message,
                new Persistent(new ArrayList<>(users)));
    }

    /**
     * Same layout as the incoming form, but the message comes from the outgoing formatter; the
     * contacts go with it as a copied list.
     */
    public static void showPendingOutgoingConnectionDialog(@NonNull Fragment targetFragment, @Nullable String tag, @NonNull List<Contact> users) {
        final CharSequence message = ConnectionRequestDialogFormatter.formatPendingOutgoingConnectionDialogMessageForContacts(targetFragment.getContext(), users);

        showAlertDialog(targetFragment, tag,
                targetFragment.getString(R.string.str_room_connection_request_title),
                message,
                new Persistent(new ArrayList<>(users)));
    }

    /**
     * As with the other Context forms, the context must be an AppCompatActivity, because it
     * becomes the target for getString and the manager lookup.
     */
    public static void showPendingOutgoingConnectionDialog(@NonNull Context context, @Nullable String tag, @NonNull List<Contact> users) {
        final CharSequence message = ConnectionRequestDialogFormatter.formatPendingOutgoingConnectionDialogMessageForContacts(context, users);

        showAlertDialog(context, tag,
                context.getString(R.string.str_room_connection_request_title),
                message,
                new Persistent(new ArrayList<>(users)));
    }

    /**
     * Two-button, non-cancelable form: connect is positive and not-yet is negative, and the copied
     * contact list goes with it as user data so the click handler can tell which contacts the
     * answer is for.
     */
    public static void showRequestConnectionDialog(@NonNull Fragment targetFragment, @Nullable String tag, @NonNull List<Contact> users) {
        final CharSequence message = ConnectionRequestDialogFormatter.formatRequestContactDialogMessageForContacts(targetFragment.getContext(), users);

        showAlertDialog(targetFragment, tag,
                targetFragment.getString(R.string.str_room_connection_request_title),
                message,
                R.string.str_room_connection_request_button_connect,
                R.string.str_room_connection_request_button_not_yet,
                new Persistent(new ArrayList<>(users)));
    }

    /**
     * Context form of the connection request; the context is the target, so the same
     * AppCompatActivity rule applies.
     */
    public static void showRequestConnectionDialog(@NonNull Context context, @Nullable String tag, @NonNull List<Contact> users) {
        final CharSequence message = ConnectionRequestDialogFormatter.formatRequestContactDialogMessageForContacts(context, users);

        showAlertDialog(context, tag,
                context.getString(R.string.str_room_connection_request_title),
                message,
                R.string.str_room_connection_request_button_connect,
                R.string.str_room_connection_request_button_not_yet,
                new Persistent(new ArrayList<>(users)));
    }

    /**
     * Non-cancelable rationale dialog: OK calls didConfirm and cancel calls didCancel, and back
     * does not close it.
     */
    public static void showCameraPermissionNeededDialog(@NonNull Context context, @NonNull Listener listener) {
        new SecureAlertDialogBuilder(context)
                .setMessage(R.string.rte_camera_permission_rationale_dialog_message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.didConfirm())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.didCancel())
                .setCancelable(false)
                .show();
    }

    /**
     * Same confirm and cancel wiring as the other Listener dialogs, with the share title used as
     * the message.
     */
    public static void showSharePostConfirmationDialog(@NonNull Context context, @NonNull Listener listener) {
        new SecureAlertDialogBuilder(context)
                .setMessage(R.string.str_post_share_title)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.didConfirm())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.didCancel())
                .setCancelable(false)
                .show();
    }

    /**
     * Information only: the OK button has no listener and just closes the dialog.
     */
    public static void showSharePostFailedEntitlementCheckDialog(@NonNull Context context) {
        new SecureAlertDialogBuilder(context)
                .setMessage(R.string.str_act_not_allowed_write_or_share_posts)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Same HTML formatting as showProfanityAlert, but the Spanned words go through String.format,
     * which turns them into plain text, so their styling is lost before the HTML is parsed.
     */
    public static void showSharePostFailedProfanityCheckDialog(@NonNull Context context, @NonNull Spanned restrictedWords) {
        new SecureAlertDialogBuilder(context)
                .setTitle(R.string.str_profanity_title)
                .setMessage(HtmlUtils.fromHtml(String.format(context.getString(R.string.str_profanity_message), restrictedWords)))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Non-cancelable, so one of the two listener methods runs when the user leaves the dialog
     * through a button.
     */
    public static void showDeletePostConfirmationDialog(@NonNull Context context, @NonNull Listener listener) {
        new SecureAlertDialogBuilder(context)
                .setMessage(R.string.str_post_delete_title)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.didConfirm())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.didCancel())
                .setCancelable(false)
                .show();
    }

    /**
     * Uses the system yes and no labels instead of OK and cancel; the listener wiring is the same.
     */
    public static void showJoinRoomConfirmationDialog(@NonNull Context context, @NonNull Listener listener) {
        new SecureAlertDialogBuilder(context)
                .setMessage(R.string.str_notification_join_room_alert)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> listener.didConfirm())
                .setNegativeButton(android.R.string.no, (dialog, which) -> listener.didCancel())
                .setCancelable(false)
                .show();
    }

    /**
     * Title, message and confirm label are all meeting-specific, and the negative button is the
     * system cancel label; the dialog is not cancelable.
     */
    public static void startNewMeetingConfirmationDialog(@NonNull Context context, @NonNull Listener listener) {
        new SecureAlertDialogBuilder(context)
                .setTitle(R.string.str_rtc_dialog_start_new_meeting_title)
                .setMessage(R.string.str_rtc_dialog_start_new_meeting_info)
                .setPositiveButton(R.string.str_rtc_dialog_start_new_meeting_ok, (dialog, which) -> listener.didConfirm())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.didCancel())
                .setCancelable(false)
                .show();
    }

    /**
     * Same structure as startNewMeetingConfirmationDialog with the join-meeting strings.
     */
    public static void joinNewMeetingConfirmationDialog(@NonNull Context context, @NonNull Listener listener) {
        new SecureAlertDialogBuilder(context)
                .setTitle(R.string.str_rtc_dialog_join_new_meeting_title)
                .setMessage(R.string.str_rtc_dialog_join_new_meeting_info)
                .setPositiveButton(R.string.str_rtc_dialog_join_new_meeting_ok, (dialog, which) -> listener.didConfirm())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.didCancel())
                .setCancelable(false)
                .show();
    }

    /**
     * Information only, with a plain OK that closes it.
     */
    public static void showEmojiBanViolationDialog(@NonNull Context context) {
        new SecureAlertDialogBuilder(context)
                .setMessage(R.string.str_emoji_disabled_dialog_message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Information only, with a plain OK that closes it.
     */
    public static void showInvalidDeepLinkDialog(@NonNull Context context) {
        new SecureAlertDialogBuilder(context)
                .setMessage(R.string.str_invalid_deep_link_dialog_message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void showInvalidDeepLinkRoomNotFoundDialog(@NonNull Context context) {
        new SecureAlertDialogBuilder(context)
                .setMessage(R.string.str_invalid_deep_link_dialog_stream_not_opened_message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void showInvalidDeepLinkUserNotFoundDialog(@NonNull Context context) {
        new SecureAlertDialogBuilder(context)
                .setMessage(R.string.str_invalid_deep_link_dialog_user_not_found_message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Shows the same dialog with no listener, so OK only closes it.
     */
    public static void showMeetingAccessDeepLinkNotAllowedDialog(@NonNull Context context) {
        showMeetingAccessDeepLinkNotAllowedDialog(context, null);
    }

    /**
     * The listener is set directly as the OK handler and gets the raw DialogInterface callback;
     * null makes OK just close the dialog.
     */
    public static void showMeetingAccessDeepLinkNotAllowedDialog(@NonNull Context context, @Nullable DialogInterface.OnClickListener listener) {
        new SecureAlertDialogBuilder(context)
                .setMessage(R.string.str_conversation_scheduled_meeting_not_allowed)
                .setPositiveButton(android.R.string.ok, listener)
                .show();
    }

    /**
     * join picks title, info text and button label together: join true gives the join strings with
     * roomName put into the join info, and false gives the start strings. The dialog is cancelable
     * and has no cancel listener, so closing it with back calls neither listener method.
     */
    public static void showMeetingAccessDeepLinkStartJoinDialogRoom(@NonNull Context context, @NonNull String roomName, boolean join, @NonNull Listener listener) {
        @StringRes int title = join ? R.string.str_conversation_scheduled_meeting_join_title : R.string.str_conversation_scheduled_meeting_start_title;
        String info = join ? context.getString(R.string.str_conversation_scheduled_meeting_join_info, roomName) :
                context.getString(R.string.str_conversation_scheduled_meeting_start_info, roomName);
        @StringRes int button = join ? R.string.str_conversation_scheduled_meeting_join : R.string.str_conversation_scheduled_meeting_start;

        // The layout's root must be a TextView for this cast; it is inflated with no parent and
        // passed to setView, so the message shows in that custom view instead of the builder's own
        // message area.
        TextView messageView = (TextView) LayoutInflater.from(context).inflate(R.layout.scheduled_meeting_start_alert, null);
        messageView.setText(info);

        new SecureAlertDialogBuilder(context)
                .setTitle(title)
                .setView(messageView)
                .setPositiveButton(button, (dialog, which) -> listener.didConfirm())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.didCancel())
                .setCancelable(true)
                .show();
    }

    /**
     * Same join/start choice as the Room form, but the info text comes from the instant-message
     * strings and is set as a plain message instead of an inflated view; back closes it without a
     * callback.
     */
    public static void showMeetingAccessDeepLinkStartJoinDialogIM(@NonNull Context context, @NonNull String roomName, boolean join, @NonNull Listener listener) {
        @StringRes int title = join ? R.string.str_conversation_scheduled_meeting_join_title : R.string.str_conversation_scheduled_meeting_start_title;
        String info = join ? context.getString(R.string.str_deep_link_mim_join_meeting_with, roomName) :
                context.getString(R.string.str_deep_link_mim_start_meeting_with, roomName);
        @StringRes int button = join ? R.string.str_conversation_scheduled_meeting_join : R.string.str_conversation_scheduled_meeting_start;

        new SecureAlertDialogBuilder(context)
                .setTitle(title)
                .setMessage(info)
                .setPositiveButton(button, (dialog, which) -> listener.didConfirm())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.didCancel())
                .setCancelable(true)
                .show();
    }

    /**
     * OK calls didConfirm and a cancel through back or an outside tap calls didCancel, so both
     * ways out reach the listener.
     */
    public static void showOpenMeetingLinkNotPossible(@NonNull Context context, @NonNull Listener listener) {
        new SecureAlertDialogBuilder(context)
                .setTitle(R.string.str_rtc_open_meeting_link_not_possible_title)
                .setMessage(R.string.str_rtc_open_meeting_link_not_possible_info)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.didConfirm())
                .setOnCancelListener(dialog -> listener.didCancel())
                .show();
    }

    /**
     * didCancel is wired both to the cancel button and to the cancel listener, so leaving by
     * button, back or an outside tap all count as canceling.
     */
    public static void showSameTimeNotificationScheduleDialog(@NonNull Context context, @NonNull Listener listener) {
        new SecureAlertDialogBuilder(context)
                .setMessage(R.string.settings_notifications_time_schedule_same_time_error)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.didConfirm())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.didCancel())
                .setOnCancelListener(dialog -> listener.didCancel())
                .show();
    }

    /**
     * Passes a null title so the bottom sheet shows the items alone.
     */
    public static void showBottomDialogNoTitle(@NonNull Object target, @Nullable String tag, @NonNull ArrayList<OptionsItem> items) {
        showBottomDialog(target, tag, null, items);
    }

    /**
     * Uses the child manager, as the alerts do, so for a Fragment target the sheet is dismissed
     * through that fragment's child manager; a host that is going away drops the call.
     */
    public static void showBottomDialog(@NonNull Object target,
                                        @Nullable String tag,
                                        @Nullable String dialogTitle,
                                        @NonNull ArrayList<OptionsItem> items) {
        FragmentManager fragmentManager = getChildFragmentManager(target);
        if (fragmentManager == null) {
            return;
        }

        DialogFragment dialogFragment = StackedOptionsBottomDialogFragment.newInstance(items, dialogTitle);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(dialogFragment, tag);
        transaction.commitAllowingStateLoss();
    }

    /**
     * OK-only secure alert for a ready-made message; OK has no listener.
     */
    public static void showSimpleSecureAlertDialog(@NonNull Context context, @NonNull String message) {
        new SecureAlertDialogBuilder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void showSimpleSecureAlertDialog(@NonNull Context context, @NonNull int messageId) {
        new SecureAlertDialogBuilder(context)
                .setMessage(messageId)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Callback for the two-button secure dialogs: didConfirm runs for the positive button and
     * didCancel for the negative button or, where wired, a cancel.
     */
    public interface Listener {
        void didConfirm();

        void didCancel();
    }
    /**
     * Same values as DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE and BUTTON_NEUTRAL, so they
     * can be compared with the which argument of a click callback.
     */
    public static final int BUTTON_POSITIVE = -1;
    public static final int BUTTON_NEGATIVE = -2;
    public static final int BUTTON_NEUTRAL = -3;
}
