/*
 * Binds a MessageDetail into a chat bubble row. bindViewHolder reads per-row layout flags from the
 * optional payload Bundle and resolves the message's quote. It then configures, in a fixed order,
 * the quote views, the column spacing, the attachments, the body text, the background, the day
 * divider, the bottom margins, the disclaimer, the bookmark and pin indicators, the rich-message
 * link and the updated marker. Two static fields, the pinned message id and a one-shot highlight
 * flag, are shared by every instance and set through static setters. Subclasses supply the entity
 * text paints, read once in the constructor, and the background drawable. Clicks and long presses
 * reach the item click listener only when it implements OnMessageClickListener.
 */
package com.torrotra.android.conversation.rows;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.torrotra.android.R;
import com.torrotra.android.attachments.AttachmentsPreviewView;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.core.api.coreObjects.Quote;
import com.torrotra.android.formatting.OnEntityClickListener;
import com.torrotra.android.presentationml.PresentationMLManager;
import com.torrotra.android.utils.ConversationViewUtils;
import com.torrotra.android.utils.MessageUtil;
import com.torrotra.android.utils.TimeHelper;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.android.utils.spannable.SymphonyCustomClickLinkMovementMethod;
import com.torrotra.android.views.SingleClickListener;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;
import com.torrotra.modules.canaryflags.CanaryFlag;
import com.torrotra.modules.canaryflags.CanaryFlagUtils;

import org.apache.commons.lang.StringUtils;

/**
 * Base view holder for conversation bubbles.
 * It handles the binding logic shared between own messages and others' messages,
 * including timestamp, disclaimer, entities, bookmarked, pinned, quoted message, attachments and more.
 * <p>
 * Subclasses provide:
 * 1. the bubble background
 * 2. the text paints used for entities.
 */
public abstract class ConversationBubbleViewHolder extends RecyclerViewBaseAdapter.ViewHolder<MessageDetail> {

  /**
   * Line cap handed to displayMessageInConversationBubble for the body text. onRecycled sets the
   * body's max lines back to Integer.MAX_VALUE.
   */
  private static final int RICH_MESSAGE_MAX_LINES = 8;

  /**
   * Static, so it is shared by all holders. highlightPinnedMessage sets it, and
   * configureBookmarkedAndPinned clears it once a holder bound to the pinned message has started
   * the animation. As a result, a single request animates at most one bind.
   */
  private static Boolean highlightNeeded = false;
  /**
   * Compared with each bound message's messageId. While it is null no row matches, because
   * equals(null) returns false, so no pin indicator is shown.
   */
  @Nullable
  private static String pinnedMessageId = null;

  private final boolean hasFeatureBookmarksEnabled;
  private final boolean hasFullDateTimeFormat;
  @Nullable private SingleClickListener singleClickListener = null;
  /**
   * Field initializers run after the super constructor call, so itemView is already assigned here.
   * Each holder loads its own animator instance.
   */
  private final Animator animationPinned = AnimatorInflater.loadAnimator(itemView.getContext(), R.animator.pinned_message_animation);


  private final ConstraintLayout mConversationView;
  protected final TextView mBodyTv; // accessed by subclasses
  private final View mBodyTvBackground;
  private final TextView mTimestampTv;
  private final View mBottomMarginView;
  private final View mVeryBottomMarginView;
  private final TextView mTimeDividerTv;
  private final AttachmentsPreviewView mAttachmentView;
  private final TextView mDisclaimerTv;
  private final TextPaint mEntityTextPaint;
  private final TextPaint quoteEntityTextPaint;

  private final ImageView mPinIndicator;
  private final ImageView mBookmarkedIndicator;
  private final Space mOffset;
  private final TextView mUpdatedIndicator;

  private final View mQuoteBackground;
  private final View mQuoteGroup;
  private final TextView mQuoteSenderName;
  private final TextView quoteBody;
  private final TextView mQuoteAttachmentCount;

  private final View mVerticalColumnSpacing;

  @NonNull
  private final TextView openPresentationMLView;


