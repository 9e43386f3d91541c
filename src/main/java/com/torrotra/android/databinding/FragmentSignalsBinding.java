/*
 * Inflates fragment_signals and binds an EmptyCollectionView and the signal_list RecyclerView
 * under a FrameLayout root. bind checks that both views exist before constructing, so every field
 * of a returned binding is non-null.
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

public final class FragmentSignalsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EmptyCollectionView emptyDisclaimer;

  @NonNull
  public final RecyclerView signalList;

  private FragmentSignalsBinding(@NonNull FrameLayout rootView,
      @NonNull EmptyCollectionView emptyDisclaimer, @NonNull RecyclerView signalList) {
    this.rootView = rootView;
    this.emptyDisclaimer = emptyDisclaimer;
    this.signalList = signalList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignalsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. The addView below attaches the root when requested
    // and needs a non-null parent for that.
    View root = inflater.inflate(R.layout.fragment_signals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignalsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // emptyDisclaimer is resolved first, so if both views are absent, only empty_disclaimer is
      // reported.
      id = R.id.empty_disclaimer;
      EmptyCollectionView emptyDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (emptyDisclaimer == null) {
        break missingId;
      }

      id = R.id.signal_list;
      RecyclerView signalList = ViewBindings.findChildViewById(rootView, id);
      if (signalList == null) {
        break missingId;
      }

      return new FragmentSignalsBinding((FrameLayout) rootView, emptyDisclaimer, signalList);
    }
    // Turns the numeric id left by the failed step into its resource name and reports it as a
    // NullPointerException. For example, it gives com.torrotra.android:id/signal_list when only
    // the list is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
