package com.torrotra.android.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.torrotra.android.R;
import com.torrotra.android.conversation.rows.OnMessageClickListener;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.Quote;
import com.torrotra.android.formatting.MessageFormatterChain;
import com.torrotra.android.formatting.OnEntityClickListener;
import com.torrotra.android.presentationml.PresentationMLManager;
import com.torrotra.modules.emoji.one.EmojiUtils;

/**
 * This class contains methods used in the conversation views (e.g. for displaying messages or quotes).
 */
public class ConversationViewUtils {
    /**
     * Only static helpers live here, so no instances are made.
     */
    private ConversationViewUtils() {
    }

    /**
     * Creates the formatted message body.
     *
     * @param context               Context used to interact with system resources.
     * @param paint                 Paint used to measure space needed for components in the text.
     * @param entityClickListener   Click listener for handling the entities in the message body.
     * @param messageClickListener  Click listener for handling long clicks on links in the message.
     * @param message               Message whose body will be formatted.
     * @param parentQuote           Parent quote that will be displayed before the body.
     * @return The formatted message body.
     */
    public static SpannableStringBuilder createFormattedMessageBody(@NonNull Context context,
                                                                    @Nullable TextPaint paint,
                                                                    @Nullable OnEntityClickListener entityClickListener,
                                                                    @Nullable OnMessageClickListener messageClickListener,
                                                                    @NonNull Message message,
                                                                    @Nullable Quote parentQuote) {
        // Rich messages skip the formatter chain and get a placeholder preview built around the
        // localized "preview unavailable" text. displayMessageInConversationBubble repeats this
        // test to pick styles, so both places must use the same check.
        SpannableStringBuilder messageBody;
        if (PresentationMLManager.shouldRenderAsRichMessage(message)) {
            String previewString = context.getResources().getString(R.string.str_message_preview_unavailable);
            messageBody = PresentationMLManager.createPoorManPreview(message, previewString, paint, parentQuote);
        } else {
            // A new default chain is built on every call with the given paint and listeners. Null
            // listeners are passed on unchanged.
            MessageFormatterChain messageFormatterChain = MessageFormatterChain.defaultChain(paint,
                    entityClickListener, messageClickListener);
            messageBody = messageFormatterChain.format(message, parentQuote);
        }

        return messageBody;
    }

    //region - Display methods used in the conversation ListView (Text views inside the bubbles)
    /**
     * Displays a message in a TextView inside a message bubble.
     *
     * @param context               Context used to interact with system resources
     * @param messageTextView       TextView that will display the message.
     * @param messageTextViewMaxLines Maximum number of lines displayed for PresentationML messages.
     * @param paint                 Paint used to measure space needed for components in the text.
     * @param entityClickListener   Click listener for handling the entities in the message body.
     * @param messageClickListener  Click listener for handling long clicks on links in the message.
     * @param message               The message that will be displayed.
     * @param parentQuote           Parent quote that will be displayed before the body.
     */
    public static void displayMessageInConversationBubble(@NonNull Context context,
                                                           @NonNull TextView messageTextView,
                                                           int messageTextViewMaxLines,
                                                           @Nullable TextPaint paint,
                                                           @Nullable OnEntityClickListener entityClickListener,
                                                           @Nullable OnMessageClickListener messageClickListener,
                                                           @NonNull Message message,
                                                           @Nullable Quote parentQuote) {
        // The body is built before any style is applied. setTextAppearance changes the view's size
        // and colour, but not the spans already inside the text.
        SpannableStringBuilder messageBody = createFormattedMessageBody(context, paint, entityClickListener,
                messageClickListener, message, parentQuote);

        // This must take the same branch as createFormattedMessageBody, so the preview gets
        // preview styles and a normal body gets bubble styles.
        if (PresentationMLManager.shouldRenderAsRichMessage(message)) {
            messageTextView.setMaxLines(messageTextViewMaxLines); //Limit the number of lines of the PresentationML preview

            // Owner and non-owner messages use different styles on both branches.
            if (message.isOwner()) {
                TextViewCompat.setTextAppearance(messageTextView, R.style.OwnerPresentationMLBubbleMessage);
            } else {
                TextViewCompat.setTextAppearance(messageTextView, R.style.NotOwnerPresentationMLBubbleMessage);
            }
        } else {
            messageTextView.setMaxLines(Integer.MAX_VALUE); //Undo any preview line limit left on a reused view
            if (message.isOwner()) {
                TextViewCompat.setTextAppearance(messageTextView, R.style.OwnerBubbleMessage);
            } else {
                TextViewCompat.setTextAppearance(messageTextView, R.style.NotOwnerBubbleMessage);
            }
            // Modify text size if message body should display only emojis
            if(messageBody != null && EmojiUtils.INSTANCE.isOnlyEmojis(messageBody.toString())){
                // The size is set after setTextAppearance, which would otherwise replace it.
                // COMPLEX_UNIT_PX is used because getDimension already returns pixels, and a
                // scaled unit would apply density twice.
                messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources()
                        .getDimension(R.dimen.emoji_only_message_text_size));
            }
        }

