/*
 * Drives mention autocomplete for a text composer: debounced text changes send the text between
 * the last '@' before the cursor and the cursor to a `MentionsManager` as a search. Results come
 * back through `onMentionsSearchFinished` and are shown in a `GrowingAutoComplete` only if they
 * still match the current query. Choosing a contact replaces the '@' query with "@Name " and marks
 * "@Name" with a `ClickableEntitySpan`. Later edits that change a mention's text strip its span.
 * The constructor registers this object with all three collaborators; `unbind` only cancels the
 * debounce subscription.
 */
package com.torrotra.android.views.toolbar;

import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.conversation.MentionsManager;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.android.core.api.coreObjects.EntityType;
import com.torrotra.android.formatting.ClickableEntitySpan;
import com.torrotra.android.formatting.FormattingReplacerSpan;
import com.torrotra.android.utils.ColorsUtil;
import com.torrotra.android.utils.SearchableDebouncer;
import com.torrotra.android.utils.StringUtils;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.android.utils.rx.RxUtils;
import com.torrotra.android.views.composer.ITextComposer;

import java.util.List;

import rx.Subscription;

public class TextParser implements TextWatcher, GrowingAutoComplete.OnContactSelectedListener, MentionsManager.IMentionsManagerListener {
    @NonNull
    private final MentionsManager mMentionsManager;
    @NonNull
    private final GrowingAutoComplete mGrowingAutoComplete;
    @NonNull
    private final ITextComposer mEditText;
    @NonNull
    private final Subscription mTextDebouncerSubscription;
    /**
     * Index of the '@' that starts the active query, or -1 when there is none; set by
     * `getSearchText`, reset by `hideAutoComplete`, and compared against the cursor in
     * `onSelectionChanged`.
     */
    private int mPrevIndex;

    /**
     * True only while `addMention` writes its new text, so the resulting `onTextChanged` call does
     * not strip the mention span it just added.
     */
    private Boolean mIsApplyingFormatting = false;


    @NonNull
    private final TextPaint mTextPaint;

    public TextParser(@NonNull GrowingAutoComplete growingAutoComplete,
                      @NonNull ITextComposer editText,
                      @NonNull MentionsManager mentionsManager) {
        mMentionsManager = mentionsManager;
        mentionsManager.addListener(this);

        mGrowingAutoComplete = growingAutoComplete;
        mGrowingAutoComplete.addListener(this);

        mEditText = editText;
        mEditText.addTextChangedListener(this);

        // Each debounced text change from the editor runs `search`.
        mTextDebouncerSubscription = SearchableDebouncer.debounceTextWatcher(editText.asEditText()).subscribe(this::search);

        mTextPaint = ColorsUtil.getEntityTextPaint(BaseApp.getContext());
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (!mIsApplyingFormatting) {
            // `charSequence` here already holds the new text, so span positions from the editable
            // line up with it.
            removeEditedMentions(start, count, charSequence);
        }
    }

    public void unbind() {
        RxUtils.unsubscribeSafely(mTextDebouncerSubscription);
    }

    /**
     * Moving the cursor before the query's '@' ends the query; for example, with '@' at 5 and the
     * cursor moved to 3, the list is hidden. With no active query (`mPrevIndex` -1) no cursor
     * position triggers this.
     */
    public void onSelectionChanged(int selectionStart) {
        if (selectionStart < mPrevIndex) {
            hideAutoComplete();
        }
    }

    private void removeEditedMentions(int start, int count, @NonNull CharSequence charSequence) {
        final Editable editable = mEditText.getText();

        // Loop through all spans, check if we should remove it or not
        for (final ClickableEntitySpan span : editable.getSpans(start, start + count, ClickableEntitySpan.class)) {
            if (span.getEntity().getType() == EntityType.USER_MENTION
                    && StringUtils.contentNotEquals(charSequence.subSequence(editable.getSpanStart(span), editable.getSpanEnd(span)), span.getEntity().text)) {
                editable.removeSpan(span);
            }
        }
    }

    /**
     * `searchText` is null when no query is active, and that null is still passed to the manager.
     */
    private void search(@NonNull Editable editable) {
        final @Nullable String searchText = getSearchText(editable);
        mMentionsManager.search(searchText);
    }

