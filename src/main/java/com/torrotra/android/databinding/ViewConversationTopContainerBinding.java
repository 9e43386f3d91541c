/*
 * Binds the top area of a conversation screen: a conversation filter, a network banner shown under
 * the tabs, and the sliding tabs, which are wrapped in their own TabLayoutBinding. Inflation
 * requires a parent. The layout's views are added straight into that parent, which then becomes
 * the binding's root. bind finds each part by id and throws NullPointerException naming the first
 * missing one.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.android.views.NetworkPerformanceBanner;
import com.torrotra.modules.ui.conversations.filter.ConversationFilterView;

public final class ViewConversationTopContainerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConversationFilterView conversationFilter;

  @NonNull
  public final NetworkPerformanceBanner networkBannerUnderTabs;

  /**
   * Held as a nested binding. Since TabLayoutBinding uses the found view as its own root,
   * slidingTabs.getRoot() and slidingTabs.slidingTabs are that same TabLayout.
   */
  @NonNull
  public final TabLayoutBinding slidingTabs;

  private ViewConversationTopContainerBinding(@NonNull View rootView,
      @NonNull ConversationFilterView conversationFilter,
      @NonNull NetworkPerformanceBanner networkBannerUnderTabs,
      @NonNull TabLayoutBinding slidingTabs) {
    this.rootView = rootView;
    this.conversationFilter = conversationFilter;
    this.networkBannerUnderTabs = networkBannerUnderTabs;
    this.slidingTabs = slidingTabs;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConversationTopContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent. bind then searches parent for
    // them, so the parent is what getRoot() returns.
    inflater.inflate(R.layout.view_conversation_top_container, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewConversationTopContainerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.conversation_filter;
      ConversationFilterView conversationFilter = ViewBindings.findChildViewById(rootView, id);
      if (conversationFilter == null) {
        break missingId;
      }

      id = R.id.network_banner_under_tabs;
      NetworkPerformanceBanner networkBannerUnderTabs = ViewBindings.findChildViewById(rootView, id);
      if (networkBannerUnderTabs == null) {
        break missingId;
      }

      id = R.id.sliding_tabs;
      View slidingTabs = ViewBindings.findChildViewById(rootView, id);
      if (slidingTabs == null) {
        break missingId;
      }
      // TabLayoutBinding.bind casts the found view, so a sliding_tabs view that is not a TabLayout
      // throws ClassCastException here instead of the missing-view exception.
      TabLayoutBinding binding_slidingTabs = TabLayoutBinding.bind(slidingTabs);

      return new ViewConversationTopContainerBinding(rootView, conversationFilter,
          networkBannerUnderTabs, binding_slidingTabs);
    }
    // Reached only by a break. id then holds conversation_filter, network_banner_under_tabs or
    // sliding_tabs, whichever was the first not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
