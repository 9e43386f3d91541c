/*
 * Builds and binds the contact rows of the follow-info list as one delegate of a delegating
 * RecyclerView adapter. The follow button listener must be set through onClick before rows are
 * created, because onCreateViewHolder copies it into each new view holder. Each bind hands the
 * holder the row's position in a Bundle.
 */
package com.torrotra.android.profile.followinfo;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.views.adapters.RecyclerViewAdapterDelegate;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;
import com.torrotra.modules.logging.Log;

class FollowInfoAdapter extends RecyclerViewAdapterDelegate<Contact, FollowInfoViewHolder> {

  /**
   * Bundle key under which the row position reaches the view holder at bind time.
   */
  static final String ARG_POSITION = "ARG_POSITION";
  /**
   * Null until onClick is called; each new view holder gets the value held at its creation time.
   */
  private FollowInfoViewHolder.OnActionButtonClicked mListener;

  public FollowInfoAdapter() {
    super(Contact.class, FollowInfoViewHolder.class);
  }

  @NonNull
  @Override
  public FollowInfoViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable RecyclerViewBaseAdapter.OnItemClickListener onItemClickListener) {
    View itemView = inflater.inflate(R.layout.rsc_follow_info_contact_row, viewGroup, false);
    FollowInfoViewHolder viewHolder = new FollowInfoViewHolder(itemView, onItemClickListener);
    // View holders created while the listener is null keep no follow listener, since the field is
    // read only here.
    if (mListener != null) {
      viewHolder.setFollowClickListener(mListener);
    } else {
      Log.e("Not setting listener because it is null");
    }

    return viewHolder;
  }

  @Override
  public void onBindViewHolder(@NonNull Context context, int position, @NonNull Contact item, @NonNull FollowInfoViewHolder viewHolder) {
    // A fresh Bundle on each bind means a recycled holder gets only its current row's position,
    // never one from an earlier row.
    Bundle args = new Bundle();
    args.putInt(ARG_POSITION, position);
    viewHolder.bindViewHolder(context, item, args);
  }

  /**
   * Only stores the listener; it sets nothing on existing view holders and does not fire a click.
   */
  public void onClick(FollowInfoViewHolder.OnActionButtonClicked listener) {
    this.mListener = listener;
  }
}
