package com.torrotra.android.formatting;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Predicate;
import com.torrotra.android.R;
import com.torrotra.android.conversation.rows.OnMessageClickListener;
import com.torrotra.android.core.api.coreObjects.EFResponse;
import com.torrotra.android.core.api.coreObjects.EFResultV3;
import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.android.core.api.coreObjects.EntityType;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.Quote;
import com.torrotra.android.core.api.coreObjects.RichMessageData;
import com.torrotra.android.emoji.EmojizerUtils;
import com.torrotra.android.presentationml.PresentationMLManager;
import com.torrotra.android.utils.MessageUtil;
import com.torrotra.modules.logging.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Chain of message formatters used to style messages into rich messages.
 */
public class MessageFormatterChain {
    @NonNull
    private final List<MessageFormatter> formatters;
    @NonNull
    private final List<MessageFormatter> blockingFormatters;
    @NonNull
    private final List<MessageFormatter> symphonyFormatters;
    @NonNull
    private final List<MessageFormatter> markdownFormatters;
    @NonNull
    private final List<Class<?>> blockingSpanObjectClasses;

    /**
     * Returns the default message formatter chain suitable for rendering interactive messages
     * (i.e. you can interact with the spans in the resulting CharSequence).
     *
     * @param baseTextPaint color profile to use for styling
     * @param entityListener  callback to be triggered when clicking on user entities
     * @param messageListener callback to be triggered when clicking on a message body
     * @return a chain that renders interactive messages, includes user entities
     */
    @NonNull
    public static MessageFormatterChain defaultChain(@Nullable TextPaint baseTextPaint,
                                                     @Nullable OnEntityClickListener entityListener,
                                                     @Nullable OnMessageClickListener messageListener) {
        List<MessageFormatter> formatters = new ArrayList<>();
        formatters.add(new MentionFormatter(baseTextPaint, entityListener));
        formatters.add(new RichDataFormatter(baseTextPaint, messageListener));
        formatters.add(new EmailFormatter(baseTextPaint, messageListener));
        formatters.add(new DeepLinkFormatter(baseTextPaint, messageListener));
        formatters.add(new UrlEntityFormatter(baseTextPaint, entityListener, messageListener));
        formatters.add(new UrlLinkifyFormatter(baseTextPaint, messageListener));
        formatters.add(new PhoneFormatter(baseTextPaint, messageListener));
        formatters.add(new KeywordFormatter(baseTextPaint, entityListener));
        formatters.addAll(default_formatters());
        return new MessageFormatterChain(formatters);
    }

    /**
     * Returns the message formatter chain suitable for rendering PresentationML messages.
     *
     * @param baseTextPaint color profile to use for styling
     * @param defaultText   default text to use, in case message body is missing
     * @return a chain that renders non-interactive presentationml messages
     */
    @NonNull
    public static MessageFormatterChain presentationMLChain(@Nullable TextPaint baseTextPaint,
                                                            @NonNull String defaultText) {
        List<MessageFormatter> formatters = new ArrayList<>();
        formatters.add(new MessageBodyFormatter(defaultText));
        formatters.add(new EmojifierFormatter());
        formatters.add(new BoldFormatter());
        formatters.add(new ItalicFormatter());
        formatters.add(new EmailFormatter(baseTextPaint, null));
        formatters.add(new UrlEntityFormatter(baseTextPaint, null, null));
        formatters.add(new UrlLinkifyFormatter(baseTextPaint, null));
        formatters.add(new RemoveEscapingFormatter());
        return new MessageFormatterChain(formatters);
    }

    /**
     * Returns the default message formatter chain suitable for rendering non-interactive messages
     * (i.e. you can NOT interact with the spans in the resulting CharSequence).
     *
     * @param baseTextPaint color profile to use for styling
     * @return a chain that renders non-interactive messages
     */
    @NonNull
    public static MessageFormatterChain nonInteractableChain(@Nullable TextPaint baseTextPaint) {
        return defaultChain(baseTextPaint, null, null);
    }

