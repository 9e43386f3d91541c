/*
 * Binds the three views of the view_share_file_selection layout, a RadioButton and two TextViews,
 * to typed fields. inflate adds the layout to a required parent and binds that parent as the root.
 * bind looks up rbSection, tvSectionDescription and tvSectionTitle in that order and throws,
 * naming the first one missing, so a returned binding always holds all three.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class ViewShareFileSelectionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RadioButton rbSection;

  @NonNull
  public final TextView tvSectionDescription;

  @NonNull
  public final TextView tvSectionTitle;

  /**
   * Private, so instances come only from bind after every lookup succeeded. The two text views
   * share a type, so their argument order must match the call in bind.
   */
  private ViewShareFileSelectionBinding(@NonNull View rootView, @NonNull RadioButton rbSection,
      @NonNull TextView tvSectionDescription, @NonNull TextView tvSectionTitle) {
    this.rootView = rootView;
    this.rbSection = rbSection;
    this.tvSectionDescription = tvSectionDescription;
    this.tvSectionTitle = tvSectionTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShareFileSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit because @NonNull is not checked at runtime; it fails before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the content to parent because parent is non-null, then binds parent rather than the
    // inflated view.
    inflater.inflate(R.layout.view_share_file_selection, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewShareFileSelectionBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block early skips the constructor, and id names the failed lookup. For example,
    // a missing tvSectionTitle is reported only after rbSection and tvSectionDescription were both
    // found.
    missingId: {
      id = R.id.rbSection;
      RadioButton rbSection = ViewBindings.findChildViewById(rootView, id);
      if (rbSection == null) {
        break missingId;
      }

      id = R.id.tvSectionDescription;
      TextView tvSectionDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionDescription == null) {
        break missingId;
      }

      id = R.id.tvSectionTitle;
      TextView tvSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionTitle == null) {
        break missingId;
      }

      return new ViewShareFileSelectionBinding((View) rootView, rbSection, tvSectionDescription,
          tvSectionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
