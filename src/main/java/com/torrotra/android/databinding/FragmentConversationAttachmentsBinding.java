/*
 * Wraps the fragment_conversation_attachments layout, exposing three image buttons and a dismiss
 * view as final fields. Both inflate overloads inflate the layout and delegate to bind. bind, the
 * sole caller of the private constructor, finds each view by id in a fixed order. If any view is
 * missing, it throws a NullPointerException naming that id instead of returning a partial binding.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class FragmentConversationAttachmentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton attachCamera;

  @NonNull
  public final ImageButton attachFile;

  @NonNull
  public final ImageButton attachImage;

  /**
   * Typed as a plain View, so the lookup for this id succeeds whatever view class the layout uses
   * for it.
   */
  @NonNull
  public final View dismissView;

  private FragmentConversationAttachmentsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton attachCamera, @NonNull ImageButton attachFile,
      @NonNull ImageButton attachImage, @NonNull View dismissView) {
    this.rootView = rootView;
    this.attachCamera = attachCamera;
    this.attachFile = attachFile;
    this.attachImage = attachImage;
    this.dismissView = dismissView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConversationAttachmentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConversationAttachmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_conversation_attachments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConversationAttachmentsBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // Lookups go camera, file, image, dismiss; the first null breaks out with id set to that
    // view's id, so later views are not searched.
    missingId: {
      id = R.id.attach_camera;
      ImageButton attachCamera = ViewBindings.findChildViewById(rootView, id);
      if (attachCamera == null) {
        break missingId;
      }

      id = R.id.attach_file;
      ImageButton attachFile = ViewBindings.findChildViewById(rootView, id);
      if (attachFile == null) {
        break missingId;
      }

      id = R.id.attach_image;
      ImageButton attachImage = ViewBindings.findChildViewById(rootView, id);
      if (attachImage == null) {
        break missingId;
      }

      id = R.id.dismiss_view;
      View dismissView = ViewBindings.findChildViewById(rootView, id);
      if (dismissView == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws; the argument order must match the
      // constructor's parameter order.
      return new FragmentConversationAttachmentsBinding((LinearLayout) rootView, attachCamera,
          attachFile, attachImage, dismissView);
    }
    // For example, if attach_file is missing, id is R.id.attach_file here and the message ends
    // with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
