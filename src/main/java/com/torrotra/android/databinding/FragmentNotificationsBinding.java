/*
 * Provides typed access to the fragment_notifications layout, a FrameLayout root with an
 * EmptyCollectionView and a RecyclerView. inflate creates the views and calls bind, which finds
 * empty_disclaimer and then notification_list and builds the binding only if both exist. Both
 * references are final and set once by the private constructor.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.android.views.layout.EmptyCollectionView;

public final class FragmentNotificationsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EmptyCollectionView emptyDisclaimer;

  @NonNull
  public final RecyclerView notificationList;

  private FragmentNotificationsBinding(@NonNull FrameLayout rootView,
      @NonNull EmptyCollectionView emptyDisclaimer, @NonNull RecyclerView notificationList) {
    this.rootView = rootView;
    this.emptyDisclaimer = emptyDisclaimer;
    this.notificationList = notificationList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so it returns the FrameLayout root itself, which bind casts;
    // attaching is done afterwards by addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationsBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.empty_disclaimer;
      EmptyCollectionView emptyDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (emptyDisclaimer == null) {
        break missingId;
      }

      id = R.id.notification_list;
      RecyclerView notificationList = ViewBindings.findChildViewById(rootView, id);
      if (notificationList == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new FragmentNotificationsBinding((FrameLayout) rootView, emptyDisclaimer,
          notificationList);
    }
    // Lookup order decides the message: with both views missing the name ends in
    // id/empty_disclaimer, and with only the list missing it ends in id/notification_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