    /**
     * Calculates where we find our text to search for. This may set the {@link #mPrevIndex}, it may clear autocomplete, etc
     */
    @Nullable
    private String getSearchText(@NonNull Editable editable) {
        // Starting search logic
        final int end = mEditText.getSelectionStart();
        final String text = editable.toString();
        // Searches backwards from the cursor, inclusive; for "hi @jo" with the cursor at 6 this
        // gives 3, and -1 when no '@' is found.
        mPrevIndex = text.lastIndexOf("@", end); // Starting index is the last @ before the cursor
        final ClickableEntitySpan[] spans = editable.getSpans(mPrevIndex, editable.length(), ClickableEntitySpan.class);
        for (ClickableEntitySpan span : spans) {
            // An '@' inside an existing mention span belongs to a finished mention, so no query is
            // started from it.
            if (span.getEntity().getType() == EntityType.USER_MENTION && editable.getSpanStart(span) <= mPrevIndex && editable.getSpanEnd(span) > mPrevIndex) {
                mPrevIndex = -1;
            }
        }
        if (mPrevIndex < 0) {
            mPrevIndex = -1;
            hideAutoComplete();
        }

        String searchText = null;

        // For "hi @jo" with the cursor at 6 the query is "jo"; with the cursor at 4 it is ""; with
        // the cursor at 3 it is null.
        if (mPrevIndex > -1 && end >= mPrevIndex + 1) {
            // Search for the text between the @ and the cursor
            searchText = text.substring(mPrevIndex + 1, end);
        }

        return searchText;
    }

    private void cancelObservingMentions() {
        mIsApplyingFormatting = false;
        hideAutoComplete();
    }

    private void hideAutoComplete() {
        mPrevIndex = -1;
        mGrowingAutoComplete.clear();
    }

    @Override
    public void onMentionsSearchFinished(@Nullable String searched, @NonNull List<Contact> mentionSearches, boolean allResultsReturned) {
        // The query is recomputed from the current text, so responses for an outdated query are
        // dropped; this call can also update `mPrevIndex` or hide the list. One-character queries
        // never show the buffer.
        if (searched != null && searched.equals(getSearchText(mEditText.getText()))) {
            final boolean showBuffer = allResultsReturned && searched.length() > 1;
            mGrowingAutoComplete.setContacts(mentionSearches, showBuffer);
        }
    }

    /**
     * Returns the index of the last '@' symbol before the cursor.
     * This assumes that the @ symbol is never directly in the middle of a mention.
     *
     * @return start index of last @ symbol
     */
    private int getLocationOfAt() {
        // Unlike `getSearchText`, this does not skip an '@' that sits inside an existing mention
        // span.
        return mEditText.getText().toString().lastIndexOf('@', mEditText.getSelectionStart());
    }

    @Override
    public void onContactSelected(@NonNull Contact contact) {
        addMention(contact, getLocationOfAt());
    }

    public void addMentionFromShortCut(@NonNull Contact contact) {
        // The start is the text length, and the cursor cannot be past it, so the mention is
        // appended at the end without replacing anything.
        addMention(contact, mEditText.getText().length());
    }

    private void addMention(@NonNull Contact contact, int mentionStart) {
        // Hides the list and resets the formatting flag before any early return.
        cancelObservingMentions();
        final int start = mentionStart;
        final int cursorLocation = mEditText.getSelectionStart();
        // A negative start means no '@' was found before the cursor, so nothing is inserted.
        if (start < 0) {
            return;
        }
        // The replaced range runs from the '@' to the cursor; for "hi @jo", start 3 and cursor 6
        // replace "@jo", giving "hi @Ann ".
        final int last = start > cursorLocation ? start : cursorLocation;

        final String insertedText = "@" + contact.getPrettyName() + " ";

        // Replace text and keep spans from the current (already formatted) text
        final SpannableStringBuilder sb = new SpannableStringBuilder(mEditText.getText());
        // Existing formatting spans and mention spans are carried into the builder, so earlier
        // mentions survive the text replacement.
        TextUtils.copySpansFrom(mEditText.getText(), 0, mEditText.length(), FormattingReplacerSpan.class, sb, 0);
        TextUtils.copySpansFrom(mEditText.getText(), 0, mEditText.length(), ClickableEntitySpan.class, sb, 0);

        // Swap out text
        sb.replace(start, last, insertedText);

        // Add entity span
        final Entity e = new Entity();
        e.indexStart = start;
        // The trailing space is left out of the span: "@Ann " has length 5, so from start 3 the
        // span covers [3, 7), which is "@Ann".
        e.indexEnd = start + insertedText.length() - 1;
        e.entityId = contact.getUserId();
        // This is the text `removeEditedMentions` compares against, so it must match what is
        // inserted up to the space.
        e.text = "@" + contact.getPrettyName();
        e.typeString = "USER_FOLLOW";
        e.screenName = contact.getScreenName();
        e.prettyName = contact.getPrettyName();
        e.userType = "lc";
        sb.setSpan(new ClickableEntitySpan(e, null, mTextPaint), e.indexStart, e.indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The flag stays set only for the synchronous `setText`, so its text-change callback skips
        // span removal.
        mIsApplyingFormatting = true;
        ViewUtils.setTextKeepingSelection(mEditText.asEditText(), sb);
        mIsApplyingFormatting = false;
    }
}
