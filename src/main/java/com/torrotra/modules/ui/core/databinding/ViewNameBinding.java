package com.torrotra.modules.ui.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.modules.ui.core.R;
import com.torrotra.modules.ui.core.view.ExternalBadgeView;

/**
 * Binds the merged children of NameView: the name text and the external badge.
 */
public final class ViewNameBinding implements ViewBinding {

  @NonNull
  private final View rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final ExternalBadgeView external;

  private ViewNameBinding(@NonNull View rootView,
      @NonNull TextView name,
      @NonNull ExternalBadgeView external) {
    this.rootView = rootView;
    this.name = name;
    this.external = external;
  }

  /**
   * Inflates the merged layout straight into parent and binds parent itself.
   */
  @NonNull
  public static ViewNameBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_name, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewNameBinding bind(@NonNull View rootView) {
    // Lookups run in field order; a break leaves id holding the first missing child.
    int id;
    missingId: {
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.external;
      ExternalBadgeView external = ViewBindings.findChildViewById(rootView, id);
      if (external == null) {
        break missingId;
      }

      return new ViewNameBinding(rootView, name, external);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
