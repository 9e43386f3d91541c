/*
 * Inflates or binds the rsc_util_error_panel layout, exposing an ImageButton close, a TextView
 * text and the LinearLayout wrapper. inflate creates the tree unattached, optionally adds it to a
 * parent, and passes it to bind. bind looks up close and text by ID and throws, naming the first
 * one missing.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class RscUtilErrorPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final TextView text;

  @NonNull
  public final LinearLayout wrapper;

  private RscUtilErrorPanelBinding(@NonNull LinearLayout rootView, @NonNull ImageButton close,
      @NonNull TextView text, @NonNull LinearLayout wrapper) {
    this.rootView = rootView;
    this.close = close;
    this.text = text;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RscUtilErrorPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RscUtilErrorPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the inflated layout so bind can cast it; attaching is done below when
    // asked.
    View root = inflater.inflate(R.layout.rsc_util_error_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RscUtilErrorPanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close;
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // wrapper is the root view itself, so it needs no lookup and both fields reference the same
      // LinearLayout.
      LinearLayout wrapper = (LinearLayout) rootView;

      return new RscUtilErrorPanelBinding((LinearLayout) rootView, close, text, wrapper);
    }
    // Only close or text can be missing here, since wrapper comes from the root; id names
    // whichever lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
