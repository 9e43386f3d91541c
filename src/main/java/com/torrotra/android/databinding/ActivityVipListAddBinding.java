/*
 * Binds the activity_vip_list_add layout, a LinearLayout root holding one FragmentContainerView.
 * inflate builds the tree and passes its root to bind. bind returns the binding once the container
 * is found, and otherwise throws a NullPointerException with the container's resource name.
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

public final class ActivityVipListAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Container view found under R.id.vip_list_add_people_fragment. The binding only holds the
   * reference and puts nothing into it.
   */
  @NonNull
  public final FragmentContainerView vipListAddPeopleFragment;

  private ActivityVipListAddBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView vipListAddPeopleFragment) {
    this.rootView = rootView;
    this.vipListAddPeopleFragment = vipListAddPeopleFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipListAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipListAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching is done below with addView only when attachToParent
    // is true. parent may therefore be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.activity_vip_list_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipListAddBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vip_list_add_people_fragment;
      FragmentContainerView vipListAddPeopleFragment = ViewBindings.findChildViewById(rootView, id);
      if (vipListAddPeopleFragment == null) {
        break missingId;
      }

      return new ActivityVipListAddBinding((LinearLayout) rootView, vipListAddPeopleFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
