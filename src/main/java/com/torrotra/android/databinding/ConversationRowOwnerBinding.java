/*
 * Gives typed access to the children of the conversation_row_owner layout so callers need no
 * lookups of their own. Both inflate methods end in bind, and bind can also be called directly on
 * a root that was inflated elsewhere. bind looks up each required child by id in a fixed order and
 * throws a NullPointerException naming the first id it cannot find; otherwise it passes all found
 * views to the private constructor. The resulting object holds only final references to those
 * views and does no work on them itself.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.android.attachments.FullWidthAttachmentsPreviewView;
import com.torrotra.android.views.MessageStateImageView;
import com.torrotra.android.views.layout.TouchableEllipsisTextView;
import com.torrotra.android.views.layout.WrapWidthTextView;

/**
 * Every field is final and set once by the private constructor, so a usable instance exists only
 * after bind has found every view.
 */
public final class ConversationRowOwnerBinding implements ViewBinding {
  /**
   * Root view of the layout, kept private and exposed through getRoot; bind stores the same object
   * in conversationRowView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bookmarked;

  @NonNull
  public final Space bookmarkedOffset;

  @NonNull
  public final FullWidthAttachmentsPreviewView conversationAttachments;

  @NonNull
  public final WrapWidthTextView conversationBody;

  @NonNull
  public final View conversationBodyBackground;

  /**
   * Not looked up by id: bind assigns the root itself here, so this field and getRoot return the
   * same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout conversationRowView;

  @NonNull
  public final TextView conversationSendError;

  @NonNull
  public final TextView conversationTimeDivider;

  @NonNull
  public final TextView conversationTimestamp;

  @NonNull
  public final TextView disclaimerText;

  @NonNull
  public final ConstraintLayout horizontalRowContent;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references; this class does
   * not set which views those are.
   */
  @NonNull
  public final Group messageBottomMargin;

  @NonNull
  public final Space messageBottomMarginForConversationBody;

  @NonNull
  public final Space messageBottomMarginForDisclaimerText;

  @NonNull
  public final LinearLayout messageInfo;

  @NonNull
  public final Space messageVeryBottomMargin;

  @NonNull
  public final TextView openPresentationMlView;

  @NonNull
  public final ImageView pinned;

  @NonNull
  public final TextView quoteAttachmentsCount;

  @NonNull
  public final View quoteBackground;

  @NonNull
  public final TouchableEllipsisTextView quoteBody;

  /**
   * Also a Group, so one visibility change switches all of the views it references at once.
   */
  @NonNull
  public final Group quoteGroup;

  @NonNull
  public final ImageView quoteIcon;

  @NonNull
  public final WrapWidthTextView quoteSenderName;

  @NonNull
  public final MessageStateImageView sendStatus;

  @NonNull
  public final TextView updatedIndicator;

  @NonNull
  public final Space verticalColumnContent;

  @NonNull
  public final Space verticalColumnSpacing;