    /**
     * Returns the default message formatter chain suitable for rendering non-interactive messages
     * (i.e. you can NOT interact with the spans in the resulting CharSequence).
     *
     * @return a chain that renders non-interactive messages
     */
    @NonNull
    public static MessageFormatterChain nonInteractableChain() {
        return nonInteractableChain(null);
    }

    /**
     * Returns the default message formatter chain to render message.
     *
     * @param context     context
     * @param message     message to render
     * @return a chain that renders message rich text
     */
    @NonNull
    public static MessageFormatterChain nonInteractableChain(@NonNull Context context, @NonNull Message message) {
        return nonInteractableChain(context, message, null);
    }

    /**
     * Returns the default message formatter chain to render message.
     *
     * @param context     context
     * @param message     message to render
     * @param baseTextPaint color profile to use for styling
     * @return a chain that renders message rich text
     */
    @NonNull
    public static MessageFormatterChain nonInteractableChain(@NonNull Context context,
                                                             @NonNull Message message,
                                                             @Nullable TextPaint baseTextPaint) {
        if (PresentationMLManager.shouldRenderAsRichMessage(message)) {
            return presentationMLChain(baseTextPaint,
                    context.getResources().getString(R.string.str_message_preview_unavailable));
        } else {
            return nonInteractableChain(baseTextPaint);
        }
    }

    /**
     * Returns a subset of the default message formatter chain, suitable for rendering
     * URLs, phone numbers and emails to clickable spans. This includes the
     * {@link UrlLinkifyFormatter},  {@link PhoneFormatter} and {@link EmailFormatter} classes.
     *
     * @param baseTextPaint color profile to use for styling
     * @return a chain that renders URLs and phone numbers as clickable spans
     */
    @NonNull
    public static MessageFormatterChain textFormattingChain(@NonNull TextPaint baseTextPaint) {
        List<MessageFormatter> formatters = new ArrayList<>();
        formatters.add(new UrlLinkifyFormatter(null));
        formatters.add(new PhoneFormatter(null));
        formatters.add(new EmailFormatter(null));
        formatters.add(new MentionFormatter(baseTextPaint, null));
        formatters.add(new UrlEntityFormatter(baseTextPaint, null, null));
        formatters.addAll(default_formatters());
        return new MessageFormatterChain(formatters);
    }

    /**
     * Returns a subset of the default message formatter chain, suitable for rendering text format
     * message that contains efv3_url data. This includes the {@link EFv3Formatter},
     * {@link UrlLinkifyFormatter}, {@link PhoneFormatter} and {@link EmailFormatter} classes.
     *
     * @param baseTextPaint         color profile to use for styling
     * @param response              efv3 response data
     * @param isEntityIdChangeValid condition when efv3 span could be regenerated
     * @return a chain that renders URLs and phone numbers as clickable spans plus efv3 span
     */
    @NonNull
    public static MessageFormatterChain textFormattingChainWithEFv3(@NonNull TextPaint baseTextPaint,
                                                                    @NonNull EFResponse response,
                                                                    @NonNull Predicate<EFResultV3> isEntityIdChangeValid) {

        List<MessageFormatter> formatters = new ArrayList<>();
        formatters.add(new UrlLinkifyFormatter(null));
        formatters.addAll(getEfv3Formatters(response, isEntityIdChangeValid));
        formatters.add(new EmailFormatter(null));
        formatters.add(new PhoneFormatter(null));
        formatters.add(new MentionFormatter(baseTextPaint, null));
        formatters.add(new UrlEntityFormatter(baseTextPaint, null, null));
        formatters.addAll(default_formatters());
        return new MessageFormatterChain(formatters);
    }

    /**
     * Returns a subset of the efv3 formatters, suitable for rendering text to efv3_url spans.
     * This includes the {@link EFv3Formatter} classes.
     *
     * @param response              efv3 response data
     * @param isEntityIdChangeValid condition when efv3 span could be regenerated
     * @return a chain that renders efv3 spans
     */
    @NonNull
    public static MessageFormatterChain efv3FormattingChain(@NonNull EFResponse response,
                                                            @NonNull Predicate<EFResultV3> isEntityIdChangeValid) {
        return new MessageFormatterChain(getEfv3Formatters(response, isEntityIdChangeValid));

    }

