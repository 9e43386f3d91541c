/*
 * Binds the view_bottom_button layout, a LinearLayout root holding a ProgressButton. bind needs
 * only one lookup, and it reuses the root as the federationBottomRootLayout field.
 */
package com.torrotra.modules.ui.federation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.modules.ui.core.view.ProgressButton;
import com.torrotra.modules.ui.federation.R;

public final class ViewBottomButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView, since bind passes the cast root for both.
   */
  @NonNull
  public final LinearLayout federationBottomRootLayout;

  @NonNull
  public final ProgressButton federationButton;

  private ViewBottomButtonBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout federationBottomRootLayout,
      @NonNull ProgressButton federationButton) {
    this.rootView = rootView;
    this.federationBottomRootLayout = federationBottomRootLayout;
    this.federationButton = federationButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBottomButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the new root unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBottomButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_bottom_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBottomButtonBinding bind(@NonNull View rootView) {
    // The cast comes before any lookup, so a root that is not a LinearLayout fails with
    // ClassCastException rather than with the missing-view message.
    LinearLayout rootView_ = (LinearLayout) rootView;

    // id keeps the last looked-up view ID so a missing view can be reported by name.
    int id;
    // Only federation_button is required; if it is absent, the exception below names it.
    missingId: {
      id = R.id.federation_button;
      ProgressButton federationButton = ViewBindings.findChildViewById(rootView, id);
      if (federationButton == null) {
        break missingId;
      }

      return new ViewBottomButtonBinding((LinearLayout) rootView, rootView_, federationButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
