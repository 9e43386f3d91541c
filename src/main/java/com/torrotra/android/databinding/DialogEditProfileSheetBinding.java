/*
 * Wraps the dialog_edit_profile_sheet layout so callers get its LinearLayout root and two TextView
 * children, photoFromCamera and photoFromGallery, as typed fields. Both inflate overloads end in
 * bind, which looks up each child by ID. It either builds the holder or throws, naming the first
 * ID it could not find.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class DialogEditProfileSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView photoFromCamera;

  @NonNull
  public final TextView photoFromGallery;

  private DialogEditProfileSheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView photoFromCamera, @NonNull TextView photoFromGallery) {
    this.rootView = rootView;
    this.photoFromCamera = photoFromCamera;
    this.photoFromGallery = photoFromGallery;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditProfileSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditProfileSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when a parent is given, so the returned View is the layout's
    // own root rather than the parent. Attaching is then done by hand with addView, so bind always
    // receives that root.
    View root = inflater.inflate(R.layout.dialog_edit_profile_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditProfileSheetBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order and stop at the first missing view; id keeps that view's ID for the
    // error below.
    missingId: {
      id = R.id.photo_from_camera;
      TextView photoFromCamera = ViewBindings.findChildViewById(rootView, id);
      if (photoFromCamera == null) {
        break missingId;
      }

      id = R.id.photo_from_gallery;
      TextView photoFromGallery = ViewBindings.findChildViewById(rootView, id);
      if (photoFromGallery == null) {
        break missingId;
      }

      return new DialogEditProfileSheetBinding((LinearLayout) rootView, photoFromCamera,
          photoFromGallery);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
