/*
 * Binds the VIP list screen, whose FrameLayout root holds a FloatingActionButton for adding, the
 * list RecyclerView and a header text. inflate yields the tree and passes it to bind. bind fetches
 * each id in turn and either returns a fully populated binding or throws, naming the first absent
 * view. Callers reach the layout root through getRoot.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.clans.fab.FloatingActionButton;
import com.torrotra.android.R;

public final class FragmentVipListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton add;

  @NonNull
  public final RecyclerView vipList;

  @NonNull
  public final TextView vipListHeader;

  private FragmentVipListBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton add, @NonNull RecyclerView vipList,
      @NonNull TextView vipListHeader) {
    this.rootView = rootView;
    this.add = add;
    this.vipList = vipList;
    this.vipListHeader = vipListHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVipListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVipListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; adding to it happens below. Passing
    // attachToParent true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_vip_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVipListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is updated before each lookup so that a break leaves it pointing at the view that failed.
    // For example, if add and vip_list are found but the header is missing, id is left at
    // vip_list_header and that name appears in the exception.
    missingId: {
      id = R.id.add;
      FloatingActionButton add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.vip_list;
      RecyclerView vipList = ViewBindings.findChildViewById(rootView, id);
      if (vipList == null) {
        break missingId;
      }

      id = R.id.vip_list_header;
      TextView vipListHeader = ViewBindings.findChildViewById(rootView, id);
      if (vipListHeader == null) {
        break missingId;
      }

      return new FragmentVipListBinding((FrameLayout) rootView, add, vipList, vipListHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
