/*
 * Gives typed access to the two text views of the dialpad key layout. inflate places the layout's
 * views directly into a caller-supplied parent, and bind then looks both views up under that
 * parent, so the binding's root is the parent itself rather than a new view. bind can also be
 * called on its own for a view that already holds the two children.
 */
package com.torrotra.modules.ui.call.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.modules.ui.call.R;

public final class ViewDialpadKeyButtonBinding implements ViewBinding {
  /**
   * Holds whatever view bind received. After inflate, this is the parent passed in, not a view
   * created by the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView keyTextPrimary;

  @NonNull
  public final TextView keyTextSecondary;

  private ViewDialpadKeyButtonBinding(@NonNull View rootView,
      @NonNull TextView keyTextPrimary, @NonNull TextView keyTextSecondary) {
    this.rootView = rootView;
    this.keyTextPrimary = keyTextPrimary;
    this.keyTextSecondary = keyTextSecondary;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialpadKeyButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front with the message "parent", because the layout must be
    // attached to a container and bind needs that container to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_dialpad_key_button, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewDialpadKeyButtonBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      TextView keyTextPrimary = ViewBindings.findChildViewById(rootView, R.id.key_text_primary);
      if (keyTextPrimary == null) {
        id = R.id.key_text_primary;
        break missingId;
      }

      TextView keyTextSecondary = ViewBindings.findChildViewById(rootView, R.id.key_text_secondary);
      if (keyTextSecondary == null) {
        id = R.id.key_text_secondary;
        break missingId;
      }

      return new ViewDialpadKeyButtonBinding(rootView, keyTextPrimary, keyTextSecondary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
