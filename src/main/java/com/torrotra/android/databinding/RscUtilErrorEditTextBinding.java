/*
 * Binds the rsc_util_error_edit_text layout, which is added directly into a caller-supplied parent
 * rather than inflated as a standalone tree. It exposes the error text, underline and wrapped
 * FrameLayout found beneath that parent. The root kept is whatever view bind received, so after
 * inflate it is the parent itself.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class RscUtilErrorEditTextBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView etErrorText;

  @NonNull
  public final View underline;

  @NonNull
  public final FrameLayout wrappedArea;

  private RscUtilErrorEditTextBinding(@NonNull View rootView, @NonNull TextView etErrorText,
      @NonNull View underline, @NonNull FrameLayout wrappedArea) {
    this.rootView = rootView;
    this.etErrorText = etErrorText;
    this.underline = underline;
    this.wrappedArea = wrappedArea;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RscUtilErrorEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is mandatory because the inflated views are attached straight into it; there is no
    // detached overload.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent, so bind is given parent and looks up
    // the children beneath it.
    inflater.inflate(R.layout.rsc_util_error_edit_text, parent);
    return bind(parent);
  }

  @NonNull
  public static RscUtilErrorEditTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_error_text;
      TextView etErrorText = ViewBindings.findChildViewById(rootView, id);
      if (etErrorText == null) {
        break missingId;
      }

      id = R.id.underline;
      View underline = ViewBindings.findChildViewById(rootView, id);
      if (underline == null) {
        break missingId;
      }

      id = R.id.wrapped_area;
      FrameLayout wrappedArea = ViewBindings.findChildViewById(rootView, id);
      if (wrappedArea == null) {
        break missingId;
      }

      // rootView is stored as a plain View with no cast, so a parent of any type is accepted.
      return new RscUtilErrorEditTextBinding(rootView, etErrorText, underline, wrappedArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
