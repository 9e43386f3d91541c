/*
 * Gives typed access to the dialog_bottom_stacked_options layout: a title and a RecyclerView for
 * the options. The inflate methods lead to bind, which finds both by id and throws a
 * NullPointerException naming the first missing one; otherwise it creates the binding through the
 * private constructor.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class DialogBottomStackedOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The binding only exposes this list; its adapter and layout manager are not set in this class.
   */
  @NonNull
  public final RecyclerView optionsRecyclerView;

  @NonNull
  public final TextView title;

  private DialogBottomStackedOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView optionsRecyclerView, @NonNull TextView title) {
    this.rootView = rootView;
    this.optionsRecyclerView = optionsRecyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomStackedOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomStackedOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root. When attachToParent is
    // true, parent has to be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_bottom_stacked_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomStackedOptionsBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id kept for the error message.
    int id;
    // options_recycler_view is checked before title, so if both are missing the message names
    // options_recycler_view.
    missingId: {
      id = R.id.options_recycler_view;
      RecyclerView optionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (optionsRecyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when both views were found. The root is cast to LinearLayout, which throws
      // ClassCastException for any other root type.
      return new DialogBottomStackedOptionsBinding((LinearLayout) rootView, optionsRecyclerView,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
