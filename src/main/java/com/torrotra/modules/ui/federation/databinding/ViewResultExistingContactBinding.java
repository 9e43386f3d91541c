/*
 * Wraps the existing-contact section of the result screen: a LinearLayout root holding one
 * required TextView with id federation_result_existing_contact_room. The inflate overloads build
 * the layout and pass it to bind, which ViewResultBinding also calls on its already inflated
 * child.
 */
package com.torrotra.modules.ui.federation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.modules.ui.federation.R;

public final class ViewResultExistingContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView federationResultExistingContactRoom;

  private ViewResultExistingContactBinding(@NonNull LinearLayout rootView,
      @NonNull TextView federationResultExistingContactRoom) {
    this.rootView = rootView;
    this.federationResultExistingContactRoom = federationResultExistingContactRoom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewResultExistingContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewResultExistingContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the inflated root. With attachToParent true, a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.view_result_existing_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewResultExistingContactBinding bind(@NonNull View rootView) {
    int id = R.id.federation_result_existing_contact_room;
    TextView federationResultExistingContactRoom = ViewBindings.findChildViewById(rootView, id);
    // With a single required child no labeled block is needed: the check throws at once and names
    // the missing resource by its full name.
    if (federationResultExistingContactRoom == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView must be a LinearLayout or this cast throws ClassCastException.
    return new ViewResultExistingContactBinding((LinearLayout) rootView,
        federationResultExistingContactRoom);
  }
}
