/*
 * View binding for the view_placeholder merge layout. inflate adds the layout's children to the
 * given parent and binds that parent. bind looks up the title and then the subtitle, and throws if
 * either is absent.
 */
package com.torrotra.modules.ui.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.modules.ui.core.R;

/**
 * Binds the merged children of PlaceholderView: a title and a subtitle.
 */
public final class ViewPlaceholderBinding implements ViewBinding {

  /**
   * Holds the parent that the children were merged into, because a merge layout has no root view
   * of its own.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView placeholderTitle;

  @NonNull
  public final TextView placeholderSubtitle;

  private ViewPlaceholderBinding(@NonNull View rootView,
      @NonNull TextView placeholderTitle,
      @NonNull TextView placeholderSubtitle) {
    this.rootView = rootView;
    this.placeholderTitle = placeholderTitle;
    this.placeholderSubtitle = placeholderSubtitle;
  }

  /**
   * Inflates the merged layout straight into parent and binds parent itself.
   */
  @NonNull
  public static ViewPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a Java caller from passing null, so this fails early, with the
    // message "parent", before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the children to parent, which a merge layout needs.
    inflater.inflate(R.layout.view_placeholder, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPlaceholderBinding bind(@NonNull View rootView) {
    // Lookups run in field order; a break leaves id holding the first missing child.
    int id;
    missingId: {
      id = R.id.placeholder_title;
      TextView placeholderTitle = ViewBindings.findChildViewById(rootView, id);
      if (placeholderTitle == null) {
        break missingId;
      }

      id = R.id.placeholder_subtitle;
      TextView placeholderSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (placeholderSubtitle == null) {
        break missingId;
      }

      return new ViewPlaceholderBinding(rootView, placeholderTitle, placeholderSubtitle);
    }
    // getResourceName turns the missing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
