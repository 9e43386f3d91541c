/*
 * Gives typed access to every widget in one conversation list row: title, subtitle, date, a
 * chronometer, an avatar, and icons for incoming and outgoing state. An inflate overload builds
 * the row, attaches it to a parent only when asked, and passes its root to bind. bind finds each
 * of the eleven children by ID in a fixed order and builds the binding only when all are present.
 * The row root is a ConstraintLayout, which getRoot returns.
 */
package com.torrotra.modules.ui.conversations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.modules.imaging.AvatarView;
import com.torrotra.modules.ui.conversations.ConversationIncomingStateView;
import com.torrotra.modules.ui.conversations.R;

public final class ViewConversationItemBinding implements ViewBinding {
  /**
   * The row itself, as cast in bind; it is also the view that getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A platform Chronometer, so it shows elapsed time from its own base and its start and stop
   * calls, not from text set through this binding.
   */
  @NonNull
  public final Chronometer conversationChronometer;

  @NonNull
  public final TextView conversationDatetimeTextView;

  @NonNull
  public final TextView conversationExternalTextView;

  /**
   * Typed as the project's AvatarView, so bind fails with a ClassCastException if the layout puts
   * a different view class under this ID.
   */
  @NonNull
  public final AvatarView conversationIconImageView;

  /**
   * A custom project view under its own ID; this binding holds it but does not look inside it.
   */
  @NonNull
  public final ConversationIncomingStateView conversationIncomingStateView;

  @NonNull
  public final ImageView conversationMessageOutgoingStateView;

  /**
   * Kept apart from conversationSubtitleTextView; bind requires both IDs to be present.
   */
  @NonNull
  public final TextView conversationSubtitleFirstLineTextView;

  @NonNull
  public final ImageView conversationSubtitleImageView;

  @NonNull
  public final TextView conversationSubtitleTextView;

  @NonNull
  public final ImageView conversationTitleImageView;

  @NonNull
  public final TextView conversationTitleTextView;

  private ViewConversationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Chronometer conversationChronometer,
      @NonNull TextView conversationDatetimeTextView,
      @NonNull TextView conversationExternalTextView,
      @NonNull AvatarView conversationIconImageView,
      @NonNull ConversationIncomingStateView conversationIncomingStateView,
      @NonNull ImageView conversationMessageOutgoingStateView,
      @NonNull TextView conversationSubtitleFirstLineTextView,
      @NonNull ImageView conversationSubtitleImageView, @NonNull TextView conversationSubtitleTextView,
      @NonNull ImageView conversationTitleImageView, @NonNull TextView conversationTitleTextView) {
    this.rootView = rootView;
    this.conversationChronometer = conversationChronometer;
    this.conversationDatetimeTextView = conversationDatetimeTextView;
    this.conversationExternalTextView = conversationExternalTextView;
    this.conversationIconImageView = conversationIconImageView;
    this.conversationIncomingStateView = conversationIncomingStateView;
    this.conversationMessageOutgoingStateView = conversationMessageOutgoingStateView;
    this.conversationSubtitleFirstLineTextView = conversationSubtitleFirstLineTextView;
    this.conversationSubtitleImageView = conversationSubtitleImageView;
    this.conversationSubtitleTextView = conversationSubtitleTextView;
    this.conversationTitleImageView = conversationTitleImageView;
    this.conversationTitleTextView = conversationTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConversationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached row with no parent layout params; the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewConversationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach off even when attachToParent is true. The parent is used only so the
    // root gets layout params that match it, and addView below does the attaching. A true flag
    // with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.view_conversation_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewConversationItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The order of these lookups decides which ID is named when several are missing. For a row
      // lacking both the chronometer and the title text, only the chronometer is reported, and the
      // title lookup never runs.
      Chronometer conversationChronometer = ViewBindings.findChildViewById(rootView, R.id.conversation_chronometer);
      if (conversationChronometer == null) {
        id = R.id.conversation_chronometer;
        break missingId;
      }

      TextView conversationDatetimeTextView = ViewBindings.findChildViewById(rootView, R.id.conversation_datetime_text_view);
      if (conversationDatetimeTextView == null) {
        id = R.id.conversation_datetime_text_view;
        break missingId;
      }

      TextView conversationExternalTextView = ViewBindings.findChildViewById(rootView, R.id.conversation_external_text_view);
      if (conversationExternalTextView == null) {
        id = R.id.conversation_external_text_view;
        break missingId;
      }

      AvatarView conversationIconImageView = ViewBindings.findChildViewById(rootView, R.id.conversation_icon_image_view);
      if (conversationIconImageView == null) {
        id = R.id.conversation_icon_image_view;
        break missingId;
      }

      // Lookups are generic, so a view of a different class under this ID passes the null check
      // and then fails with a ClassCastException at this assignment.
      ConversationIncomingStateView conversationIncomingStateView = ViewBindings.findChildViewById(rootView, R.id.conversation_incoming_state_view);
      if (conversationIncomingStateView == null) {
        id = R.id.conversation_incoming_state_view;
        break missingId;
      }

      ImageView conversationMessageOutgoingStateView = ViewBindings.findChildViewById(rootView, R.id.conversation_message_outgoing_state_view);
      if (conversationMessageOutgoingStateView == null) {
        id = R.id.conversation_message_outgoing_state_view;
        break missingId;
      }

      TextView conversationSubtitleFirstLineTextView = ViewBindings.findChildViewById(rootView, R.id.conversation_subtitle_first_line_text_view);
      if (conversationSubtitleFirstLineTextView == null) {
        id = R.id.conversation_subtitle_first_line_text_view;
        break missingId;
      }

      ImageView conversationSubtitleImageView = ViewBindings.findChildViewById(rootView, R.id.conversation_subtitle_image_view);
      if (conversationSubtitleImageView == null) {
        id = R.id.conversation_subtitle_image_view;
        break missingId;
      }

      TextView conversationSubtitleTextView = ViewBindings.findChildViewById(rootView, R.id.conversation_subtitle_text_view);
      if (conversationSubtitleTextView == null) {
        id = R.id.conversation_subtitle_text_view;
        break missingId;
      }

      ImageView conversationTitleImageView = ViewBindings.findChildViewById(rootView, R.id.conversation_title_image_view);
      if (conversationTitleImageView == null) {
        id = R.id.conversation_title_image_view;
        break missingId;
      }

      TextView conversationTitleTextView = ViewBindings.findChildViewById(rootView, R.id.conversation_title_text_view);
      if (conversationTitleTextView == null) {
        id = R.id.conversation_title_text_view;
        break missingId;
      }

      // The root is cast only after all eleven lookups succeed; a root that is not a
      // ConstraintLayout throws a ClassCastException here.
      return new ViewConversationItemBinding((ConstraintLayout) rootView, conversationChronometer,
          conversationDatetimeTextView, conversationExternalTextView, conversationIconImageView,
          conversationIncomingStateView, conversationMessageOutgoingStateView,
          conversationSubtitleFirstLineTextView, conversationSubtitleImageView,
          conversationSubtitleTextView, conversationTitleImageView, conversationTitleTextView);
    }
    // id is always assigned before this point, because every path out of the block other than the
    // return is a break that follows an assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