    @NonNull
    private static List<MessageFormatter> getEfv3Formatters(@NonNull EFResponse response,
                                                            @NonNull Predicate<EFResultV3> isEntityIdChangeValid) {
        List<MessageFormatter> formatters = new ArrayList<>();
        formatters.add(new EFv3Formatter(response, isEntityIdChangeValid));
        return formatters;
    }

    @NonNull
    private static List<MessageFormatter> default_formatters() {
        List<MessageFormatter> formatters = new ArrayList<>();
        formatters.add(new EmojifierFormatter());
        formatters.add(new BoldFormatter());
        formatters.add(new ItalicFormatter());
        formatters.add(new BulletedListFormatter());
        formatters.add(new HtmlEntitiesFormatter());
        formatters.add(new ParagraphReplacerFormatter());
        formatters.add(new RemoveEscapingFormatter());
        return formatters;
    }

    /**
     * Returns a subset of the default message formatter chain, suitable for rendering
     * text entered onto an interactive message.
     *
     * @param baseTextPaint      color profile to use for styling
     * @param onEntityClickListener callback to be triggered when clicking on user entities
     * @return a chain that renders text entered onto an interactive messages
     */
    @NonNull
    public static MessageFormatterChain interactiveMessageChain(@NonNull TextPaint baseTextPaint,
                                                                @Nullable OnEntityClickListener onEntityClickListener) {
        List<MessageFormatter> formatters = new ArrayList<>();
        formatters.add(new UrlLinkifyFormatter(null));
        formatters.add(new EmailFormatter(null));
        formatters.add(new PhoneFormatter(null));
        formatters.add(new MentionFormatter(baseTextPaint, onEntityClickListener));
        formatters.add(new UrlEntityFormatter(baseTextPaint, onEntityClickListener, null));
        formatters.add(new KeywordFormatter(baseTextPaint, onEntityClickListener));
        formatters.add(new EscapeInputFormatter());
        formatters.add(new NormalizeSpacesFormatter());
        formatters.add(new NormalizeNewLinesFormatter());
        formatters.add(new ParagraphInputFormatter());
        return new MessageFormatterChain(formatters);
    }

    public MessageFormatterChain(@NonNull List<MessageFormatter> formatters) {
        List<MessageFormatter> blockingFormatters = new ArrayList<>();
        List<MessageFormatter> symphonyFormatters = new ArrayList<>();
        List<MessageFormatter> markdownFormatters = new ArrayList<>();
        List<Class<?>> blockingSpanObjectClasses = new ArrayList<>();
        for (MessageFormatter formatter : formatters) {
            MessageFormatter.Priority priority = formatter.getPriority();
            switch (priority) {
                case BLOCKING_FORMATTER:
                    blockingFormatters.add(formatter);
                    blockingSpanObjectClasses.addAll(formatter.getSpanObjectClasses());
                    break;
                case SYMPHONY_FORMATTER:
                    symphonyFormatters.add(formatter);
                    break;
                case MARKDOWN_FORMATTER:
                    markdownFormatters.add(formatter);
                    break;
                default:
                    throw new IllegalArgumentException("Formatter " + formatter + " has priority "
                            + priority + ", which is unsupported");
            }
        }

        this.formatters = formatters;
        this.blockingFormatters = blockingFormatters;
        this.symphonyFormatters = symphonyFormatters;
        this.markdownFormatters = markdownFormatters;
        this.blockingSpanObjectClasses = blockingSpanObjectClasses;
    }

    /**
     * Formats a message, given its raw String and optional entities, through the chain.
     *
     * @param message message to format
     * @return a SpannableStringBuilder containing a rich message
     */
    @Nullable
    public SpannableStringBuilder format(@NonNull Message message) {
        return format(message, MessageUtil.getQuote(message));
    }

    /**
     * Formats a message, given its raw String, optional entities and an optional
     * quote, through the chain.
     *
     * @param message   message to format
     * @param quote     optional quote to format with the message
     * @return a SpannableStringBuilder containing a rich message
     */
    @Nullable
    public SpannableStringBuilder format(@NonNull Message message, @Nullable Quote quote) {
        if (message.body == null) {
            return null;
        }

        int indexOffset = MessageUtil.getIndexOffset(quote);

        return format(MessageUtil.toOriginalBody(message, indexOffset), message.entities,
                message.getRichMessageData(), indexOffset);
    }

