/*
 * Fills a search-result row for a stream or a contact with a one- or two-image thumbnail, a
 * header, a subheader and an optional meeting indicator. bindViewHolder first clears what an
 * earlier bind may have left, then sets the texts, loads avatars and, for streams, asks the RTC
 * manager whether the user has joined or a meeting merely exists. onRecycled cancels pending
 * avatar loads so a reused row never shows another item's picture. The base class uses isCrossPod
 * and textViewsAffectedByCrossPod to restyle cross-pod rows.
 */
package com.torrotra.android.utils.generic_search;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.rtc.CallActionView;
import com.torrotra.android.utils.image.AvatarManager;
import com.torrotra.android.views.adapters.CrossPodAwareViewHolder;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * This view holder handles room and user search result.
 * It shows a thumbnail (one or two images),
 * a header and a subheader.
 *
 */
public class GenericItemHolder<D extends IGenericItem> extends CrossPodAwareViewHolder<D> {
  /**
   * Picks the meeting icons: the share icons when true, otherwise the rotating arrow or the
   * meeting-in-progress drawable.
   */
  private final boolean isScreenShareOnly;
  @NonNull private final RelativeLayout thumbnailWrapper;
  @NonNull private final ImageView thumbnail1;
  @NonNull private final ImageView thumbnail2;
  @NonNull private final TextView header;
  @NonNull private final TextView subHeader;
  @NonNull private final CallActionView callActionView;

  public GenericItemHolder(@NonNull View itemView,
                           @Nullable RecyclerViewBaseAdapter.OnItemClickListener listener,
                           boolean isScreenShareOnly) {
    super(itemView, listener);
    this.isScreenShareOnly = isScreenShareOnly;
    thumbnailWrapper = itemView.findViewById(R.id.thumbnail_wrapper);
    thumbnail1 = itemView.findViewById(R.id.thumbnail1);
    thumbnail2 = itemView.findViewById(R.id.thumbnail2);
    header = itemView.findViewById(R.id.header);
    subHeader = itemView.findViewById(R.id.subheader);
    callActionView = itemView.findViewById(R.id.stream_meeting_ongoing);
  }

  @Override
  public void onRecycled() {
    // Cancel before clearing, so a load still in flight cannot set its image after the view has
    // been emptied.
    AvatarManager.getInstance().cancelAvatarRequests(thumbnail1);
    thumbnail1.setImageDrawable(null);
    AvatarManager.getInstance().cancelAvatarRequests(thumbnail2);
    thumbnail2.setImageDrawable(null);
    super.onRecycled();
  }

  @Override
  public void bindViewHolder(@NonNull Context context, @NonNull D item, @Nullable Bundle payload) {
    super.bindViewHolder(context, item, payload);
    // Holders are reused, so a row that last showed a joined meeting would otherwise keep a hidden
    // thumbnail, a visible call action and a subheader icon.
    resetView();
    header.setText(item.getHeader(context));
    subHeader.setText(item.getSubHeader());
    if (item instanceof StreamData) {
      StreamData streamData = (StreamData) item;
      loadThumbnailFromStreamData(streamData, context);
      // Joined is tested first, so a stream that is both joined and has a meeting shows only the
      // joined state.
      if (BaseApp.getCoreComponentFactory().getRTCManager().isJoined(streamData.stream.threadId)) {
        showJoinedMeeting(context);
      } else if (BaseApp.getCoreComponentFactory().getRTCManager().meetingExistsForStreamId(streamData.stream.threadId)) {
        showOngoingMeeting(context);
      }
    } else if (item instanceof Contact) {
      // Contacts use only thumbnail1, whose size and thumbnail2's visibility come from the layout
      // rather than being reset here.
      loadThumbnailFromContact((Contact) item, thumbnail1);
    }
  }

  @Override
  public boolean isCrossPod(@NonNull D item, @Nullable Bundle payload) {
    return item.getCrossPod();
  }

  @NonNull
  @Override
  public List<Pair<TextView, Integer>> textViewsAffectedByCrossPod() {
    List<Pair<TextView, Integer>> viewsAndColors = new ArrayList<Pair<TextView, Integer>>();
    // Only the header is recolored for cross-pod items, with the color resource passed as its pair
    // value.
    viewsAndColors.add(new Pair<>(header, R.color.black_alpha_54));
    return viewsAndColors;
  }

  private void resetView() {
    subHeader.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
    callActionView.setVisibility(View.GONE);
    thumbnailWrapper.setVisibility(View.VISIBLE);
  }

  private void loadThumbnailFromContact(Contact contact, ImageView contactAvatar) {
    AvatarManager.getInstance().loadAvatarForContact(contactAvatar, contact, AvatarManager.AvatarSize.REGULAR);
  }

