/*
 * Binds the conversation_row_not_owner layout, a ConstraintLayout root holding a message row's
 * widgets. These include an avatar, a sender name, the body and its background, an attachments
 * preview, a quote block, a timestamp, bookmark and pin icons, disclaimer text, and Space and
 * Group helpers that shape spacing and visibility. Both inflate overloads feed bind. bind resolves
 * twenty-seven children by id one at a time in a fixed order, then either builds the binding from
 * all of them or throws naming the first missing id. The root is reachable both through getRoot
 * and through the conversationRowView field.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.torrotra.android.views.layout.TouchableEllipsisTextView;
import com.torrotra.android.views.layout.WrapWidthTextView;
import com.torrotra.modules.imaging.AvatarView;
import com.torrotra.modules.ui.core.view.NameView;

public final class ConversationRowNotOwnerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bookmarked;

  /**
   * A Space draws nothing and only occupies room, so its size or visibility moves the views
   * constrained to it.
   */
  @NonNull
  public final Space bookmarkedOffset;

  @NonNull
  public final FullWidthAttachmentsPreviewView conversationAttachments;

  @NonNull
  public final AvatarView conversationAvatar;

  @NonNull
  public final WrapWidthTextView conversationBody;

  @NonNull
  public final View conversationBodyBackground;

  /**
   * Same object as rootView; bind casts the root instead of looking it up, because the child
   * search covers only the root's descendants and would not match the root's own id.
   */
  @NonNull
  public final ConstraintLayout conversationRowView;

  @NonNull
  public final TextView conversationTimeDivider;

  @NonNull
  public final TextView conversationTimestamp;

  @NonNull
  public final TextView disclaimerText;

  @NonNull
  public final ConstraintLayout horizontalRowContent;

  /**
   * A ConstraintLayout Group: changing its visibility applies to every view it references in the
   * layout rather than to a view of its own.
   */
  @NonNull
  public final Group messageBottomMargin;

  @NonNull
  public final Space messageBottomMarginForConversationBody;

  @NonNull
  public final Space messageBottomMarginForDisclaimerText;

  @NonNull
  public final ConstraintLayout messageInfo;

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
   * Also a Group, so toggling it shows or hides the quote views it references as one unit.
   */
  @NonNull
  public final Group quoteGroup;

  @NonNull
  public final ImageView quoteIcon;

  @NonNull
  public final WrapWidthTextView quoteSenderName;

  @NonNull
  public final NameView senderName;

  @NonNull
  public final TextView updatedIndicator;

  @NonNull
  public final Space verticalColumnContent;

  @NonNull
  public final Space verticalColumnSpacing;

  /**
   * Parameters arrive in exactly the order bind passes them; adding a view means changing the
   * fields, this signature, the assignments and the call in bind together.
   */
  private ConversationRowNotOwnerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bookmarked, @NonNull Space bookmarkedOffset,
      @NonNull FullWidthAttachmentsPreviewView conversationAttachments,
      @NonNull AvatarView conversationAvatar, @NonNull WrapWidthTextView conversationBody,
      @NonNull View conversationBodyBackground,
      @NonNull ConstraintLayout conversationRowView, @NonNull TextView conversationTimeDivider,
      @NonNull TextView conversationTimestamp, @NonNull TextView disclaimerText,
      @NonNull ConstraintLayout horizontalRowContent, @NonNull Group messageBottomMargin,
      @NonNull Space messageBottomMarginForConversationBody,
      @NonNull Space messageBottomMarginForDisclaimerText, @NonNull ConstraintLayout messageInfo,
      @NonNull Space messageVeryBottomMargin, @NonNull TextView openPresentationMlView,
      @NonNull ImageView pinned, @NonNull TextView quoteAttachmentsCount,
      @NonNull View quoteBackground, @NonNull TouchableEllipsisTextView quoteBody,
      @NonNull Group quoteGroup, @NonNull ImageView quoteIcon,
      @NonNull WrapWidthTextView quoteSenderName, @NonNull NameView senderName,
      @NonNull TextView updatedIndicator, @NonNull Space verticalColumnContent,
      @NonNull Space verticalColumnSpacing) {
    this.rootView = rootView;
    this.bookmarked = bookmarked;
    this.bookmarkedOffset = bookmarkedOffset;
    this.conversationAttachments = conversationAttachments;
    this.conversationAvatar = conversationAvatar;
    this.conversationBody = conversationBody;
    this.conversationBodyBackground = conversationBodyBackground;
    this.conversationRowView = conversationRowView;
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
    this.senderName = senderName;
    this.updatedIndicator = updatedIndicator;
    this.verticalColumnContent = verticalColumnContent;
    this.verticalColumnSpacing = verticalColumnSpacing;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers get the root without
   * casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationRowNotOwnerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are ignored until a container assigns
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationRowNotOwnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; when attachToParent is true
    // the root is then added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.conversation_row_not_owner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationRowNotOwnerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run one after another; the first null breaks out with id still set to that lookup's
    // id, so only one missing view is reported per attempt. Example: with quote_body and
    // quote_icon both absent, the message names quote_body because it is searched first.
    missingId: {
      id = R.id.bookmarked;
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
      // findChildViewById is generic, so the declared local type drives a cast at this assignment;
      // a view of a different class under this id throws ClassCastException rather than the
      // missing-id error.
      FullWidthAttachmentsPreviewView conversationAttachments = ViewBindings.findChildViewById(rootView, id);
      if (conversationAttachments == null) {
        break missingId;
      }

      id = R.id.conversation_avatar;
      AvatarView conversationAvatar = ViewBindings.findChildViewById(rootView, id);
      if (conversationAvatar == null) {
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

      // No lookup here: the root itself is cast. Because this runs after the first six lookups, a
      // root that is not a ConstraintLayout throws ClassCastException here, even if later children
      // are missing.
      ConstraintLayout conversationRowView = (ConstraintLayout) rootView;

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
      // horizontalRowContent and messageInfo are nested ConstraintLayouts; the search still
      // reaches them and anything inside them, because each root child is searched through its
      // whole subtree.
      ConstraintLayout horizontalRowContent = ViewBindings.findChildViewById(rootView, id);
      if (horizontalRowContent == null) {
        break missingId;
      }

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
      ConstraintLayout messageInfo = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.sender_name;
      NameView senderName = ViewBindings.findChildViewById(rootView, id);
      if (senderName == null) {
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

      // Many neighbouring parameters share a type, e.g. several Space and TextView arguments, so
      // swapping two of them would still compile; the order must match the constructor exactly.
      return new ConversationRowNotOwnerBinding((ConstraintLayout) rootView, bookmarked,
          bookmarkedOffset, conversationAttachments, conversationAvatar, conversationBody,
          conversationBodyBackground, conversationRowView, conversationTimeDivider,
          conversationTimestamp, disclaimerText, horizontalRowContent, messageBottomMargin,
          messageBottomMarginForConversationBody, messageBottomMarginForDisclaimerText,
          messageInfo, messageVeryBottomMargin, openPresentationMlView, pinned,
          quoteAttachmentsCount, quoteBackground, quoteBody, quoteGroup, quoteIcon,
          quoteSenderName, senderName, updatedIndicator, verticalColumnContent,
          verticalColumnSpacing);
    }
    // Reached only through a break, with id holding the missing view's id; e.g. if only
    // vertical_column_spacing is absent, all earlier lookups succeed and the message names
    // vertical_column_spacing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
