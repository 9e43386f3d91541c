/*
 * View binding for the view_action_bar_with_status_banner_midnight layout. inflate creates the
 * layout, adds it to the parent on request, and passes the root to bind. bind looks up the toolbar
 * by id and wraps the root and the toolbar.
 */
package com.torrotra.modules.ui.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.modules.ui.core.R;

/**
 * Binds the action bar layout that screens include: a LinearLayout root holding the toolbar.
 */
public final class ViewActionBarWithStatusBannerMidnightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbarActionbar;

  /**
   * Private, so the only way to get an instance is bind, once the toolbar lookup has succeeded.
   */
  private ViewActionBarWithStatusBannerMidnightBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar toolbarActionbar) {
    this.rootView = rootView;
    this.toolbarActionbar = toolbarActionbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewActionBarWithStatusBannerMidnightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewActionBarWithStatusBannerMidnightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and then added by hand, so root stays the inflated view.
    // Passing attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_action_bar_with_status_banner_midnight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewActionBarWithStatusBannerMidnightBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar_actionbar;
      Toolbar toolbarActionbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbarActionbar == null) {
        break missingId;
      }

      // bind expects a LinearLayout root; any other view type makes this cast throw
      // ClassCastException.
      return new ViewActionBarWithStatusBannerMidnightBinding((LinearLayout) rootView, toolbarActionbar);
    }
    // The missing id is turned into its resource name to build the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