  public ConversationBubbleViewHolder(
      @NonNull View itemView,
      @Nullable RecyclerViewBaseAdapter.OnItemClickListener onItemClickListener,
      boolean hasFeatureBookmarksEnabled,
      boolean hasFullDateTimeFormat) {
    super(itemView, onItemClickListener);
    this.hasFeatureBookmarksEnabled = hasFeatureBookmarksEnabled;
    this.hasFullDateTimeFormat = hasFullDateTimeFormat;

    final Context context = itemView.getContext();
    mConversationView = itemView.findViewById(R.id.conversation_row_view);
    mBodyTv = itemView.findViewById(R.id.conversation_body);
    mBodyTvBackground = itemView.findViewById(R.id.conversation_body_background);
    mTimestampTv = itemView.findViewById(R.id.conversation_timestamp);
    mBottomMarginView = itemView.findViewById(R.id.message_bottom_margin);
    mVeryBottomMarginView = itemView.findViewById(R.id.message_very_bottom_margin);
    mTimeDividerTv = itemView.findViewById(R.id.conversation_time_divider);
    mAttachmentView = itemView.findViewById(R.id.conversation_attachments);
    mDisclaimerTv = itemView.findViewById(R.id.disclaimer_text);
    // These subclass overrides run during this base constructor, before the subclass's own fields
    // are initialized, so implementations must not rely on those fields.
    mEntityTextPaint = getEntityTextPaint(context);
    quoteEntityTextPaint = getQuoteEntityTextPaint(context);

    mPinIndicator = itemView.findViewById(R.id.pinned);
    mBookmarkedIndicator = itemView.findViewById(R.id.bookmarked);
    mOffset = itemView.findViewById(R.id.bookmarked_offset);
    mUpdatedIndicator = itemView.findViewById(R.id.updated_indicator);

    mQuoteBackground = itemView.findViewById(R.id.quote_background);
    mQuoteGroup = itemView.findViewById(R.id.quote_group);
    mQuoteSenderName = itemView.findViewById(R.id.quote_sender_name);
    quoteBody = itemView.findViewById(R.id.quote_body);
    mQuoteAttachmentCount = itemView.findViewById(R.id.quote_attachments_count);
    mVerticalColumnSpacing = itemView.findViewById(R.id.vertical_column_spacing);

    openPresentationMLView = itemView.findViewById(R.id.open_presentation_ml_view);
  }

  @Override
  public void bindViewHolder(@NonNull Context context, @NonNull MessageDetail item,
      @Nullable Bundle payloadExtras) {
    Message message = item.getMessage();
    boolean isLast = isLast(payloadExtras);
    String disclaimerText = getDisclaimerText(payloadExtras);

    Quote quote = MessageUtil.getQuote(message);

    // Order matters here. configureAttachmentsView must run before configureBackgroundView,
    // because the background choice reads mAttachmentView.hasAttachment().
    configureLongClick();
    configureQuoteViews(quote);
    configureBubbleMargin(quote);
    configureAttachmentsView(item, quote);
    setMessageContent(message, quote);
    configureBackgroundView(quote);
    configureDivider(context, message, shouldShowTimeDivider(payloadExtras),
        previousType(payloadExtras));
    configureBodyPadding(message, nextType(payloadExtras), isGrouped(payloadExtras),
        isLast(payloadExtras));
    configureDisclaimerText(disclaimerText);
    configureBookmarkedAndPinned(message);
    configureLinkToFullscreenWebView(message);

    // With the flag off, mUpdatedIndicator's visibility is not touched by this bind.
    if (CanaryFlagUtils.isCanaryFlagEnabled(CanaryFlag.UPDATE_MESSAGE)) {
      configureUpdatedMessaged(message);
    }

    // On the last row the very-bottom margin replaces the regular one, overriding whatever
    // configureBodyPadding chose. On other rows configureBodyPadding's choice for
    // mBottomMarginView stands.
    if (isLast) {
      mVeryBottomMarginView.setVisibility(View.VISIBLE);
      mBottomMarginView.setVisibility(View.GONE);
    } else {
      mVeryBottomMarginView.setVisibility(View.GONE);
    }
  }

