/*
 * Binds a Contact to a list row: the name goes in the header, the title in the subheader, an
 * avatar is built from the contact, and the button's label and left icon switch between unfollow
 * and follow by the contact's follow state. Each bind sets a new button click handler that passes
 * the contact, its row position from the bind args, and the follow state seen at bind time to the
 * listener set through setFollowClickListener.
 */
package com.torrotra.android.profile.followinfo;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.utils.AvatarUtils;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;
import com.torrotra.modules.imaging.AvatarView;

class FollowInfoViewHolder extends RecyclerViewBaseAdapter.ViewHolder<Contact> {

  public interface OnActionButtonClicked {

    void onClick(Contact contact, int position, boolean isFollowed);
  }

  private Button mFollow;
  private TextView mHeader;
  private TextView mSubHeader;
  private AvatarView mThumbnail;
  private OnActionButtonClicked mListener;

  public FollowInfoViewHolder(
      View itemView,
      RecyclerViewBaseAdapter.OnItemClickListener onItemClickListener) {
    super(itemView, onItemClickListener);

		mFollow = itemView.findViewById(R.id.button);
		mHeader = itemView.findViewById(R.id.header);
		mSubHeader = itemView.findViewById(R.id.subheader);
		mThumbnail = itemView.findViewById(R.id.thumbnail);
  }

  @Override
  public void bindViewHolder(
      @NonNull Context context,
      @NonNull Contact data,
      @Nullable Bundle args) {
    // The position falls back to 0 when no args are passed, and Bundle.getInt also gives 0 when
    // "ARG_POSITION" is absent, so a listener cannot tell a missing position from the first row.
    final int position = args != null ? args.getInt("ARG_POSITION") : 0;

    mHeader.setText(data.getPrettyName());
    mSubHeader.setText(data.getTitle());

    mThumbnail.setConfiguration(AvatarUtils.getAvatarConfigurationForContact(data));

    setButtonAppearance(data, position);
  }

  private void setButtonAppearance(Contact contact, int position) {
    // The state is read once here and captured by the click handler below, so a click reports the
    // state from the last bind even if the contact has changed since then.
    final boolean isFollowed = contact.isFollowed();

    if (isFollowed) {
      mFollow.setText(BaseApp.getContext().getString(R.string.str_generic_token_unfollow));
	  mFollow.setCompoundDrawablesWithIntrinsicBounds(
			  BaseApp.getContext().getDrawable(R.drawable.ic_minus_small_blue), null, null, null);
    } else {
      mFollow.setText(BaseApp.getContext().getString(R.string.str_generic_token_follow));
	  mFollow.setCompoundDrawablesWithIntrinsicBounds(
			  BaseApp.getContext().getDrawable(R.drawable.ic_plus_small_blue), null, null, null);
    }

    // mListener is read when the click happens, not at bind time, so the listener may be set
    // before or after binding; while it is null, clicks do nothing.
    mFollow.setOnClickListener(v -> {
      if (mListener != null) {
        mListener.onClick(contact, position, isFollowed);
      }
    });
  }

  public void setFollowClickListener(OnActionButtonClicked listener) {
    mListener = listener;
  }
}
