/*
 * Binds the activity_symphony_main layout. Its CoordinatorLayout root holds an app bar, a
 * conversation filter container, a floating action menu, a frame and a swipe-less view pager.
 * inflate builds the tree and passes its root to bind. bind checks the five child IDs in a fixed
 * order and stops at the first missing one with a NullPointerException. Callers reach the views
 * through the public fields and the root through getRoot.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.appbar.AppBarLayout;
import com.torrotra.android.R;
import com.torrotra.android.base.SwipeLessViewPager;
import com.torrotra.android.main.ConversationTopContainerView;

public final class ActivitySymphonyMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarContainer;

  @NonNull
  public final ConversationTopContainerView conversationFilterContainer;

  /**
   * Same object as the root, not a separate child; bind fills it from the root itself.
   */
  @NonNull
  public final CoordinatorLayout mainLayout;

  @NonNull
  public final FloatingActionMenu newActionMenu;

  @NonNull
  public final FrameLayout pinEnforcedFrame;

  @NonNull
  public final SwipeLessViewPager viewPager;

  private ActivitySymphonyMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarContainer,
      @NonNull ConversationTopContainerView conversationFilterContainer,
      @NonNull CoordinatorLayout mainLayout, @NonNull FloatingActionMenu newActionMenu,
      @NonNull FrameLayout pinEnforcedFrame, @NonNull SwipeLessViewPager viewPager) {
    this.rootView = rootView;
    this.appBarContainer = appBarContainer;
    this.conversationFilterContainer = conversationFilterContainer;
    this.mainLayout = mainLayout;
    this.newActionMenu = newActionMenu;
    this.pinEnforcedFrame = pinEnforcedFrame;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySymphonyMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySymphonyMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself. Adding it afterwards with
    // addView gives the same end result while keeping the returned view usable by bind. A null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_symphony_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySymphonyMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_bar_container;
      AppBarLayout appBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (appBarContainer == null) {
        break missingId;
      }

      id = R.id.conversation_filter_container;
      ConversationTopContainerView conversationFilterContainer = ViewBindings.findChildViewById(rootView, id);
      if (conversationFilterContainer == null) {
        break missingId;
      }

      // mainLayout is taken from the root itself rather than searched for. No ID check applies to
      // it, and it is the same object getRoot returns.
      CoordinatorLayout mainLayout = (CoordinatorLayout) rootView;

      id = R.id.new_action_menu;
      FloatingActionMenu newActionMenu = ViewBindings.findChildViewById(rootView, id);
      if (newActionMenu == null) {
        break missingId;
      }

      id = R.id.pin_enforced_frame;
      FrameLayout pinEnforcedFrame = ViewBindings.findChildViewById(rootView, id);
      if (pinEnforcedFrame == null) {
        break missingId;
      }

      id = R.id.view_pager;
      SwipeLessViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivitySymphonyMainBinding((CoordinatorLayout) rootView, appBarContainer,
          conversationFilterContainer, mainLayout, newActionMenu, pinEnforcedFrame, viewPager);
    }
    // Example: app_bar_container and conversation_filter_container are found but new_action_menu
    // is not. Then id here is R.id.new_action_menu, and getResourceName gives its full name in
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
