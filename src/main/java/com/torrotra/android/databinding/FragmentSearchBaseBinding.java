/*
 * Inflates fragment_search_base and binds a FrameLayout root with three children for showing
 * search results: a RecyclerView list, a ContentLoadingProgressBar and a PlaceholderView. Every
 * inflate path ends in bind. bind fetches the three views by ID in order and either returns a
 * binding holding all of them or throws with the resource name of the first missing one.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.modules.ui.core.view.PlaceholderView;

public final class FragmentSearchBaseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView searchResultList;

  @NonNull
  public final ContentLoadingProgressBar searchResultLoading;

  @NonNull
  public final PlaceholderView searchResultPlaceholder;

  private FragmentSearchBaseBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView searchResultList,
      @NonNull ContentLoadingProgressBar searchResultLoading,
      @NonNull PlaceholderView searchResultPlaceholder) {
    this.rootView = rootView;
    this.searchResultList = searchResultList;
    this.searchResultLoading = searchResultLoading;
    this.searchResultPlaceholder = searchResultPlaceholder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment, so the root has no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; it is applied by addView below, which throws
    // NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_search_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBaseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block gives one exit for all three null checks; breaking out of it is the only
    // way to reach the throw below.
    missingId: {
      id = R.id.search_result_list;
      RecyclerView searchResultList = ViewBindings.findChildViewById(rootView, id);
      if (searchResultList == null) {
        break missingId;
      }

      id = R.id.search_result_loading;
      ContentLoadingProgressBar searchResultLoading = ViewBindings.findChildViewById(rootView, id);
      if (searchResultLoading == null) {
        break missingId;
      }

      id = R.id.search_result_placeholder;
      PlaceholderView searchResultPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (searchResultPlaceholder == null) {
        break missingId;
      }

      // The FrameLayout cast fails with ClassCastException if the layout's root type changes.
      return new FragmentSearchBaseBinding((FrameLayout) rootView, searchResultList,
          searchResultLoading, searchResultPlaceholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
