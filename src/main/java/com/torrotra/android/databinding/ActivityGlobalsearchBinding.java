/*
 * Binds the activity_globalsearch layout, a LinearLayout root holding a network banner, a
 * GlobalSearchView, a TabLayout and a ViewPager. inflate creates the views and passes the root to
 * bind. bind looks up the four ids in order and builds the binding only once all of them are
 * found. If any is missing, it throws a NullPointerException naming the first one not found.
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

import com.google.android.material.tabs.TabLayout;
import com.torrotra.android.R;
import com.torrotra.android.search.GlobalSearchView;
import com.torrotra.android.views.NetworkPerformanceBanner;

public final class ActivityGlobalsearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NetworkPerformanceBanner networkBannerUnderTabs;

  @NonNull
  public final GlobalSearchView searchView;

  @NonNull
  public final TabLayout slidingTabs;

  @NonNull
  public final ViewPager viewPager;

  private ActivityGlobalsearchBinding(@NonNull LinearLayout rootView,
      @NonNull NetworkPerformanceBanner networkBannerUnderTabs,
      @NonNull GlobalSearchView searchView, @NonNull TabLayout slidingTabs,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.networkBannerUnderTabs = networkBannerUnderTabs;
    this.searchView = searchView;
    this.slidingTabs = slidingTabs;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGlobalsearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGlobalsearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets a passed parent supply only layout parameters, and
    // the view is attached below only when asked. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_globalsearch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGlobalsearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id always holds the id being checked, so the order of the checks decides what is reported.
      // If sliding_tabs and view_pager are both absent, the block is left while id is
      // sliding_tabs, and view_pager is never looked up.
      id = R.id.network_banner_under_tabs;
      // Each generic lookup is cast by assignment, so a view of the wrong class at one of these
      // ids throws ClassCastException instead of the missing-view exception.
      NetworkPerformanceBanner networkBannerUnderTabs = ViewBindings.findChildViewById(rootView, id);
      if (networkBannerUnderTabs == null) {
        break missingId;
      }

      id = R.id.search_view;
      GlobalSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.sliding_tabs;
      TabLayout slidingTabs = ViewBindings.findChildViewById(rootView, id);
      if (slidingTabs == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityGlobalsearchBinding((LinearLayout) rootView, networkBannerUnderTabs,
          searchView, slidingTabs, viewPager);
    }
    // getResourceName turns the numeric id left by the break into a readable resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