  /**
   * Private so that instances come only from bind. It stores its arguments in the matching fields
   * without checking them and relies on bind to have rejected nulls.
   */
  private ConversationRowOwnerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bookmarked, @NonNull Space bookmarkedOffset,
      @NonNull FullWidthAttachmentsPreviewView conversationAttachments,
      @NonNull WrapWidthTextView conversationBody, @NonNull View conversationBodyBackground,
      @NonNull ConstraintLayout conversationRowView, @NonNull TextView conversationSendError,
      @NonNull TextView conversationTimeDivider, @NonNull TextView conversationTimestamp,
      @NonNull TextView disclaimerText, @NonNull ConstraintLayout horizontalRowContent,
      @NonNull Group messageBottomMargin,
      @NonNull Space messageBottomMarginForConversationBody,
      @NonNull Space messageBottomMarginForDisclaimerText, @NonNull LinearLayout messageInfo,
      @NonNull Space messageVeryBottomMargin, @NonNull TextView openPresentationMlView,
      @NonNull ImageView pinned, @NonNull TextView quoteAttachmentsCount,
      @NonNull View quoteBackground, @NonNull TouchableEllipsisTextView quoteBody,
      @NonNull Group quoteGroup, @NonNull ImageView quoteIcon,
      @NonNull WrapWidthTextView quoteSenderName, @NonNull MessageStateImageView sendStatus,
      @NonNull TextView updatedIndicator, @NonNull Space verticalColumnContent,
      @NonNull Space verticalColumnSpacing) {
    this.rootView = rootView;
    this.bookmarked = bookmarked;
    this.bookmarkedOffset = bookmarkedOffset;
    this.conversationAttachments = conversationAttachments;
    this.conversationBody = conversationBody;
    this.conversationBodyBackground = conversationBodyBackground;
    this.conversationRowView = conversationRowView;
    this.conversationSendError = conversationSendError;
    this.conversationTimeDivider = conversationTimeDivider;
    this.conversationTimestamp = conversationTimestamp;
    this.disclaimerText = disclaimerText;
    this.horizontalRowContent = horizontalRowContent;
    this.messageBottomMargin = messageBottomMargin;
    this.messageBottomMarginForConversationBody = messageBottomMarginForConversationBody;
    this.messageBottomMarginForDisclaimerText = messageBottomMarginForDisclaimerText;
    this.messageInfo = messageInfo;
    this.messageVeryBottomMargin = messageVeryBottomMargin;
    this.openPresentationMlView = openPresentationMlView;
    this.pinned = pinned;
    this.quoteAttachmentsCount = quoteAttachmentsCount;
    this.quoteBackground = quoteBackground;
    this.quoteBody = quoteBody;
    this.quoteGroup = quoteGroup;
    this.quoteIcon = quoteIcon;
    this.quoteSenderName = quoteSenderName;
    this.sendStatus = sendStatus;
    this.updatedIndicator = updatedIndicator;
    this.verticalColumnContent = verticalColumnContent;
    this.verticalColumnSpacing = verticalColumnSpacing;
  }

  /**
   * Implements ViewBinding. The narrower ConstraintLayout return type lets callers use constraint
   * features on the root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent, so nothing is attached and the root's layout
   * attributes have no parent to be resolved against.
   */
  @NonNull
  public static ConversationRowOwnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because parent.addView is called on it directly
   * and would otherwise throw a NullPointerException.
   */
  @NonNull
  public static ConversationRowOwnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater is always told not to attach, because when it attaches it returns parent
    // instead of the layout's root, and bind needs the root to cast it to ConstraintLayout. parent
    // is still passed so the root's layout attributes are resolved against it.
    View root = inflater.inflate(R.layout.conversation_row_owner, parent, false);
    // Attaching by hand after inflation gives the same result as letting the inflater attach,
    // while root stays the layout's own view.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding right after inflation means a layout missing any required id fails here, at
    // creation, rather than at the first use of a field.
    return bind(root);
  }

  /**
   * Works on any root inflated from this layout. rootView must be a ConstraintLayout, or the casts
   * below throw ClassCastException.
   */
  @NonNull
  public static ConversationRowOwnerBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id kept for the error message.
    int id;
    // Lookups run in the order written, so when several views are missing only the earliest in
    // this sequence is reported and the later lookups are skipped.
    missingId: {
      id = R.id.bookmarked;
      // findChildViewById searches under rootView and returns null when no view has the id. The
      // result is cast to the declared type without a check, so a view of another class under this
      // id fails with ClassCastException instead of reaching the null test.
      ImageView bookmarked = ViewBindings.findChildViewById(rootView, id);
      if (bookmarked == null) {
        break missingId;
      }

      id = R.id.bookmarked_offset;
      Space bookmarkedOffset = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkedOffset == null) {
        break missingId;
      }

      id = R.id.conversation_attachments;
      FullWidthAttachmentsPreviewView conversationAttachments = ViewBindings.findChildViewById(rootView, id);
      if (conversationAttachments == null) {
        break missingId;
      }

      id = R.id.conversation_body;
      WrapWidthTextView conversationBody = ViewBindings.findChildViewById(rootView, id);
      if (conversationBody == null) {
        break missingId;
      }

      id = R.id.conversation_body_background;
      View conversationBodyBackground = ViewBindings.findChildViewById(rootView, id);
      if (conversationBodyBackground == null) {
        break missingId;
      }

      // The root itself serves as conversationRowView, so no lookup or null check is needed for
      // it.
      ConstraintLayout conversationRowView = (ConstraintLayout) rootView;

      id = R.id.conversation_send_error;
      TextView conversationSendError = ViewBindings.findChildViewById(rootView, id);
      if (conversationSendError == null) {
        break missingId;
      }

      id = R.id.conversation_time_divider;
      TextView conversationTimeDivider = ViewBindings.findChildViewById(rootView, id);
      if (conversationTimeDivider == null) {
        break missingId;
      }

      id = R.id.conversation_timestamp;
      TextView conversationTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (conversationTimestamp == null) {
        break missingId;
      }

      id = R.id.disclaimer_text;
      TextView disclaimerText = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerText == null) {
        break missingId;
      }

      id = R.id.horizontal_row_content;
      ConstraintLayout horizontalRowContent = ViewBindings.findChildViewById(rootView, id);
      if (horizontalRowContent == null) {
        break missingId;
      }

      // A Group is a view in the hierarchy too, so it is found and null-checked like any other
      // child.
      id = R.id.message_bottom_margin;
      Group messageBottomMargin = ViewBindings.findChildViewById(rootView, id);
      if (messageBottomMargin == null) {
        break missingId;
      }

      id = R.id.message_bottom_margin_for_conversation_body;
      Space messageBottomMarginForConversationBody = ViewBindings.findChildViewById(rootView, id);
      if (messageBottomMarginForConversationBody == null) {
        break missingId;
      }

      id = R.id.message_bottom_margin_for_disclaimer_text;
      Space messageBottomMarginForDisclaimerText = ViewBindings.findChildViewById(rootView, id);
      if (messageBottomMarginForDisclaimerText == null) {
        break missingId;
      }

      id = R.id.message_info;
      LinearLayout messageInfo = ViewBindings.findChildViewById(rootView, id);
      if (messageInfo == null) {
        break missingId;
      }

      id = R.id.message_very_bottom_margin;
      Space messageVeryBottomMargin = ViewBindings.findChildViewById(rootView, id);
      if (messageVeryBottomMargin == null) {
        break missingId;
      }

      id = R.id.open_presentation_ml_view;
      TextView openPresentationMlView = ViewBindings.findChildViewById(rootView, id);
      if (openPresentationMlView == null) {
        break missingId;
      }

      id = R.id.pinned;
      ImageView pinned = ViewBindings.findChildViewById(rootView, id);
      if (pinned == null) {
        break missingId;
      }

      id = R.id.quote_attachments_count;
      TextView quoteAttachmentsCount = ViewBindings.findChildViewById(rootView, id);
      if (quoteAttachmentsCount == null) {
        break missingId;
      }

      id = R.id.quote_background;
      View quoteBackground = ViewBindings.findChildViewById(rootView, id);
      if (quoteBackground == null) {
        break missingId;
      }

      id = R.id.quote_body;
      TouchableEllipsisTextView quoteBody = ViewBindings.findChildViewById(rootView, id);
      if (quoteBody == null) {
        break missingId;
      }

      id = R.id.quote_group;
      Group quoteGroup = ViewBindings.findChildViewById(rootView, id);
      if (quoteGroup == null) {
        break missingId;
      }

      id = R.id.quote_icon;
      ImageView quoteIcon = ViewBindings.findChildViewById(rootView, id);
      if (quoteIcon == null) {
        break missingId;
      }

      id = R.id.quote_sender_name;
      WrapWidthTextView quoteSenderName = ViewBindings.findChildViewById(rootView, id);
      if (quoteSenderName == null) {
        break missingId;
      }

      id = R.id.send_status;
      MessageStateImageView sendStatus = ViewBindings.findChildViewById(rootView, id);
      if (sendStatus == null) {
        break missingId;
      }

      id = R.id.updated_indicator;
      TextView updatedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (updatedIndicator == null) {
        break missingId;
      }

      id = R.id.vertical_column_content;
      Space verticalColumnContent = ViewBindings.findChildViewById(rootView, id);
      if (verticalColumnContent == null) {
        break missingId;
      }

      id = R.id.vertical_column_spacing;
      Space verticalColumnSpacing = ViewBindings.findChildViewById(rootView, id);
      if (verticalColumnSpacing == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, which is what makes the @NonNull
      // annotations on the fields hold.
      return new ConversationRowOwnerBinding((ConstraintLayout) rootView, bookmarked,
          bookmarkedOffset, conversationAttachments, conversationBody, conversationBodyBackground,
          conversationRowView, conversationSendError, conversationTimeDivider, conversationTimestamp,
          disclaimerText, horizontalRowContent, messageBottomMargin,
          messageBottomMarginForConversationBody, messageBottomMarginForDisclaimerText,
          messageInfo, messageVeryBottomMargin, openPresentationMlView, pinned,
          quoteAttachmentsCount, quoteBackground, quoteBody, quoteGroup, quoteIcon, quoteSenderName,
          sendStatus, updatedIndicator, verticalColumnContent, verticalColumnSpacing);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full name of the
    // form package:id/entry, so a missing quote_body gives a message ending in :id/quote_body.
    // getResourceName throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never get a binding with a missing
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
