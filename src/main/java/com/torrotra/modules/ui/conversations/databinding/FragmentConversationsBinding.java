/*
 * Wraps the conversations screen layout, whose root is a FrameLayout holding a loading spinner, a
 * placeholder view and a list. Both inflate overloads build a fresh view tree and hand its root to
 * bind. bind checks that each of the three children exists and fails by naming the first absent
 * ID. Callers then reach the children through the final fields and the tree through getRoot.
 */
package com.torrotra.modules.ui.conversations.databinding;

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

import com.torrotra.modules.ui.conversations.R;
import com.torrotra.modules.ui.conversations.placeholder.ConversationPlaceholderView;

public final class FragmentConversationsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as rootView; bind fills it by casting the root, not by an ID lookup.
   */
  @NonNull
  public final FrameLayout conversationsFragmentRoot;

  @NonNull
  public final ProgressBar conversationsLoading;

  @NonNull
  public final ConversationPlaceholderView conversationsPlaceholder;

  @NonNull
  public final RecyclerView conversationsRecyclerView;

  private FragmentConversationsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout conversationsFragmentRoot,
      @NonNull ProgressBar conversationsLoading,
      @NonNull ConversationPlaceholderView conversationsPlaceholder,
      @NonNull RecyclerView conversationsRecyclerView) {
    this.rootView = rootView;
    this.conversationsFragmentRoot = conversationsFragmentRoot;
    this.conversationsLoading = conversationsLoading;
    this.conversationsPlaceholder = conversationsPlaceholder;
    this.conversationsRecyclerView = conversationsRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConversationsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConversationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater create layout params for that parent
    // without adding the view; the view is attached below only on request. If attachToParent is
    // true and parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_conversations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConversationsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The root is cast rather than looked up, so a root that is not a FrameLayout throws a
      // ClassCastException here, before any child is checked.
      FrameLayout conversationsFragmentRoot = (FrameLayout) rootView;

      ProgressBar conversationsLoading = ViewBindings.findChildViewById(rootView, R.id.conversations_loading);
      if (conversationsLoading == null) {
        id = R.id.conversations_loading;
        break missingId;
      }

      ConversationPlaceholderView conversationsPlaceholder = ViewBindings.findChildViewById(rootView, R.id.conversations_placeholder);
      if (conversationsPlaceholder == null) {
        id = R.id.conversations_placeholder;
        break missingId;
      }

      RecyclerView conversationsRecyclerView = ViewBindings.findChildViewById(rootView, R.id.conversations_recycler_view);
      if (conversationsRecyclerView == null) {
        id = R.id.conversations_recycler_view;
        break missingId;
      }

      return new FragmentConversationsBinding((FrameLayout) rootView, conversationsFragmentRoot,
          conversationsLoading, conversationsPlaceholder, conversationsRecyclerView);
    }
    // getResourceName turns the numeric ID into its full resource name (package, type and entry),
    // so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
