/*
 * Builds an alert dialog from a configuration stored in the fragment arguments, and passes its
 * button, item and cancel events on. Each event goes to the parent fragment or the host activity,
 * whichever implements the matching listener interface. The configuration is read once in
 * onCreate, and onCreateDialog and onClick rely on it being found there. The cancelable flag is
 * applied both to the fragment and to the dialog builder. Each call also carries the fragment's
 * tag, so one listener can tell several dialogs apart, and the configuration's user data.
 */
package com.torrotra.android.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torrotra.android.utils.ParcelUtils;
import com.torrotra.modules.ui.core.SecureAlertDialogBuilder;

/**
 * Alert dialog built from an {@link AlertDialogConfiguration}. A button or item click goes to the
 * parent fragment when it implements {@link OnClickListener}, else to the activity, together with
 * the dialog's tag and the configuration's user data.
 */
public class AlertDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    /**
     * Key of the configuration in the arguments bundle; fragment arguments are restored with the
     * fragment, so the configuration is still there after re-creation.
     */
    private static final String EXTRA_CONFIGURATION = "com.torrotra.android.dialog.AlertDialogFragment.EXTRA_CONFIGURATION";

    /**
     * Null when the arguments hold something else under the key, such as the items of
     * StackedOptionsBottomDialogFragment.
     */
    protected AlertDialogConfiguration mConfig;

    /**
     * Receives the clicks of the dialogs. which is a DialogInterface.BUTTON_* value for buttons and
     * the position for items.
     */
    public interface OnClickListener {
        void onClick(DialogInterface dialog, String tag, int which, @Nullable ParcelUtils.Persistent[] userData);
    }

    /**
     * Receives a dialog's cancel, found the same way as the click listener; userData is null when
     * no configuration was found in the arguments.
     */
    public interface OnCancelListener {
        void onCancel(DialogInterface dialog, String tag, @Nullable ParcelUtils.Persistent[] userData);
    }

    /**
     * Only stores the configuration; cancelability is applied later in onCreate, when the
     * arguments are read back.
     */
    @NonNull
    public static AlertDialogFragment newInstance(@NonNull AlertDialogConfiguration configuration) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_CONFIGURATION, configuration);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // get returns the raw stored object, so a missing key or an object of another type leaves
        // mConfig null instead of throwing.
        Object config = args != null ? args.get(EXTRA_CONFIGURATION) : null;
        if (config instanceof AlertDialogConfiguration) {
            mConfig = (AlertDialogConfiguration) config;
            // Sets cancelability on the DialogFragment itself, which controls whether back and
            // outside touches may cancel the fragment's dialog.
            setCancelable(mConfig.isCancelable());
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // mConfig is used here without a null check, so this path needs a configuration found in
        // onCreate.
        SecureAlertDialogBuilder builder = new SecureAlertDialogBuilder(requireContext());
        builder.setTitle(mConfig.getTitle())
                .setMessage(mConfig.getMessage())
                .setCancelable(mConfig.isCancelable());
        // Items and buttons all report to this fragment's onClick: an item reports its position as
        // which, a button its BUTTON_* constant.
        if (mConfig.getItems() != null) {
            builder.setItems(mConfig.getItems(), this);
        }
        if (mConfig.getPositiveButton() != null) {
            builder.setPositiveButton(mConfig.getPositiveButton(), this);
        }
        if (mConfig.getNeutralButton() != null) {
            builder.setNeutralButton(mConfig.getNeutralButton(), this);
        }
        if (mConfig.getNegativeButton() != null) {
            builder.setNegativeButton(mConfig.getNegativeButton(), this);
        }
        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Clicks only come from a dialog built in onCreateDialog, which already needed mConfig.
        OnClickListener listener = getOnClickListener();
        if (listener != null) {
            listener.onClick(dialog, getDialogTag(), which, mConfig.getUserData());
        }
    }

    @Nullable
    private OnClickListener getOnClickListener() {
        // The parent fragment is checked first, then the activity; with neither implementing the
        // interface, null is returned and the event is dropped.
        Fragment parent = getParentFragment();
        if (parent instanceof OnClickListener) {
            return (OnClickListener) parent;
        }
        FragmentActivity activity = getActivity();
        return activity instanceof OnClickListener ? (OnClickListener) activity : null;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        OnCancelListener listener = getOnCancelListener();
        if (listener != null) {
            // onCancel can run without a configuration, so the user data falls back to null here.
            listener.onCancel(dialog, getDialogTag(), mConfig != null ? mConfig.getUserData() : null);
        }
    }

    @Nullable
    private OnCancelListener getOnCancelListener() {
        Fragment parent = getParentFragment();
        if (parent instanceof OnCancelListener) {
            return (OnCancelListener) parent;
        }
        FragmentActivity activity = getActivity();
        return activity instanceof OnCancelListener ? (OnCancelListener) activity : null;
    }

    /**
     * The tag the dialog was added under.
     */
    @Nullable
    public String getDialogTag() {
        return getTag();
    }
}
