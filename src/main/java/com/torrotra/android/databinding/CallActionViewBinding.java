/*
 * Binds the call_action_view layout, a RelativeLayout root holding an ImageView and three plain
 * views named pulse, pulse_cap and rotate. Callers create it through inflate, which may attach the
 * root to a parent, or through bind on an existing tree. bind looks up the four ids in sequence
 * and returns a holder only if none is missing. The three plain views are typed as View, so
 * callers get no widget-specific methods from them.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class CallActionViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivActionUpload;

  @NonNull
  public final View pulse;

  @NonNull
  public final View pulseCap;

  @NonNull
  public final View rotate;

  private CallActionViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivActionUpload, @NonNull View pulse, @NonNull View pulseCap,
      @NonNull View rotate) {
    this.rootView = rootView;
    this.ivActionUpload = ivActionUpload;
    this.pulse = pulse;
    this.pulseCap = pulseCap;
    this.rotate = rotate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallActionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallActionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given, but attaching happens separately, so the
    // same inflated root is passed to bind either way.
    View root = inflater.inflate(R.layout.call_action_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallActionViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out with id still set. For a tree lacking both pulse and rotate,
    // only pulse is reported, because it is checked first.
    missingId: {
      id = R.id.iv_action_upload;
      ImageView ivActionUpload = ViewBindings.findChildViewById(rootView, id);
      if (ivActionUpload == null) {
        break missingId;
      }

      id = R.id.pulse;
      View pulse = ViewBindings.findChildViewById(rootView, id);
      if (pulse == null) {
        break missingId;
      }

      id = R.id.pulse_cap;
      View pulseCap = ViewBindings.findChildViewById(rootView, id);
      if (pulseCap == null) {
        break missingId;
      }

      id = R.id.rotate;
      View rotate = ViewBindings.findChildViewById(rootView, id);
      if (rotate == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed; otherwise ClassCastException
      // is thrown.
      return new CallActionViewBinding((RelativeLayout) rootView, ivActionUpload, pulse, pulseCap,
          rotate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
