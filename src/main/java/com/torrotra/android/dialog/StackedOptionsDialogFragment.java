/*
 * Builds an alert dialog whose custom view stacks an optional header, message and footer around a
 * list of text options, all taken from a StackedOptionsDialogConfiguration. newInstance puts the
 * configuration in the arguments and keeps the click and cancel listeners in fields.
 * onCreateDialog reads the inherited configuration, fills the views and wires each row tap to the
 * click listener followed by dismiss. Cancelling reports to the cancel listener with the
 * configuration's user data.
 */
package com.torrotra.android.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrotra.android.R;
import com.torrotra.modules.layout.inflater.LayoutInflater;
import com.torrotra.modules.ui.core.SecureAlertDialogBuilder;

import java.util.Arrays;

public class StackedOptionsDialogFragment extends AlertDialogFragment {
    /**
     * Set only by newInstance and held in a field rather than in the arguments, so a fragment
     * recreated by the framework has it null and a tap just dismisses.
     */
    @Nullable
    private OnClickListener mOnClickListener;
    @Nullable
    private OnCancelListener mOnCancelListener;

    /**
     * Creates new Instance of the dialog with configuration.
     *
     * @param config the configuration to be set in the dialog.
     * @param onClickListener the click listener to be set.
     * @return the new instance of the dialog.
     */
    @NonNull
    public static StackedOptionsDialogFragment newInstance(@NonNull final StackedOptionsDialogConfiguration config,
        @Nullable OnClickListener onClickListener) {
        return newInstance(config, onClickListener, null);
    }

    /**
     * Creates new Instance of the dialog with all the parameters.
     *
     * @param config the configuration to be set in the dialog.
     * @param onClickListener the click listener to be set.
     * @param onCancelListener the cancel listener to be set.
     * @return the new instance of the dialog.
     */
    @NonNull
    public static StackedOptionsDialogFragment newInstance(@NonNull final StackedOptionsDialogConfiguration config,
            @Nullable OnClickListener onClickListener, @Nullable OnCancelListener onCancelListener) {
        StackedOptionsDialogFragment dialogFragment = new StackedOptionsDialogFragment();

        Bundle args = new Bundle();
        args.putParcelable("com.torrotra.android.dialog.AlertDialogFragment.EXTRA_CONFIGURATION", config);
        dialogFragment.setArguments(args);

        dialogFragment.setOnClickListener(onClickListener);
        dialogFragment.setOnCancelListener(onCancelListener);

        return dialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The inherited configuration is cast to this type; a different configuration class would
        // throw ClassCastException here.
        final StackedOptionsDialogConfiguration mConfig = (StackedOptionsDialogConfiguration) this.mConfig;
        android.view.LayoutInflater layoutInflater = LayoutInflater.from(requireContext());

        final View customLayout = layoutInflater.inflate(R.layout.dialog_stacked_options_details, null);

        TextView headerTextView = customLayout.findViewById(R.id.header_view);
        setText(headerTextView, mConfig.getHeaderText());

        TextView infoTextView = customLayout.findViewById(R.id.info_view);
        setText(infoTextView, mConfig.getMessage());

        TextView footerTextView = customLayout.findViewById(R.id.footer_view);
        setText(footerTextView, mConfig.getFooterText());

        RecyclerView optionsRecyclerView = customLayout.findViewById(R.id.options_recycler_view);
        if (mConfig.getItems() != null) {
            // Rows are inflated from the layout id in the configuration, which is 0 when the
            // builder never set one.
            final StackedOptionsAdapter adapter = new StackedOptionsAdapter(requireContext(), mConfig.getListItemLayoutId());
            optionsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            optionsRecyclerView.setAdapter(adapter);
            optionsRecyclerView.setNestedScrollingEnabled(false);

            adapter.setItems(Arrays.asList(mConfig.getItems()));
            adapter.setOnItemClickListener((view, position) -> {
                // The whole user data array is passed for every row; only the position tells which
                // option was picked, e.g. tapping the third item gives position 2.
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(getDialog(), getDialogTag(), position, mConfig.getUserData());
                }
                dismiss();
            });
            optionsRecyclerView.setVisibility(View.VISIBLE);
        } else {
            optionsRecyclerView.setVisibility(View.GONE);
        }

        // Cancelable is set on both the fragment and the built dialog, both from the same
        // configuration flag.
        setCancelable(mConfig.isCancelable());

        return new SecureAlertDialogBuilder(requireContext())
                .setTitle(mConfig.getTitle())
                .setCancelable(mConfig.isCancelable())
                .setView(customLayout)
                .create();
    }

    private void setText(@NonNull TextView textView, @Nullable CharSequence text) {
        // Null and empty text both hide the view, so an unset header, message or footer takes no
        // space.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (mOnCancelListener != null) {
            // Runs after the base handling, and only on a cancel such as a back press or an
            // outside touch; a row tap dismisses instead, so it does not reach here.
            mOnCancelListener.onCancel(getDialog(), getDialogTag(), mConfig.getUserData());
        }
    }

    private void setOnCancelListener(@Nullable OnCancelListener onCancelListener) {
        mOnCancelListener = onCancelListener;
    }

    private void setOnClickListener(@Nullable OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
}
