/*
 * Shows a bottom sheet with an optional title and a list of selectable rows built from OptionsItem
 * objects. newInstance stores the items and title in the arguments bundle, onCreate reads them
 * back into fields, and onCreateDialog builds the sheet. It binds the rows through a
 * StackedOptionsCheckedAdapter, reports a tapped row to the parent fragment or, failing that, the
 * host activity, and then dismisses.
 */
package com.torrotra.android.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.torrotra.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * This dialog is used to show a list of options that can be selected.
 */
public class StackedOptionsBottomDialogFragment extends AlertDialogFragment {

    /**
     * Arguments key for the optional title; the items go under the configuration key that
     * StackedOptionsDialogFragment also uses.
     */
    private static final String EXTRA_TITLE = "EXTRA_TITLE";

    private List<OptionsItem> optionsItems;
    @Nullable
    private String title;

    @NonNull
    public static StackedOptionsBottomDialogFragment newInstance(@NonNull ArrayList<OptionsItem> optionsItems) {
        return newInstance(optionsItems, null);
    }

    @NonNull
    public static StackedOptionsBottomDialogFragment newInstance(@NonNull ArrayList<OptionsItem> optionsItems,
                                                                 @Nullable String title) {
        StackedOptionsBottomDialogFragment dialogFragment = new StackedOptionsBottomDialogFragment();

        Bundle args = new Bundle();
        // The list goes under the same configuration key that onCreate requires; a fragment built
        // without it throws there.
        args.putParcelableArrayList("com.torrotra.android.dialog.AlertDialogFragment.EXTRA_CONFIGURATION",
                optionsItems);
        args.putString(EXTRA_TITLE, title);
        dialogFragment.setArguments(args);

        dialogFragment.setCancelable(true);

        return dialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Only checks that the key is present; a null stored value passes and leaves optionsItems
        // null, which onCreateDialog handles by hiding the list.
        if (arguments == null
                || !arguments.containsKey("com.torrotra.android.dialog.AlertDialogFragment.EXTRA_CONFIGURATION")) {
            throw new UnsupportedOperationException("configuration object not available");
        }

        optionsItems = arguments.getParcelableArrayList(
                "com.torrotra.android.dialog.AlertDialogFragment.EXTRA_CONFIGURATION");
        title = arguments.getString(EXTRA_TITLE, null);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext(), getTheme());

        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_bottom_stacked_options, null);
        dialog.setContentView(linearLayout);

        TextView titleText = linearLayout.findViewById(R.id.title);
        titleText.setText(title);
        // setText runs before the check, so a null or empty title leaves the view GONE instead of
        // taking space as a blank line.
        if (TextUtils.isEmpty(title)) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setVisibility(View.VISIBLE);
        }

        RecyclerView optionsRecyclerView = linearLayout.findViewById(R.id.options_recycler_view);
        if (optionsItems != null) {
            final StackedOptionsCheckedAdapter adapter = new StackedOptionsCheckedAdapter(requireContext());
            optionsRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
            optionsRecyclerView.setAdapter(adapter);
            optionsRecyclerView.setNestedScrollingEnabled(false);

            adapter.setItems(optionsItems);
            // Callbacks are looked up at click time rather than held in fields, so they reach
            // whichever parent fragment or activity is attached then; the parent fragment wins if
            // both implement OnClickListener. Tapping row 1 calls onClick with position 1 and
            // optionsItems.get(1).getItemData().
            adapter.setOnItemClickListener((view, position) -> {
                Fragment targetFragment = getParentFragment();
                if (targetFragment instanceof OnClickListener) {
                    ((OnClickListener) targetFragment)
                            .onClick(getDialog(), getDialogTag(), position, optionsItems.get(position).getItemData());
                } else {
                    FragmentActivity activity = getActivity();
                    if (activity instanceof OnClickListener) {
                        ((OnClickListener) activity)
                                .onClick(getDialog(), getDialogTag(), position, optionsItems.get(position).getItemData());
                    }
                }
                // Dismisses after every tap, even when neither host implements the listener.
                dismiss();
            });
            optionsRecyclerView.setVisibility(View.VISIBLE);
        } else {
            optionsRecyclerView.setVisibility(View.GONE);
        }

        setCancelable(true);

        // setContentView has already wrapped the layout in the sheet container, so its parent is
        // the view carrying the behavior; this must stay after setContentView.
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((View) linearLayout.getParent());
        dialog.setOnShowListener(shownDialog -> {
            // The layout has no height until it is shown, so the peek height is read here, letting
            // the sheet open with its whole content visible rather than a partial peek.
            bottomSheetBehavior.setPeekHeight(linearLayout.getHeight());
        });

        return dialog;
    }

}