        // Sets the text and clears any decrypt-error icon that showDecryptMessageErrorDisclaimer
        // left on the same view.
        applyDefaultMessageBodyTextViewAttributes(messageBody, messageTextView);
    }
    //endregion

    //region - Display methods used in the rich text edit view (The text edit view displayed in input box)
    /**
     * Displays the message in the rich text edit which will be displayed in input box.
     *
     * @param context               Context used to interact with system resources.
     * @param messageBodyEditText   EditText where the message will be displayed.
     * @param paint                 Paint used to measure space needed for components in the text.
     * @param entityClickListener   Click listener for handling the entities in the message body.
     * @param messageClickListener  Click listener for handling long clicks on links in the message.
     * @param message               The message that will be displayed.
     * @param parentQuote           Parent quote that will displayed before the body.
     */
    public static void displayMessageInRte(@NonNull Context context,
                                           @NonNull TextView messageBodyEditText,
                                           @Nullable TextPaint paint,
                                           @Nullable OnEntityClickListener entityClickListener,
                                           @Nullable OnMessageClickListener messageClickListener,
                                           @NonNull Message message,
                                           @Nullable Quote parentQuote) {
        // Unlike the bubble, this applies no style, max lines or emoji sizing, only the text and
        // the shared reset.
        SpannableStringBuilder messageBody = createFormattedMessageBody(context, paint, entityClickListener,
                messageClickListener, message, parentQuote);

        applyDefaultMessageBodyTextViewAttributes(messageBody, messageBodyEditText);
    }

    /**
     * Undoes the icon, padding and visibility that showDecryptMessageErrorDisclaimer sets. A null
     * body still leaves the view visible, with no text.
     */
    private static void applyDefaultMessageBodyTextViewAttributes(@Nullable SpannableStringBuilder messageBody,
                                                                 @NonNull TextView messageBodyEditText) {
        messageBodyEditText.setText(messageBody);
        messageBodyEditText.setCompoundDrawables(null, null, null, null); //Remove the error decrypt message drawable, if any
        messageBodyEditText.setCompoundDrawablePadding(0); //Remove the error decrypt message drawable, if any
        messageBodyEditText.setVisibility(View.VISIBLE);
    }
    //endregion

    /**
     * Displays a quote in a TextView inside the input box.
     *
     * @param context               Context used to interact with system resources.
     * @param quoteTextView         TextView where the quote will be displayed.
     * @param paint                 Paint used to measure space needed for components in the text.
     * @param entityClickListener   Click listener for handling the entities in the quote body.
     * @param messageClickListener  Click listener for handling long clicks on links in the quote.
     * @param parentQuote           The quote that will be displayed.
     */
    public static void displayQuote(@NonNull Context context,
                                     @NonNull TextView quoteTextView,
                                     @Nullable TextPaint paint,
                                     @Nullable OnEntityClickListener entityClickListener,
                                     @Nullable OnMessageClickListener messageClickListener,
                                     @NonNull Quote parentQuote) {
        SpannableStringBuilder quoteText;

        // Quotes have their own rich check, separate from shouldRenderAsRichMessage.
        boolean isPresentationmlQuote = PresentationMLManager.shouldRenderAsRichQuote(parentQuote);

        if (isPresentationmlQuote) {
            //PresentationML Preview String
            String previewString = context.getResources().getString(R.string.str_message_preview_unavailable);
            quoteText = PresentationMLManager.createPoorManPreview(parentQuote, previewString, paint);
            // The size is in pixels, as getDimension returns them. Only the rich branch sets size
            // and colour here.
            quoteTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources()
                    .getDimension(R.dimen.presentation_ml_message_text_size));
            quoteTextView.setTextColor(ContextCompat.getColor(context,
                    R.color.conversation_quote_presentation_ml_text_color_dark));
        } else {
            MessageFormatterChain messageFormatterChain = MessageFormatterChain.defaultChain(paint,
                    entityClickListener, messageClickListener);
            quoteText = messageFormatterChain.format(parentQuote);
        }

        // The text is set before the visibility check, so a hidden view still holds the current
        // empty text.
        quoteTextView.setText(quoteText);

        // The view is shown only when the formatted quote is non-null and non-empty. A quote that
        // formats to "" hides it.
        boolean shouldDisplayQuoteText = (quoteText != null
                && org.apache.commons.lang.StringUtils.isNotEmpty(quoteText.toString()));
        ViewUtils.setVisibility(quoteTextView, shouldDisplayQuoteText);
    }

    /**
     * Displays the error decrypt disclaimer for a message that could not be decrypted. There will
     * be an info icon in front of the text and the text will be displayed in italic.
     *
     * @param context           Context used to interact with system resources.
     * @param messageBodyView   TextView where the error decrypt disclaimer will be displayed.
     */
    public static void showDecryptMessageErrorDisclaimer(@NonNull Context context,
                                                          @NonNull TextView messageBodyView) {
        String errorMessage = context.getResources().getString(R.string.str_message_decrypt_error_disclaimer);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(errorMessage);
        // Both spans cover the whole string. INCLUSIVE_INCLUSIVE also extends them over text later
        // inserted at either end.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 0, errorMessage.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context
                .getResources().getColor(R.color.ic_info_decrypt_error));
        spannableStringBuilder.setSpan(foregroundColorSpan, 0, errorMessage.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        messageBodyView.setText(spannableStringBuilder);
        // The icon goes on the left at its own size. setCompoundDrawablePadding takes pixels, so
        // the 10 is not density-scaled.
        messageBodyView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_info_decrypt_error, 0, 0, 0);
        messageBodyView.setCompoundDrawablePadding(10);
        messageBodyView.setVisibility(View.VISIBLE);
        // Sets the standard size in pixels, replacing any larger emoji-only size that
        // displayMessageInConversationBubble set on the same view.
        messageBodyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources()
                .getDimension(R.dimen.message_text_size));
    }
}
