/*
 * Inflates fragment_rtc and binds its error and loading LinearLayouts plus rtcContent, which is
 * the FrameLayout root itself rather than a child. bind looks up the two children by ID and
 * throws, naming the first one absent. Otherwise it builds the binding with the root passed twice.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class FragmentRtcBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final LinearLayout loadingLayout;

  /**
   * The same object that getRoot() returns, not a separate child container.
   */
  @NonNull
  public final FrameLayout rtcContent;

  private FragmentRtcBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout errorLayout,
      @NonNull LinearLayout loadingLayout, @NonNull FrameLayout rtcContent) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.loadingLayout = loadingLayout;
    this.rtcContent = rtcContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRtcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRtcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, while attaching is left to the addView below, which needs
    // parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_rtc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRtcBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.error_layout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      // No lookup here: findChildViewById searches only the root's children, so the root view is
      // taken directly and cannot be missing.
      FrameLayout rtcContent = (FrameLayout) rootView;

      return new FragmentRtcBinding((FrameLayout) rootView, errorLayout, loadingLayout, rtcContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
