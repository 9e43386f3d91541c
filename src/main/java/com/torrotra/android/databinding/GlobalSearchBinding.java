/*
 * Binds the global search bar: a RelativeLayout root containing back and clear-text image buttons,
 * the search EditText and a tint view. bind looks up four ids in order and treats the root itself
 * as the layout container. The result therefore holds the root twice, once privately for getRoot
 * and once as globalSearchLayout. If any of the four children is absent, bind throws with that
 * child's resource name.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class GlobalSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton emptyTextBtn;

  @NonNull
  public final RelativeLayout globalSearchLayout;

  @NonNull
  public final ImageButton searchArrowBackBtn;

  @NonNull
  public final EditText searchText;

  /**
   * bind looks this up as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View tint;

  private GlobalSearchBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton emptyTextBtn,
      @NonNull RelativeLayout globalSearchLayout, @NonNull ImageButton searchArrowBackBtn,
      @NonNull EditText searchText, @NonNull View tint) {
    this.rootView = rootView;
    this.emptyTextBtn = emptyTextBtn;
    this.globalSearchLayout = globalSearchLayout;
    this.searchArrowBackBtn = searchArrowBackBtn;
    this.searchText = searchText;
    this.tint = tint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GlobalSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GlobalSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. When attachToParent is true, the parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.global_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GlobalSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.empty_text_btn;
      ImageButton emptyTextBtn = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextBtn == null) {
        break missingId;
      }

      // No lookup is needed because the container is the root, so it can never trigger the
      // missing-view error. A root that is not a RelativeLayout throws a ClassCastException here
      // instead.
      RelativeLayout globalSearchLayout = (RelativeLayout) rootView;

      id = R.id.search_arrow_back_btn;
      ImageButton searchArrowBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchArrowBackBtn == null) {
        break missingId;
      }

      id = R.id.search_text;
      EditText searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.tint;
      View tint = ViewBindings.findChildViewById(rootView, id);
      if (tint == null) {
        break missingId;
      }

      return new GlobalSearchBinding((RelativeLayout) rootView, emptyTextBtn, globalSearchLayout,
          searchArrowBackBtn, searchText, tint);
    }
    // The message uses the resource name of whichever of the four ids was current when the block
    // was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
