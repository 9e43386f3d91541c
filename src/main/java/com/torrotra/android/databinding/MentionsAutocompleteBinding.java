/*
 * Binds the mentions_autocomplete layout, a FrameLayout root with a RecyclerView list and a
 * ProgressBar spinner. inflate builds the view tree and optionally attaches it. bind then looks up
 * both children by id and either returns a binding holding them or throws, naming the first one
 * absent.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class MentionsAutocompleteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView mentionsList;

  @NonNull
  public final ProgressBar mentionsListSpinner;

  private MentionsAutocompleteBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView mentionsList, @NonNull ProgressBar mentionsListSpinner) {
    this.rootView = rootView;
    this.mentionsList = mentionsList;
    this.mentionsListSpinner = mentionsListSpinner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MentionsAutocompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MentionsAutocompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the flag is false so the inflater returns the new
    // FrameLayout, which bind needs as its search root.
    View root = inflater.inflate(R.layout.mentions_autocomplete, parent, false);
    // Attaching requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MentionsAutocompleteBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and each one sets id first; if mentions_list is found but
    // mentions_list_spinner is not, the break leaves id at R.id.mentions_list_spinner and the
    // message ends with its full resource name of the form package:id/mentions_list_spinner.
    missingId: {
      id = R.id.mentions_list;
      RecyclerView mentionsList = ViewBindings.findChildViewById(rootView, id);
      if (mentionsList == null) {
        break missingId;
      }

      id = R.id.mentions_list_spinner;
      ProgressBar mentionsListSpinner = ViewBindings.findChildViewById(rootView, id);
      if (mentionsListSpinner == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a FrameLayout.
      return new MentionsAutocompleteBinding((FrameLayout) rootView, mentionsList,
          mentionsListSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
