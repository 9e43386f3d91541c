/*
 * Shows message search hits in a RecyclerView, one row per hit with a title, the sender's avatar,
 * a relative date and a text line in which the search term is highlighted. Hits arrive as
 * MessageMatch lists through setItems, which replaces the list, or addItems, which appends a
 * further page. Each hit is wrapped with the term it was found for. The view holder draws a row
 * from that pair, building the text as sender name, a separator string and the formatted body,
 * then tinting every case-insensitive occurrence of the term. A static helper also cuts a body
 * down to a snippet around the earliest whole-word hit.
 */
package com.torrotra.android.search;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageMatch;
import com.torrotra.android.core.api.coreObjects.RichMessageData;
import com.torrotra.android.formatting.MessageFormatterChain;
import com.torrotra.android.utils.AvatarUtils;
import com.torrotra.android.utils.RegexUtils;
import com.torrotra.android.utils.TimeHelper;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;
import com.torrotra.modules.imaging.AvatarView;
import com.torrotra.modules.ui.core.view.NameView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.SystemUtils;

public class MessageSearchResultAdapter extends RecyclerViewBaseAdapter<MessageSearchResultAdapter.MessageSearchResultViewHolder> {
    /**
     * Pairs one hit with the term it was searched for, so rows added by later pages keep the term
     * they were fetched with.
     */
    public static class MessageEntity {
        MessageMatch messageMatch;
        String searchTerm;

        public MessageEntity(MessageMatch messageMatch, String searchTerm) {
            this.messageMatch = messageMatch;
            this.searchTerm = searchTerm;
        }
    }

    /**
     * Backing list for every row; setItems swaps in a new list, while addItems appends to this
     * one.
     */
    private List<MessageEntity> mMatchMessages = new ArrayList<>();

