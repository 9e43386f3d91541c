/*
 * Binds the network_performace_banner layout, a LinearLayout holding a message TextView and a
 * refresh ImageView. The inflate overloads create the view and optionally attach it. bind resolves
 * the two children by id and returns a binding, or throws with the name of the missing one.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class NetworkPerformaceBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageTv;

  @NonNull
  public final ImageView refreshBtn;

  private NetworkPerformaceBannerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView messageTv, @NonNull ImageView refreshBtn) {
    this.rootView = rootView;
    this.messageTv = messageTv;
    this.refreshBtn = refreshBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkPerformaceBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkPerformaceBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with false yields layout params suited to that parent while still
    // returning the banner view itself for bind.
    View root = inflater.inflate(R.layout.network_performace_banner, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkPerformaceBannerBinding bind(@NonNull View rootView) {
    int id;
    // message_tv is checked before refresh_btn, so when both are missing the exception names
    // message_tv.
    missingId: {
      id = R.id.message_tv;
      TextView messageTv = ViewBindings.findChildViewById(rootView, id);
      if (messageTv == null) {
        break missingId;
      }

      id = R.id.refresh_btn;
      ImageView refreshBtn = ViewBindings.findChildViewById(rootView, id);
      if (refreshBtn == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException.
      return new NetworkPerformaceBannerBinding((LinearLayout) rootView, messageTv, refreshBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