  private void configureDisclaimerText(@Nullable String disclaimerText) {
    // StringUtils.isNotEmpty treats null and "" alike, so a missing bundle, a missing key or an
    // empty string all hide the disclaimer.
    if (StringUtils.isNotEmpty(disclaimerText)) {
      mDisclaimerTv.setText(disclaimerText);
      mDisclaimerTv.setVisibility(View.VISIBLE);
    } else {
      mDisclaimerTv.setVisibility(View.GONE);
    }
  }

  private void configureBookmarkedAndPinned(@NonNull Message message) {
    // The bookmark indicator needs both the feature switch and the message's own flag. The offset
    // space is shown whenever either indicator is visible.
    boolean isBookmarked = hasFeatureBookmarksEnabled && message.isBookmarked;
    boolean isPinned = message.messageId.equals(pinnedMessageId);
    ViewUtils.setVisibility(mOffset, isPinned || isBookmarked);
    ViewUtils.setVisibility(mPinIndicator, isPinned);
    ViewUtils.setVisibility(mBookmarkedIndicator, isBookmarked);
    // The animation runs only when this message is the pinned one and a highlight was requested.
    // Clearing highlightNeeded below keeps later binds, in any holder, from replaying it.
    if(message.messageId.equals(pinnedMessageId) && highlightNeeded) {
      animationPinned.setTarget(mConversationView);
      animationPinned.start();
      animationPinned.removeAllListeners();
      // When the animation ends, the target is detached and the row gets the rsc_selectable_row_bg
      // drawable as its background.
      animationPinned.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          animationPinned.setTarget(null);
          mConversationView.setBackground(
                  ResourcesCompat.getDrawable(mConversationView.getContext().getResources(),
                          R.drawable.rsc_selectable_row_bg, null));
        }
      });
      highlightNeeded = false;
    }
  }

  /**
   * Every bind of a rich message unsubscribes the previous listener and creates a new one that
   * captures the current message. A click therefore reports the messageId of the message bound
   * now, not of an earlier one.
   */
  private void configureLinkToFullscreenWebView(@NonNull Message message) {
    if (PresentationMLManager.shouldRenderAsRichMessage(message)) {
      ViewUtils.setVisibility(openPresentationMLView, true);
      if (singleClickListener != null) {
        singleClickListener.unsubscribe();
      }
      singleClickListener =
              new SingleClickListener() {
                @Override
                public void onClicked(@NonNull View v) {
                  if (getMessageListener() != null)
                    getMessageListener().onPresentationMLClick(message.messageId);
                }
              };
      openPresentationMLView.setOnClickListener(singleClickListener);

    } else {
      ViewUtils.setVisibility(openPresentationMLView, false);
    }
  }

  private void configureUpdatedMessaged(@NonNull Message message) {
    // The updated marker is shown only when the message carries a non-null updatedMessageId.
    ViewUtils.setVisibility(mUpdatedIndicator, message.updatedMessageId != null);
  }

  @Override
  public void onRecycled() {
    // Releases the per-bind click listener, cancels a running pin animation and detaches its
    // target, then undoes the max-lines and link-visibility state set during binding. All of this
    // happens before the base class recycles the holder.
    if (singleClickListener != null) {
      openPresentationMLView.setOnClickListener(null);
      singleClickListener.unsubscribe();
    }
    if (animationPinned.isStarted()) {
      animationPinned.cancel();
      animationPinned.setTarget(null);
    }
    mBodyTv.setMaxLines(Integer.MAX_VALUE);
    ViewUtils.setVisibility(openPresentationMLView, false);
    super.onRecycled();
  }

  public boolean isGrouped(Bundle bundle) {
    // A null bundle or a missing key yields false. isLast and isFirst follow the same rule.
    return bundle != null && bundle.getBoolean("is_grouped");
  }

  public static void highlightPinnedMessage(boolean isGoPinnedButtonClicked) {
    highlightNeeded = isGoPinnedButtonClicked;
  }

  public boolean isLast(Bundle bundle) {
    return bundle != null && bundle.getBoolean("is_last");
  }

  public boolean isFirst(Bundle bundle) {
    return bundle != null && bundle.getBoolean("is_first");
  }

  private boolean shouldShowTimeDivider(Bundle bundle) {
    return bundle != null && bundle.getBoolean("SHOULD_SHOW_TIME_DIVIDER");
  }

  private int previousType(Bundle bundle) {
    // A null bundle or a missing key gives 0. configureDividerTopPadding then uses a top padding
    // of 0, and configureBodyPadding treats 0 as not equal to 2.
    return bundle != null ? bundle.getInt("PREVIOUS_MESSAGE_TYPE", 0) : 0;
  }

  private int nextType(Bundle bundle) {
    return bundle != null ? bundle.getInt("NEXT_MESSAGE_TYPE", 0) : 0;
  }

  private String getDisclaimerText(Bundle bundle) {
    return bundle != null ? bundle.getString("EXTRA_MESSAGE_DISCLAIMER") : null;
  }

  private void configureBodyPadding(@NonNull Message message, int nextMessageType,
                                    boolean isGrouped, boolean isLast) {
    // The margin view is shown only for EventType.Message rows that are either last in a group or
    // ungrouped with a next type of 2. For example, an ungrouped message followed by type 2 shows
    // the margin. The same message followed by type 1 hides it, and the row's bottom padding is
    // set to 0.
    boolean configBottomMargin = isMessageEventType(message) && (
            (isGrouped && isLast) || (!isGrouped && nextMessageType == 2));
    if (configBottomMargin) {
      ViewUtils.setVisibility(mBottomMarginView, true);
    } else {
      ViewUtils.setVisibility(mBottomMarginView, false);
      // without the bottom margin view, the row's bottom padding is cleared
      itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(),
              itemView.getPaddingRight(), 0);
    }
  }

  private boolean isMessageEventType(@NonNull Message message) {
    return message.eventType == Message.EventType.Message;
  }

  @SuppressWarnings({"checkstyle:Indentation"})
  private void configureDivider(@NonNull Context context, @NonNull Message message,
          boolean shouldShowTimeDivider, int previousType) {
    // When the divider is hidden its paddings are left unchanged. Each padding setter reads back
    // the other three sides, so the bottom and top steps are independent of each other.
    if (!shouldShowTimeDivider) {
      mTimeDividerTv.setVisibility(View.GONE);
    } else {
      configureDividerBottomPadding(context, message.eventType);
      configureDividerTopPadding(context, previousType);

      String dayText = MessageUtil.getTimeDividerText(message);
      mTimeDividerTv.setText(dayText);
      mTimeDividerTv.setVisibility(View.VISIBLE);
    }
  }

  private void configureDividerBottomPadding(@NonNull Context context, @NonNull Message.EventType type) {
    // The bottom gap below the divider depends on whether this row is a regular Message event
    // (padding_daystamp_bubble) or any other event type (padding_daystamp_maestro).
    if (type == Message.EventType.Message) {
      mTimeDividerTv.setPadding(mTimeDividerTv.getPaddingLeft(), mTimeDividerTv.getPaddingTop(),
              mTimeDividerTv.getPaddingRight(),
              context.getResources().getDimensionPixelSize(R.dimen.padding_daystamp_bubble));
    } else {
      mTimeDividerTv.setPadding(mTimeDividerTv.getPaddingLeft(), mTimeDividerTv.getPaddingTop(),
              mTimeDividerTv.getPaddingRight(),
              context.getResources()
                      .getDimensionPixelSize(R.dimen.padding_daystamp_maestro));
    }
  }

  private void configureDividerTopPadding(@NonNull Context context, int previousType) {
    // The top gap above the divider depends on the previous row's type: 1 uses
    // padding_maestro_daystamp, 2 uses padding_bubble_daystamp, and any other value uses 0.
    if (previousType == 1) {
      mTimeDividerTv.setPadding(mTimeDividerTv.getPaddingLeft(),
              context.getResources().getDimensionPixelSize(R.dimen.padding_maestro_daystamp),
              mTimeDividerTv.getPaddingRight(), mTimeDividerTv.getPaddingBottom());
    } else if (previousType == 2) {
      mTimeDividerTv.setPadding(mTimeDividerTv.getPaddingLeft(),
              context.getResources().getDimensionPixelSize(R.dimen.padding_bubble_daystamp),
              mTimeDividerTv.getPaddingRight(), mTimeDividerTv.getPaddingBottom());
    } else { // any other previous message type
      mTimeDividerTv.setPadding(mTimeDividerTv.getPaddingLeft(), 0,
              mTimeDividerTv.getPaddingRight(), mTimeDividerTv.getPaddingBottom());
    }
  }

  public void configureTimestamp(@NonNull Message message, boolean isGrouped, boolean isLast) {
    // The timestamp appears only on successfully sent messages that are ungrouped or last in their
    // group. For example, a sent message in the middle of a group hides it. The time is shown as a
    // full date-time or a relative time, according to the constructor flag.
    if (MessageUtil.isMessageSuccessfullySent(message) && (!isGrouped || isLast)) {
      mTimestampTv.setVisibility(View.VISIBLE);
      mTimestampTv.setText(hasFullDateTimeFormat
              ? TimeHelper.formattedDateTime(message.ingestionDate)
              : TimeHelper.formattedRelativeTime(message.ingestionDate));

    } else {
      hideTimestamp();
    }
  }

  public void hideTimestamp() {
    mTimestampTv.setVisibility(View.GONE);
  }

  private void setMessageContent(@NonNull Message message, @Nullable Quote quote) {
    String messageBody = message.body;
    // There are three cases. A non-empty body is rendered, a null body shows the decryption-error
    // disclaimer, and an empty string hides the body. The movement method is installed in all
    // three.
    if (StringUtils.isNotEmpty(messageBody)) {
      setRegularMessageBody(mBodyTv.getContext(), mBodyTv, message, quote);
    } else if (messageBody == null) {
      ConversationViewUtils.showDecryptMessageErrorDisclaimer(mBodyTv.getContext(), mBodyTv);
    } else {
      mBodyTv.setVisibility(View.GONE);
    }
    addSymphonyCustomClickLinkMovementMethod(mBodyTv);
  }

  private void setRegularMessageBody(@NonNull Context context, @NonNull TextView messageTextView,
                                     @NonNull Message message, @Nullable Quote quote) {
    ConversationViewUtils.displayMessageInConversationBubble(
        context,
        messageTextView,
        RICH_MESSAGE_MAX_LINES,
        mEntityTextPaint,
        createOnEntityClickListener(),
        getMessageListener(),
        message,
        quote);
  }

  @NonNull
  private OnEntityClickListener createOnEntityClickListener() {
    // The listener is looked up at click time rather than when the lambda is created.
    return entity -> {
      OnMessageClickListener listener = getMessageListener();
      if (listener != null) {
        listener.onEntityClick(entity);
      }
    };
  }

  // long presses on the text are forwarded to the message long-click listener
  private void addSymphonyCustomClickLinkMovementMethod(TextView textView) {
    // A new movement method is installed on every bind. Its long-press callback reports the
    // holder's adapter position at the moment of the press.
    textView.setMovementMethod(
            new SymphonyCustomClickLinkMovementMethod(
                    itemView.getContext(),
                    () -> {
                      OnMessageClickListener listener = getMessageListener();
                      if (listener != null) {
                        listener.onMessageLongClick(getAdapterPosition());
                      }
                    }));
  }

  @SuppressWarnings({"checkstyle:Indentation"})
  private void configureQuoteViews(@Nullable Quote quote) {
    if (quote != null) {
      ViewUtils.setVisibility(mQuoteGroup, true);
      mQuoteSenderName.setText(quote.getSenderName());
      ConversationViewUtils.displayQuote(quoteBody.getContext(),
              quoteBody, quoteEntityTextPaint,
              createOnEntityClickListener(), getMessageListener(), quote);
      addSymphonyCustomClickLinkMovementMethod(quoteBody);

      // The count selects the plural form and is also the format argument, so zero attachments
      // still produce text, but the count view is then hidden.
      mQuoteAttachmentCount.setText(mQuoteAttachmentCount.getResources().getQuantityString(
                      R.plurals.attachments,
                      quote.getAttachmentCount(), quote.getAttachmentCount()));
      final boolean hasAttachments = quote.getAttachmentCount() > 0;
      ViewUtils.setVisibility(mQuoteAttachmentCount, hasAttachments);
      // Tapping the quote reports the quoted message's id so the original message can be opened.
      mQuoteBackground.setOnClickListener(new SingleClickListener() {
        @Override
        public void onClicked(@NonNull View v) {
          final OnMessageClickListener messageListener = getMessageListener();
            if (messageListener != null) {
              messageListener.onOriginalMessageClick(quote.getMessageId());
            }
        }
      });
    } else {
      // Without a quote, the body, group and count views are all hidden, and the click listener is
      // removed so the empty area does not respond to taps.
      ViewUtils.setVisibility(quoteBody, false);
      ViewUtils.setVisibility(mQuoteGroup, false);
      ViewUtils.setVisibility(mQuoteAttachmentCount, false);
      mQuoteBackground.setOnClickListener(null);
    }
  }

  @SuppressWarnings({"checkstyle:Indentation"})
  private void configureBubbleMargin(@Nullable Quote quote) {
    boolean hasQuote = quote != null;
    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mVerticalColumnSpacing
            .getLayoutParams();
    // With a quote, the spacing column gets weight 0 and a minimum width of
    // conversation_quote_margin. Without one, it gets weight 1 and a minimum width of 0.
    // setLayoutParams applies the changed values and requests a new layout.
    layoutParams.horizontalWeight = hasQuote ? 0 : 1;
    layoutParams.matchConstraintMinWidth = hasQuote
        ? mVerticalColumnSpacing.getResources()
        .getDimensionPixelSize(R.dimen.conversation_quote_margin) : 0;
    mVerticalColumnSpacing.setLayoutParams(layoutParams);
  }

  private void configureAttachmentsView(@NonNull MessageDetail item, @Nullable Quote quote) {
    mAttachmentView.configureForMessage(item, getMessageListener(), quote != null);
  }

  private void configureBackgroundView(@Nullable Quote quote) {
    // The "has attachments" background is chosen when there is a quote or when the attachments
    // view reports an attachment.
    final int drawableRes = getBackgroundImageResource(quote != null || mAttachmentView.hasAttachment());
    mBodyTvBackground.setBackgroundResource(drawableRes);
  }

  private void configureLongClick() {
    // The listener's result decides whether the long click is consumed. Without a listener, false
    // is returned so the event is not consumed.
    itemView.setOnLongClickListener(view -> {
      OnMessageClickListener listener = getMessageListener();
      if (listener != null) {
        return listener.onMessageLongClick(getAdapterPosition());
      } else {
        return false;
      }
    });
  }

  @Nullable
  public OnMessageClickListener getMessageListener() {
    // instanceof is already false for null. The method returns null both when no listener exists
    // and when the listener is of another type.
    if (mOnItemClickListener != null && mOnItemClickListener instanceof OnMessageClickListener) {
      return (OnMessageClickListener) mOnItemClickListener;
    }
    return null;
  }

  @Nullable
  public OnAvatarClickListener getAvatarListener() {
    // Same rule as getMessageListener, applied to OnAvatarClickListener.
    if (mOnItemClickListener != null && mOnItemClickListener instanceof OnAvatarClickListener) {
      return (OnAvatarClickListener) mOnItemClickListener;
    }
    return null;
  }

  /**
   * Static, so the new id applies to every holder, but only rows bound after this call update
   * their pin indicator.
   */
  public static void setPinnedMessageId(@Nullable String pinnedMessageId) {
    ConversationBubbleViewHolder.pinnedMessageId = pinnedMessageId;
  }

  @NonNull
  public abstract TextPaint getEntityTextPaint(@NonNull Context context);
  public abstract TextPaint getQuoteEntityTextPaint(@NonNull Context context);
  /**
   * hasAttachments is also true when the message has a quote, as computed in
   * configureBackgroundView.
   */
  public abstract int getBackgroundImageResource(boolean hasAttachments);
}