    /**
     * Formats a quote, through the chain.
     *
     * @param quote quote to format
     * @return a SpannableStringBuilder containing a rich text or null, if quote text is null
     */
    @Nullable
    public SpannableStringBuilder format(@NonNull Quote quote) {
        if (quote.getText() == null) {
            return null;
        }

        return format(quote.getText(), quote.getEntities(), quote.getRichMessageData(), 0);
    }

    /**
     * Formats a message, given only its raw String, through the chain.
     *
     * @param rawString message to format
     * @return a SpannableStringBuilder containing a rich message
     */
    @Nullable
    public SpannableStringBuilder format(@NonNull String rawString) {
        return format(rawString, null, null);
    }

    /**
     * Formats a message, given its raw String and optional entities, through the chain.
     *
     * @param rawString        message to format
     * @param entities         message entities
     * @param richMessageData  rich message data: currently EFv3 links
     * @return a SpannableStringBuilder containing a rich message
     */
    @Nullable
    public SpannableStringBuilder format(@Nullable String rawString,
                                         @Nullable List<Entity> entities,
                                         @Nullable List<RichMessageData> richMessageData) {
        return format(rawString, entities, richMessageData, 0);
    }

    @Nullable
    private SpannableStringBuilder format(@Nullable String rawString,
                                          @Nullable List<Entity> entities,
                                          @Nullable List<RichMessageData> richMessageData,
                                          int indexOffset) {
        if (rawString == null) {
            return null;
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder(rawString);
            format(builder, entities, richMessageData, indexOffset);
            return builder;
        }
    }

    /**
     * Formats the Editable through the chain.
     *
     * @param editable the Editable instance that will be modified
     */
    public void format(@NonNull Editable editable, @Nullable List<Entity> entities) {
        format(editable, entities, null, 0);
    }

    /**
     * Formats the Editable through the chain.
     *
     * @param editable       the Editable instance that will be modified
     * @param entities       message entities
     * @param richMessageData rich message data: currently EFv3 links
     */
    private void format(@NonNull Editable editable,
                        @Nullable List<Entity> entities,
                        @Nullable List<RichMessageData> richMessageData,
                        int indexOffset) {
        format(new FormattableMessage(editable, entities, richMessageData, indexOffset));
    }

    /**
     * Formats the Editable instance found in the FormattableMessage through the chain.
     *
     * @param message the message instance that will be modified
     */
    public void format(@NonNull FormattableMessage message) {
        removePreviousFormatting(message.getEditable());
        // First, apply blocking formatters, in case their changes block symphony/markdown formatters' changes
        for (MessageFormatter formatter : blockingFormatters) {
            applyFormatter(message, formatter);
            applyChanges(message.getEditable());
        }

        for (MessageFormatter formatter : symphonyFormatters) {
            applyFormatter(message, formatter);
        }

        applyChanges(message.getEditable());
        // Finally, apply markdown formatters, applying changes after each formatter
        for (MessageFormatter formatter : markdownFormatters) {
            applyFormatter(message, formatter);
            applyChanges(message.getEditable());
        }
    }

    private void applyFormatter(@NonNull FormattableMessage message,
                                @NonNull MessageFormatter formatter) {
        try {
            List<Change> changes = formatter.apply(message);
            markFormatterChanges(message.getEditable(), changes);
        } catch (Exception e) {
            Log.e(e, "%s caused an exception in the formatter chain", formatter.getClass().getSimpleName());
        }
    }

    private void removePreviousFormatting(@NonNull Editable editable) {
        for (MessageFormatter formatter : formatters) {
            for (Class spanObjectClass : formatter.getSpanObjectClasses()) {
                Object[] spans = editable.getSpans(0, editable.length(), spanObjectClass);
                for (Object span : spans) {
                    editable.removeSpan(span);
                }
            }
        }
    }

