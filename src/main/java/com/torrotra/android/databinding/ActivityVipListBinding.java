/*
 * Binds the activity_vip_list layout, a LinearLayout root with one FragmentContainerView. inflate
 * produces the tree, and bind resolves the container by ID, throwing if it is absent.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class ActivityVipListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView vipListFragment;

  private ActivityVipListBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView vipListFragment) {
    this.rootView = rootView;
    this.vipListFragment = vipListFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the returned root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_vip_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vip_list_fragment;
      // Null when the container is not among the root's descendants, or when rootView is not a
      // ViewGroup. Either way bind throws below.
      FragmentContainerView vipListFragment = ViewBindings.findChildViewById(rootView, id);
      if (vipListFragment == null) {
        break missingId;
      }

      // Any root other than a LinearLayout makes this cast throw ClassCastException.
      return new ActivityVipListBinding((LinearLayout) rootView, vipListFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
