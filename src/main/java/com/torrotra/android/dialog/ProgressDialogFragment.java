/*
 * Shows a progress dialog whose title, message, indeterminate mode and cancelability come from a
 * configuration in the fragment arguments. newInstance sets the fragment's cancelable flag at
 * once. onCreateDialog reads the configuration from the arguments each time it builds the dialog,
 * so a re-created fragment rebuilds the same dialog.
 */
package com.torrotra.android.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Progress dialog built from a {@link ProgressDialogConfiguration}. It is closed by removing it
 * by its tag (DialogUtil.dismissDialog).
 */
public class ProgressDialogFragment extends DialogFragment {

    private static final String EXTRA_CONFIGURATION = "com.torrotra.android.dialog.ProgressDialogFragment.EXTRA_CONFIGURATION";

    @NonNull
    public static ProgressDialogFragment newInstance(@NonNull ProgressDialogConfiguration configuration) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_CONFIGURATION, configuration);
        fragment.setArguments(args);
        // Set before the fragment is shown; DialogFragment saves this flag in its state, so it
        // survives re-creation.
        fragment.setCancelable(configuration.isCancelable());
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // requireArguments throws when no arguments were set, so the fragment must be created
        // through newInstance.
        ProgressDialogConfiguration config = requireArguments().getParcelable(EXTRA_CONFIGURATION);
        ProgressDialog dialog = new ProgressDialog(requireContext());
        dialog.setTitle(config.getTitle());
        dialog.setMessage(config.getMessage());
        dialog.setIndeterminate(config.isIndeterminate());
        dialog.setCancelable(config.isCancelable());
        // Touches outside never cancel the dialog, even when it is cancelable; only back can.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
