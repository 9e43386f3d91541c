/*
 * Binds the listitem_vip_list_header layout, whose root is itself a TextView with no looked-up
 * children, so the object holds only that root and getRoot returns it typed as TextView.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torrotra.android.R;

public final class ListitemVipListHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ListitemVipListHeaderBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemVipListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemVipListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_vip_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemVipListHeaderBinding bind(@NonNull View rootView) {
    // bind does no ID lookups. Its only checks are this null test, which throws with the message
    // rootView, and the cast below, which throws ClassCastException if the root is not a TextView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ListitemVipListHeaderBinding((TextView) rootView);
  }
}
