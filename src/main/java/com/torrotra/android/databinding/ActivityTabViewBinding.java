/*
 * Binds the activity_tab_view layout: a network banner, an included tab layout and a ViewPager
 * under a LinearLayout root. inflate feeds the inflated root to bind. bind resolves the three IDs
 * in order and throws on the first one it cannot find.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.torrotra.android.R;
import com.torrotra.android.views.NetworkPerformanceBanner;

public final class ActivityTabViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NetworkPerformanceBanner networkBannerUnderTabs;

  /**
   * Holds a nested binding rather than a raw view. TabLayoutBinding.bind builds it from the view
   * found under R.id.sliding_tabs.
   */
  @NonNull
  public final TabLayoutBinding slidingTabs;

  @NonNull
  public final ViewPager viewPager;

  private ActivityTabViewBinding(@NonNull LinearLayout rootView,
      @NonNull NetworkPerformanceBanner networkBannerUnderTabs,
      @NonNull TabLayoutBinding slidingTabs, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.networkBannerUnderTabs = networkBannerUnderTabs;
    this.slidingTabs = slidingTabs;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTabViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTabViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tab_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTabViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.network_banner_under_tabs;
      NetworkPerformanceBanner networkBannerUnderTabs = ViewBindings.findChildViewById(rootView, id);
      if (networkBannerUnderTabs == null) {
        break missingId;
      }

      id = R.id.sliding_tabs;
      // Found as a plain View and checked for null before TabLayoutBinding.bind sees it. A missing
      // include is therefore reported below with this ID, rather than failing inside the nested
      // bind.
      View slidingTabs = ViewBindings.findChildViewById(rootView, id);
      if (slidingTabs == null) {
        break missingId;
      }
      // Runs before view_pager is checked, so any failure inside the nested bind surfaces before a
      // missing view pager would.
      TabLayoutBinding binding_slidingTabs = TabLayoutBinding.bind(slidingTabs);

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityTabViewBinding((LinearLayout) rootView, networkBannerUnderTabs,
          binding_slidingTabs, viewPager);
    }
    // id is whichever lookup here failed. Exceptions thrown by the nested bind propagate directly
    // and do not pass through this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
