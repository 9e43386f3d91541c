/*
 * Binds dialog_stacked_options_details, exposing a LinearLayout root with header, info and footer
 * TextViews and a RecyclerView for the options. bind resolves the four children by ID in the order
 * footer, header, info, recycler view. The first one not found aborts binding with a
 * NullPointerException carrying that view's resource name, so a holder only exists when every
 * field is non-null.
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

public final class DialogStackedOptionsDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView footerView;

  @NonNull
  public final TextView headerView;

  @NonNull
  public final TextView infoView;

  @NonNull
  public final RecyclerView optionsRecyclerView;

  private DialogStackedOptionsDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView footerView, @NonNull TextView headerView, @NonNull TextView infoView,
      @NonNull RecyclerView optionsRecyclerView) {
    this.rootView = rootView;
    this.footerView = footerView;
    this.headerView = headerView;
    this.infoView = infoView;
    this.optionsRecyclerView = optionsRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStackedOptionsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStackedOptionsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns this layout's root instead of parent, which is
    // what bind must receive.
    View root = inflater.inflate(R.layout.dialog_stacked_options_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStackedOptionsDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Reaching the end of this block means all four views were found. Any break skips the
    // constructor and falls through to the error path with id set to the failing lookup.
    missingId: {
      id = R.id.footer_view;
      TextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.header_view;
      TextView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.info_view;
      TextView infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }

      id = R.id.options_recycler_view;
      RecyclerView optionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (optionsRecyclerView == null) {
        break missingId;
      }

      // Casting requires the layout's root element to be a LinearLayout.
      return new DialogStackedOptionsDetailsBinding((LinearLayout) rootView, footerView, headerView,
          infoView, optionsRecyclerView);
    }
    // For example, a layout lacking options_recycler_view yields a message ending in
    // id/options_recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
