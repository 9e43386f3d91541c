/*
 * Wraps the fragment_bookmarks layout so callers reach its bookmarks list and empty-state view
 * through final fields instead of repeated id lookups. Both inflate overloads end in bind, which
 * finds both views or throws, and is the only way to build an instance.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.android.views.layout.EmptyCollectionView;

public final class FragmentBookmarksBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView bookmarksList;

  @NonNull
  public final EmptyCollectionView emptyDisclaimer;

  private FragmentBookmarksBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView bookmarksList, @NonNull EmptyCollectionView emptyDisclaimer) {
    this.rootView = rootView;
    this.bookmarksList = bookmarksList;
    this.emptyDisclaimer = emptyDisclaimer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookmarksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookmarksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the root get layout params from it without
    // being added; addView below does the attaching when asked.
    View root = inflater.inflate(R.layout.fragment_bookmarks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookmarksBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // Views are looked up in field order, bookmarks_list first, so when both are missing the
    // exception names bookmarks_list.
    missingId: {
      id = R.id.bookmarks_list;
      RecyclerView bookmarksList = ViewBindings.findChildViewById(rootView, id);
      if (bookmarksList == null) {
        break missingId;
      }

      id = R.id.empty_disclaimer;
      EmptyCollectionView emptyDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (emptyDisclaimer == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; a root that is not a FrameLayout fails this
      // cast.
      return new FragmentBookmarksBinding((FrameLayout) rootView, bookmarksList, emptyDisclaimer);
    }
    // getResourceName turns the int id into its full resource name, in the form
    // package:type/entry, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
