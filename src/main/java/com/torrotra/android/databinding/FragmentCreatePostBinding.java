/*
 * Ties the views of the create-post layout to typed fields, so callers need no id lookups of their
 * own. Both inflate overloads build the layout and pass its root to bind. bind looks up each
 * required child by id, stops at the first one that is missing and reports its resource name.
 * Otherwise it builds one immutable instance whose fields all point into that same view tree.
 * getRoot hands back the outer RelativeLayout to attach or to return from a fragment.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.android.views.composer.TextComposer;
import com.torrotra.android.views.layout.ProfanityViolationView;
import com.torrotra.android.views.toolbar.GrowingAutoComplete;

public final class FragmentCreatePostBinding implements ViewBinding {
  /**
   * Top of the inflated tree, reachable from outside only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout attachmentsOptionFragmentContainer;

  @NonNull
  public final RecyclerView fileList;

  @NonNull
  public final GrowingAutoComplete growingAutoComplete;

  @NonNull
  public final RecyclerView pictureList;

  @NonNull
  public final TextComposer postText;

  @NonNull
  public final ProfanityViolationView profanityView;

  /**
   * A scrolling child whose id is root; it is a different view from the RelativeLayout that
   * getRoot returns.
   */
  @NonNull
  public final NestedScrollView root;

  /**
   * Private, so instances come only from bind, after every field has been found non-null.
   */
  private FragmentCreatePostBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout attachmentsOptionFragmentContainer, @NonNull RecyclerView fileList,
      @NonNull GrowingAutoComplete growingAutoComplete, @NonNull RecyclerView pictureList,
      @NonNull TextComposer postText, @NonNull ProfanityViolationView profanityView,
      @NonNull NestedScrollView root) {
    this.rootView = rootView;
    this.attachmentsOptionFragmentContainer = attachmentsOptionFragmentContainer;
    this.fileList = fileList;
    this.growingAutoComplete = growingAutoComplete;
    this.pictureList = pictureList;
    this.postText = postText;
    this.profanityView = profanityView;
    this.root = root;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreatePostBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreatePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from the parent
    // without adding the view. Attaching is done by hand below, so bind still gets the layout root
    // and not the parent.
    View root = inflater.inflate(R.layout.fragment_create_post, parent, false);
    // When this is true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreatePostBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order. If both file_list and post_text are absent, id still holds
      // R.id.file_list at the break, so the message names file_list.
      id = R.id.attachments_option_fragment_container;
      FrameLayout attachmentsOptionFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsOptionFragmentContainer == null) {
        break missingId;
      }

      id = R.id.file_list;
      RecyclerView fileList = ViewBindings.findChildViewById(rootView, id);
      if (fileList == null) {
        break missingId;
      }

      id = R.id.growing_auto_complete;
      GrowingAutoComplete growingAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (growingAutoComplete == null) {
        break missingId;
      }

      id = R.id.picture_list;
      RecyclerView pictureList = ViewBindings.findChildViewById(rootView, id);
      if (pictureList == null) {
        break missingId;
      }

      id = R.id.post_text;
      TextComposer postText = ViewBindings.findChildViewById(rootView, id);
      if (postText == null) {
        break missingId;
      }

      id = R.id.profanity_view;
      ProfanityViolationView profanityView = ViewBindings.findChildViewById(rootView, id);
      if (profanityView == null) {
        break missingId;
      }

      id = R.id.root;
      NestedScrollView root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      // The cast expects the layout root to be a RelativeLayout; binding a view of another type
      // throws ClassCastException here.
      return new FragmentCreatePostBinding((RelativeLayout) rootView,
          attachmentsOptionFragmentContainer, fileList, growingAutoComplete, pictureList, postText,
          profanityView, root);
    }
    // getResourceName turns the integer id into its package:type/entry name, so the message is
    // readable. It runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
