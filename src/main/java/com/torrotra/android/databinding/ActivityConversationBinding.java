/*
 * Connects the activity_conversation layout to typed fields. inflate builds the view tree from the
 * layout resource and passes its root to bind. bind then looks up each required child by id and
 * passes them all to the private constructor. A binding is only created after every required view
 * is found, so its fields can be read without null checks.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.torrotra.android.R;

public final class ActivityConversationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityRoot;

  @NonNull
  public final AppBarLayout appBarContainer;

  @NonNull
  public final FrameLayout conversationFragment;

  @NonNull
  public final View xpodIndicatorView;

  private ActivityConversationBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityRoot, @NonNull AppBarLayout appBarContainer,
      @NonNull FrameLayout conversationFragment, @NonNull View xpodIndicatorView) {
    this.rootView = rootView;
    this.activityRoot = activityRoot;
    this.appBarContainer = appBarContainer;
    this.conversationFragment = conversationFragment;
    this.xpodIndicatorView = xpodIndicatorView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so a given parent only supplies layout parameters and the
    // returned view is always the layout's own root.
    View root = inflater.inflate(R.layout.activity_conversation, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConversationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself is activityRoot, so it is cast rather than looked up; a root that is not a
      // RelativeLayout fails here with ClassCastException.
      RelativeLayout activityRoot = (RelativeLayout) rootView;
      // id always holds the id currently being checked. A break therefore leaves it naming the
      // first view not found; for example, a missing conversation_fragment stops the lookups
      // before xpod_indicator_view is tried.
      id = R.id.app_bar_container;
      AppBarLayout appBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (appBarContainer == null) {
        break missingId;
      }

      id = R.id.conversation_fragment;
      FrameLayout conversationFragment = ViewBindings.findChildViewById(rootView, id);
      if (conversationFragment == null) {
        break missingId;
      }

      id = R.id.xpod_indicator_view;
      View xpodIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (xpodIndicatorView == null) {
        break missingId;
      }

      return new ActivityConversationBinding((RelativeLayout) rootView, activityRoot,
          appBarContainer, conversationFragment, xpodIndicatorView);
    }
    // getResourceName turns the numeric id into its resource name, so the exception message names
    // the missing layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
