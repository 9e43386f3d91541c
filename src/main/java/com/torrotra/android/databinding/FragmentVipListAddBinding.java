/*
 * Binds the VIP-list add screen: a LinearLayout root holding an add label, a RecyclerView list and
 * a search completion view. inflate builds the layout without attaching it, optionally adds it to
 * the parent, then calls bind. bind searches the three ids in order and builds the binding only
 * when all are present. The first missing id is converted to its resource name and thrown as a
 * NullPointerException.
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
import com.torrotra.android.vip.add.VipListAddCompletionView;

public final class FragmentVipListAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addLabel;

  @NonNull
  public final RecyclerView vipList;

  @NonNull
  public final VipListAddCompletionView vipSearch;

  private FragmentVipListAddBinding(@NonNull LinearLayout rootView, @NonNull TextView addLabel,
      @NonNull RecyclerView vipList, @NonNull VipListAddCompletionView vipSearch) {
    this.rootView = rootView;
    this.addLabel = addLabel;
    this.vipList = vipList;
    this.vipSearch = vipSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVipListAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVipListAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is allowed when attachToParent is false. When it is true, the parent is
    // dereferenced by addView, so it must be non-null.
    View root = inflater.inflate(R.layout.fragment_vip_list_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVipListAddBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.add_label;
      TextView addLabel = ViewBindings.findChildViewById(rootView, id);
      if (addLabel == null) {
        break missingId;
      }

      // The VIP list screen's binding uses the same vip_list id. The lookup searches under this
      // root only, so the two layouts do not interfere.
      id = R.id.vip_list;
      RecyclerView vipList = ViewBindings.findChildViewById(rootView, id);
      if (vipList == null) {
        break missingId;
      }

      id = R.id.vip_search;
      VipListAddCompletionView vipSearch = ViewBindings.findChildViewById(rootView, id);
      if (vipSearch == null) {
        break missingId;
      }

      // Reached only after all three checks pass. The cast throws a ClassCastException if the
      // layout's root is not a LinearLayout.
      return new FragmentVipListAddBinding((LinearLayout) rootView, addLabel, vipList, vipSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
