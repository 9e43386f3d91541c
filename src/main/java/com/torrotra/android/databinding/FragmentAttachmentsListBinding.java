/*
 * Wraps the fragment_attachments_list layout in an object whose final fields hold its list, its
 * empty-state view and a nested binding for the load-more progress bar. Both inflate overloads
 * inflate the layout and hand the result to bind, which looks up each view by id once. bind is the
 * only caller of the private constructor, so any instance that exists has every field set.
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

public final class FragmentAttachmentsListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView attachmentsList;

  @NonNull
  public final EmptyCollectionView emptyList;

  @NonNull
  public final CircularProgressBarBinding loadMoreProgressBar;

  private FragmentAttachmentsListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView attachmentsList, @NonNull EmptyCollectionView emptyList,
      @NonNull CircularProgressBarBinding loadMoreProgressBar) {
    this.rootView = rootView;
    this.attachmentsList = attachmentsList;
    this.emptyList = emptyList;
    this.loadMoreProgressBar = loadMoreProgressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttachmentsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttachmentsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching
    // happens separately below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_attachments_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttachmentsListBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // Lookups run in a fixed order, and the first one that returns null breaks out of this block
    // with id still holding that view's id; for example, if empty_list is absent, id equals
    // R.id.empty_list when the exception is built.
    missingId: {
      id = R.id.attachments_list;
      RecyclerView attachmentsList = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsList == null) {
        break missingId;
      }

      id = R.id.empty_list;
      EmptyCollectionView emptyList = ViewBindings.findChildViewById(rootView, id);
      if (emptyList == null) {
        break missingId;
      }

      id = R.id.load_more_progress_bar;
      View loadMoreProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreProgressBar == null) {
        break missingId;
      }
      // The null check above runs first, so the nested binding is only built from an existing
      // view; the field stores that binding rather than the raw view.
      CircularProgressBarBinding binding_loadMoreProgressBar = CircularProgressBarBinding.bind(loadMoreProgressBar);

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentAttachmentsListBinding((FrameLayout) rootView, attachmentsList, emptyList,
          binding_loadMoreProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