    private void markFormatterChanges(@NonNull Editable editable, @NonNull List<Change> changes) {
        for (Change change : changes) {
            CharSequence replacement = change.getReplacement();
            Range range = change.getRange();
            int start = range.getStart();
            int end = range.getEnd();
            boolean hasReplacement = replacement != null && replacement.length() > 0;
            boolean hasExistingStyling = blockingSpanObjectClasses.stream()
                    .anyMatch(it -> editable.getSpans(start, end, it).length > 0);
            // Skip replacements over text that already has blocking formatting spans
            if (!hasReplacement || !hasExistingStyling) {
                editable.setSpan(new ChangeSpan(change),
                        start, end, range.isEmpty() ? Spanned.SPAN_EXCLUSIVE_INCLUSIVE : Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private static void applyChange(@NonNull Editable editable,
                                    @NonNull ChangeSpan change,
                                    @NonNull Range range) {

        if (change.getSpan() != null && change.getReplacement() == null) {
            editable.setSpan(change.getSpan(), range.getStart(), range.getEnd(),
                    range.isEmpty() ? Spanned.SPAN_EXCLUSIVE_INCLUSIVE : Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (change.getReplacement() != null) {
            if (range.getLength() > 0) {
                editable.replace(range.getStart(), range.getEnd(), change.getReplacement());
            } else if (range.isEmpty()) {
                editable.insert(range.getStart(), change.getReplacement());
            }

            if (change.getSpan() != null) {
                editable.setSpan(change.getSpan(), range.getStart(),
                        range.getStart() + change.getReplacement().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private static void applyChanges(@NonNull Editable editable) {
        // Apply pending change spans one at a time, moving forward only when none remain at the current position
        int i = 0;
        while (i < editable.length()) {
            ChangeSpan[] changeSpans = editable.getSpans(i, editable.length(), ChangeSpan.class);
            if (changeSpans.length == 0) {
                i = editable.nextSpanTransition(i, editable.length(), ChangeSpan.class);
            } else {
                ChangeSpan span = changeSpans[0];
                int spanStart = editable.getSpanStart(span);
                int spanEnd = editable.getSpanEnd(span);
                Range range = new Range(spanStart, spanEnd - spanStart);

                applyChange(editable, span, range);

                editable.removeSpan(span);
            }
        }
    }

    public static void deformat(@NonNull Editable editable) {
        EmojizerUtils.addDemojizeSpans(editable);

        int i = 0;
        while (i < editable.length()) {
            FormattingReplacerSpan[] internalReplacerSpans = editable.getSpans(i, editable.length(), FormattingReplacerSpan.class);
            if (internalReplacerSpans.length == 0) {
                i = editable.nextSpanTransition(i, editable.length(), FormattingReplacerSpan.class);
            } else {
                FormattingReplacerSpan span = internalReplacerSpans[0];
                int start = editable.getSpanStart(span);
                int end = editable.getSpanEnd(span);
                editable.removeSpan(span);
                editable.replace(start, end, span.replaceSpan(editable.subSequence(start, end)));
            }
        }
    }

    /**
     * Iterates through a spannable message and finds all user entities (spans) found within the body.
     *
     * @param message formatted message
     * @return List of mentions in the message
     */
    @NonNull
    public static List<Entity> getMentionsFromText(@NonNull Spanned message) {
        List<Entity> mentions = new ArrayList<>();
        int nextSpanTransitionIndex = message.length();
        for (ClickableEntitySpan span :
                message.getSpans(0, nextSpanTransitionIndex, ClickableEntitySpan.class)) {
            com.torrotra.android.core.api.coreObjects.Entity entity = span.getEntity();
            // Only process user entities
            if (entity.getType() == EntityType.USER_MENTION) {
                Entity mention = new Entity();
                mention.indexStart = message.getSpanStart(span);
                mention.indexEnd = message.getSpanEnd(span);
                mention.entityId = entity.entityId;
                mention.text = entity.text;
                mention.typeString = entity.typeString;
                mention.screenName = entity.screenName;
                mention.prettyName = entity.prettyName;
                mention.userType = entity.userType;
                mentions.add(mention);
            }
        }

        return mentions;
    }
}