    public MessageSearchResultAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return mMatchMessages.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id names a slot rather than a message and changes meaning
        // once setItems replaces the list.
        return position;
    }

    public MessageEntity getItem(int position) {
        return mMatchMessages.get(position);
    }

    @NonNull
    @Override
    public MessageSearchResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.search_message_row, parent, false);
        return new MessageSearchResultViewHolder(view, getOnItemClickListener());
    }

    @Override
    public void onBindViewHolder(@NonNull MessageSearchResultViewHolder holder,  int position) {
        MessageEntity messageEntity = mMatchMessages.get(position);
        // No extras are passed; the row is drawn from the entity alone.
        holder.bindViewHolder(getContext(), messageEntity, null);
    }

    public void setItems(List<MessageMatch> messageMatchList, String term) {
        // Presized to the incoming count; the old list is dropped and the whole view redrawn, so
        // an empty input clears every row.
        mMatchMessages = new ArrayList<>(messageMatchList.size());
        for (MessageMatch match : messageMatchList) {
            mMatchMessages.add(new MessageEntity(match, term));
        }
        notifyDataSetChanged();
    }

    public void addItems(List<MessageMatch> messageMatchList, String term) {
        int oldCount = mMatchMessages.size();
        for (MessageMatch match : messageMatchList) {
            mMatchMessages.add(new MessageEntity(match, term));
        }
        // The inserted range starts at the old size; for example, 100 rows plus a page of 50
        // notifies positions 100 through 149.
        notifyItemRangeInserted(oldCount, messageMatchList.size());
    }

    public static class MessageSearchResultViewHolder extends RecyclerViewBaseAdapter.ViewHolder<MessageEntity> {
        @NonNull
        private final TextView messageTv;
        @NonNull
        private final AvatarView avatarIv;
        @NonNull
        private final NameView titleTv;
        @NonNull
        private final TextView dateTv;

        public MessageSearchResultViewHolder(View view, RecyclerViewBaseAdapter.OnItemClickListener onItemClickListener) {
            // Provide a reference to the views for each data item
            // Complex data items may need more than one view per item, and
            // you provide access to all the views for a data item in a view holder
            super(view, onItemClickListener);

            // These ids come from search_message_row, the layout inflated in onCreateViewHolder.
            avatarIv = view.findViewById(R.id.stream_avatar);
            titleTv = view.findViewById(R.id.stream_title);
            messageTv = view.findViewById(R.id.stream_message);
            dateTv = view.findViewById(R.id.stream_date);
        }

        @Override
        public void bindViewHolder(@NonNull Context context, @NonNull MessageEntity messageEntity, @Nullable Bundle extras) {
            MessageMatch messageMatch = messageEntity.messageMatch;
            Message message = messageMatch.message;
            String chatRoomName = messageMatch.chatRoomName;

            // The room name wins over the sender's name. If both are empty, the title is cleared.
            if (StringUtils.isEmpty(chatRoomName)) {
                titleTv.setName(StringUtils.defaultString(message.prettyName));
            } else {
                titleTv.setName(chatRoomName);
            }

            // The avatar always comes from the sender, even when the title shows the room name.
            avatarIv.setConfiguration(AvatarUtils.getAvatarConfigurationForContact(message.from));

            // The body is run through the non-interactable formatter with the message's entities
            // and rich data before the term is highlighted.
            messageTv.setText(buildSearchResultText(
                    context,
                    message.prettyName,
                    message.body,
                    messageEntity.searchTerm,
                    message.entities,
                    message.getRichMessageData()));
            // The date is relative to now and is based on when the message was ingested.
            dateTv.setText(TimeHelper.formattedRelativeDateTime(message.ingestionDate));

            // Marks the title external only when a contact is attached and flagged cross-pod; a
            // missing contact leaves it internal.
            titleTv.setIsExternal(messageMatch != null
                    && messageMatch.contact != null
                    && messageMatch.contact.getCrossPod());
        }

        /**
         * Returns the snippet and the term that matched, or the untouched text with an empty term
         * when no word matched.
         */
        public static Pair<String, String> extractMatchPortion(String text, String searchTerm) {
            Context context = BaseApp.getContext();
            // Terms are split on single spaces and matched one by one, unlike highlightSearchTerm,
            // which looks for the whole term.
            String[] searchTerms = searchTerm.split(" ");

            // At most this many characters are kept before the match; bodyStartIndex starts at the
            // largest int so any match counts as earlier.
            int maxSnippetLength = 20,
                    bodyStartIndex = Integer.MAX_VALUE;
            String matchedTerm = "";

            String threeDots = context.getString(R.string.str_search_message_body_three_dots);

            // Find the earliest whole-word match among the search terms
            for (String subTerm : searchTerms) {
                // Pattern.quote makes the term literal, so dots or brackets in user input are not
                // read as regex syntax; the \b anchors keep only whole-word hits.
                final String pattern = "\\b" + Pattern.quote(subTerm) + "\\b";

                Pattern regex = RegexUtils.compileSafely(pattern, "\\b\\b", true);
                Matcher matcher = regex.matcher(text);
                // Every hit of every term is checked and the lowest start is kept. For "cat dog"
                // in "a dog and a cat", dog at 2 beats cat at 12. On a tie, the earlier term in
                // the query wins, since the test is strict.
                while (matcher.find()) {
                    int firstIndex = matcher.start();
                    if (firstIndex < bodyStartIndex) {
                        matchedTerm = subTerm;
                        bodyStartIndex = firstIndex;
                    }
                }
            }

            if (StringUtils.isBlank(matchedTerm)) {
                // No regex match, just return an empty string as the matched portion
                return new Pair<>(text, "");
            }

            // We have a match. If the match is far into the body/text field, trim the leading
            // portion so the matched portion of the text shows up faster.
            if (bodyStartIndex > maxSnippetLength) {
                // With the match at 50 the cut falls at 30, and the text becomes the dots plus
                // everything from 30 on. A line break between the cut and the match moves the cut
                // to just after it: a break at 40 moves it to 41.
                int lastLineBreakIndex = text.substring(0, bodyStartIndex).lastIndexOf(SystemUtils.LINE_SEPARATOR);;
                int cutOffIndex = bodyStartIndex - maxSnippetLength;
                if ((lastLineBreakIndex != -1) && (lastLineBreakIndex >= cutOffIndex)) {
                    cutOffIndex = lastLineBreakIndex + 1;
                }
                text = context.getString(R.string.str_search_message_body,
                        threeDots,
                        text.substring(cutOffIndex));
            }

            // If the trimmed portion still includes a line break, cut it further at the line break.
            int firstLineBreakIndex = text.indexOf(SystemUtils.LINE_SEPARATOR);
            // Only the part before the first remaining line break is kept, followed by the dots.
            if (firstLineBreakIndex != -1) {
                text = context.getString(R.string.str_search_message_body,
                        text.substring(0, firstLineBreakIndex),
                        threeDots);
            }
            return new Pair<>(text, matchedTerm);
        }

        @NonNull
        private static Spannable buildSearchResultText(@NonNull Context context,
                                                       @NonNull String prettyName,
                                                       @NonNull String body,
                                                       @NonNull String term,
                                                       @NonNull List<Entity> entities,
                                                       @NonNull List<RichMessageData> richMessageData) {
            // The name comes first and the separator string sits between it and the body, so the
            // highlight pass scans all three parts.
            SpannableStringBuilder builder = new SpannableStringBuilder()
                    .append(prettyName)
                    .append(context.getString(R.string.str_search_highlight_search_term))
                    .append(MessageFormatterChain.nonInteractableChain().format(body, entities, richMessageData));

            int
                    termColor = ContextCompat.getColor(context, R.color.search_term_highlight);
            highlightSearchTerm(builder, termColor, term);
            return builder;
        }

        @VisibleForTesting
        public static void highlightSearchTerm(@NonNull SpannableStringBuilder builder,
                                               @ColorInt int termColor,
                                               @NonNull String term) {
            // LITERAL treats the whole term, spaces included, as one plain string, and
            // CASE_INSENSITIVE lets "Cat" tint "cat". Each occurrence gets its own span;
            // exclusive-exclusive means text typed at a span's edges is not tinted.
            Matcher matcher = Pattern.compile(term, Pattern.LITERAL | Pattern.CASE_INSENSITIVE).matcher(builder);
            while (matcher.find()) {
                builder.setSpan(new BackgroundColorSpan(termColor), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