  /**
   * Each stream bind resets thumbnail1 to the wrapper's full size and hides thumbnail2, undoing
   * the 70% sizing a previous two-avatar bind may have applied.
   */
  private void loadThumbnailFromStreamData(StreamData streamData, Context context) {
    // default image
    ImageView firstContactImage = thumbnail1;
    // default size
    int thumbnailWrapperWidth = thumbnailWrapper.getLayoutParams().width;
    int thumbnailWrapperHeight = thumbnailWrapper.getLayoutParams().height;
    thumbnail1.getLayoutParams().width = thumbnailWrapperWidth;
    thumbnail1.getLayoutParams().height = thumbnailWrapperHeight;
    thumbnail2.setVisibility(View.GONE);
    // if there are multiple participants
    // assume this is an IM (without a name) and show a thumbnail of up to the first 2 participants
    if (streamData.stream.isMultipleParticipants() &&
        streamData.stream.type == ConversationThread.ThreadType.ConversationThreadIm) {
      // get participants (without current user)
      List<Contact> participants = new ArrayList<>();
      // Collects participants other than the current user; the size check runs after each add, so
      // the loop stops right after the second one is found.
      for (Contact participant : streamData.getContacts()) {
        if (!participant.isCurrentUser()) {
          participants.add(participant);
        }
        // only get first 2
        if (participants.size() == 2) {
          break;
        }
      }
      // if there are at least 2 different participants
      if (participants.size() > 1) {
        // Two avatars are each scaled to 70% of the wrapper so they can overlap inside it; a
        // 100x100 wrapper gives two 70x70 images, and the int cast truncates, so 45 gives 31.
        thumbnail1.getLayoutParams().width  = (int) (thumbnailWrapperWidth * 0.7);
        thumbnail1.getLayoutParams().height = (int) (thumbnailWrapperHeight * 0.7);
        thumbnail2.getLayoutParams().width = (int) (thumbnailWrapperWidth * 0.7);
        thumbnail2.getLayoutParams().height = (int) (thumbnailWrapperHeight * 0.7);
        thumbnail2.setVisibility(View.VISIBLE);
        loadThumbnailFromContact(participants.get(0), thumbnail1);
        loadThumbnailFromContact(participants.get(1), thumbnail2);
      } else {
        // this is an IM with a single participant or an IM with multiple participants with no name
        AvatarManager.getInstance().loadAvatarForConversationThread(firstContactImage, participants.get(0), context, streamData.stream);
      }
    } else {
      // Rooms, and IMs without multiple participants, get a circular image of the title's
      // initials, which AvatarManager caches by initials and cross-pod flag.
      AvatarManager.getInstance().loadAvatarForRoomName(firstContactImage, context, streamData.getTitle(), streamData.stream.crossPod);
    }
  }

  private void showJoinedMeeting(@NonNull Context context) {
    // INVISIBLE rather than GONE keeps the thumbnail's space in the layout so the texts do not
    // shift.
    thumbnailWrapper.setVisibility(View.INVISIBLE);
    subHeader.setVisibility(View.VISIBLE);
    SpannableStringBuilder spannable = new SpannableStringBuilder(context.getString(R.string.str_rtc_chats_joined_meeting));
    // The bold span covers the whole string; exclusive bounds keep it from spreading to text
    // inserted at either end.
    spannable.setSpan(new StyleSpan(Typeface.BOLD),0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    subHeader.setText(spannable);

    // screen share only mode shows the share icon, otherwise the rotating arrow
    if (isScreenShareOnly) {
      callActionView.setIcon(R.drawable.ic_xshare_large);
    } else {
      // The animation replaces the icon, so setIcon is only used in screen-share mode.
      callActionView.showArrowRotationAnimation(true);
    }
    callActionView.setIconColor(R.color.rtc_accept_call_color);
    callActionView.setVisibility(View.VISIBLE);
  }

  private void showOngoingMeeting(@NonNull Context context) {
    // Unlike the joined state, the thumbnail stays visible and the meeting is shown only as a
    // subheader icon.
    subHeader.setVisibility(View.VISIBLE);
    SpannableStringBuilder spannable = new SpannableStringBuilder(context.getString(R.string.str_rtc_chats_ongoing_meeting));
    spannable.setSpan(new StyleSpan(Typeface.BOLD),0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    subHeader.setText(spannable);
    if (isScreenShareOnly) {
      subHeader.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_xshare_medium, 0, 0, 0);
    } else {
      subHeader.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meeting_in_progress, 0, 0, 0);
    }
    // The padding is given in pixels, not dp, so the gap varies with screen density.
    subHeader.setCompoundDrawablePadding(8);
  }

}
