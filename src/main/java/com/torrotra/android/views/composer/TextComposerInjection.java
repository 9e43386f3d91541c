/*
 * Implements the composer's editing behaviour on top of a text view. Input is capped at 15000
 * characters, and pasted text can be swapped for a formatted message through a one-shot field that
 * the paste filter consumes. A TextParser attached in bind handles mentions and follows selection
 * changes. Messages are formatted when they are put into the field, and the text is re-formatted
 * and then deformatted when read out for sending. The view may also be measured taller to reveal
 * part of an extra line, and custom action-mode callbacks are wrapped around the existing ones.
 */
package com.torrotra.android.views.composer;

import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.conversation.MentionsManager;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.entity.EntityTagMatcher;
import com.torrotra.android.formatting.MessageFormatterChain;
import com.torrotra.android.utils.ColorsUtil;
import com.torrotra.android.utils.StringUtils;
import com.torrotra.android.views.edittext.EditTextInjection;
import com.torrotra.android.views.edittext.IEditTextFinalMethods;
import com.torrotra.android.views.edittext.IEditTextOverrides;
import com.torrotra.android.views.toolbar.GrowingAutoComplete;
import com.torrotra.android.views.toolbar.TextParser;

import java.util.List;

public class TextComposerInjection extends EditTextInjection implements ITextComposer {
  /**
   * Enforced while typing by the LengthFilter and checked again in hasValidTextLength.
   */
  private static final int MAX_TEXT_LENGTH = 15000;

  /**
   * Null until bind is called; mention requires it, while onDetachedFromWindow and
   * onSelectionChanged skip it when null.
   */
  private TextParser mTextParser;

  /**
   * The fraction of an extra line to show at the bottom of the text view
   * when the text is larger than the allowed max lines.
   */
  private float mShowTopLineFraction = -1;

  /**
   * This is the filter chain used to format the content already in the Edittext view.
   */
  private MessageFormatterChain mCompleteMessageFormatter;

  /**
   * When the text composer is inputed, this formatter is used to add live tags to the text.
   */
  private MessageFormatterChain mInputMessageFormatter;

  @Nullable
  private PasteDataSource mPasteDataSource;

  /**
   * Set by a paste in onTextContextMenuItem and consumed by the next PasteInputFilter call.
   */
  @Nullable
  private CharSequence mPasteOverwriteString;

  public TextComposerInjection(@NonNull IEditTextFinalMethods editTextFinalMethods,
      @NonNull IEditTextOverrides editTextOverrides) {
    super(editTextFinalMethods, editTextOverrides);

    // Both formatter chains share one paint for entity text.
    TextPaint textPaint = ColorsUtil.getEntityTextPaint(getContext());
    mCompleteMessageFormatter = MessageFormatterChain.textFormattingChain(textPaint);
    mInputMessageFormatter = MessageFormatterChain.interactiveMessageChain(textPaint, null);
    // Filters run in array order with each output fed to the next, so the length limit applies to
    // the inserted text before PasteInputFilter may replace it.
    setFilters(new InputFilter[] { new InputFilter.LengthFilter(MAX_TEXT_LENGTH),
        new PasteInputFilter() });
  }

  /**
   * Reads topLineFractionToShow, defaulting to -1 when it is absent; the TypedArray is recycled in
   * finally even if reading throws.
   */
  public void loadAttributes(@Nullable AttributeSet attrs) {
    final TypedArray a = getContext().getTheme()
        .obtainStyledAttributes(attrs, R.styleable.TextComposer, 0, 0);

    try {
      mShowTopLineFraction =
          a.getFloat(R.styleable.TextComposer_topLineFractionToShow, -1);
    } finally {
      a.recycle();
    }
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    // Example: a measured height of 200, a line height of 40 and a fraction of 0.5 give 200 + 40 *
    // 0.5 = 220. This applies only when the text has more lines than maxLines allows.
    if (mShowTopLineFraction > 0 && getMaxLines() > 0
        && getLineCount() > getMaxLines()) {
      int newHeight =
          (int) (getMeasuredHeight() + getLineHeight() * mShowTopLineFraction);
      setMeasuredDimensionPublic(getMeasuredWidth(), newHeight);
    }
  }

  /**
   * Returning only the compound padding drops the extra vertical offset the platform TextView can
   * add when maxLines cuts off the text; the same holds for the bottom below.
   */
  @Override
  public int getExtendedPaddingTop() {
    return getCompoundPaddingTop();
  }

  @Override
  public int getExtendedPaddingBottom() {
    return getCompoundPaddingBottom();
  }

  @Override
  public void bind(@NonNull GrowingAutoComplete growingAutoComplete, @NonNull MentionsManager mentionsManager) {
    mTextParser = new TextParser(growingAutoComplete, this, mentionsManager);
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (mTextParser != null) {
      mTextParser.unbind();
    }
  }

  @Override
  public void mention(@NonNull Contact mentionedContact) {
    // bind must have run first, since the parser is created there.
    mTextParser.addMentionFromShortCut(mentionedContact);
  }

  @Override
  @NonNull
  public List<Entity> getMentions() {
    // Mentions are read from the prepared send text, so they match what getTextForMessage returns.
    return MessageFormatterChain.getMentionsFromText(getTextForMessage());
  }

  @Override
  public void enable(boolean enabled) {
    setEnabled(enabled);
    // The hint tells the user whether typing is currently possible.
    setHint(
        enabled ? getContext().getString(R.string.str_message_toolbar_placeholder) : getContext()
            .getString(R.string.str_message_toolbar_disabled));
  }

  @Override
  public void setMessage(@Nullable Spanned unformattedText, @Nullable Message message) {
    // A null message leaves the current text untouched, even when unformattedText is given.
    if (message == null) {
      return;
    }

    Spanned messageText =
        new SpannableString(mCompleteMessageFormatter.format(message));

    // TextUtils.concat returns a Spanned result when any part is Spanned, and messageText always
    // is, so the cast holds.
    Spanned fullText =
        unformattedText != null ? (Spanned) TextUtils.concat(unformattedText, messageText)
            : messageText;

    setText(fullText);
  }

  @Override
  public boolean onTextContextMenuItem(int id) {
    // mPasteDataSource must be set before a paste reaches here. When it yields a message, its
    // formatted text is stored so the paste that super performs gets replaced by PasteInputFilter.
    if (id == android.R.id.paste) {
      Message pastedMessage = mPasteDataSource.getPastedMessage();
      if (pastedMessage != null) {
        mPasteOverwriteString = MessageFormatterChain.nonInteractableChain().format(pastedMessage);
      }
    }
    return super.onTextContextMenuItem(id);
  }

  @NonNull
  @Override
  public Editable getTextForMessage() {
    // Mentions are collected first and entity tag matches are added, then the input chain formats
    // the text with that combined list. Deformatting comes last so no interactive spans reach the
    // message.
    SpannableStringBuilder messageText = StringUtils.cloneAndTrim(getText());

    List<Entity> mentions = MessageFormatterChain.getMentionsFromText(messageText);
    mentions.addAll(EntityTagMatcher.getMatches(messageText.toString()));

    // Format with the given media formatter.
    mInputMessageFormatter.format(messageText, mentions);

    // Deformatting just in case there is some accidental interactable
    // text from paste or whatever.
    MessageFormatterChain.deformat(messageText);

    return messageText;
  }

  @Override
  public boolean hasValidTextLength() {
    // False for blank text or text longer than 15000 characters; exactly 15000 is accepted.
    return org.apache.commons.lang.StringUtils.isNotBlank(getText().toString())
        && getText().length() <= MAX_TEXT_LENGTH;
  }

  /**
   * Only the selection start is forwarded to the parser.
   */
  @Override
  public void onSelectionChanged(int selStart, int selEnd) {
    super.onSelectionChanged(selStart, selEnd);
    if (mTextParser != null) {
      mTextParser.onSelectionChanged(selStart);
    }
  }

  @Override
  public void setTextActionModeCallback(@NonNull TextActionModeCallback textActionModeCallback) {
    // The injected callback is placed in front of whatever callback was installed before, for both
    // selection and insertion action modes.
    setCustomSelectionActionModeCallback(new TextActionModeCallbackWrapper(textActionModeCallback,
        getCustomSelectionActionModeCallback()));
    setCustomInsertionActionModeCallback(new TextActionModeCallbackWrapper(textActionModeCallback,
        getCustomInsertionActionModeCallback()));
  }

  @Override
  public void setPasteDataSource(@NonNull PasteDataSource pasteDataSource) {
    mPasteDataSource = pasteDataSource;
  }

  /**
   * The injected callback is consulted only when a mode is created: returning false there cancels
   * the mode without asking the wrapped callback. Prepare, click and destroy go to the wrapped
   * callback alone; when there is none, create returns true, while prepare and click return false.
   */
  public static class TextActionModeCallbackWrapper implements ActionMode.Callback {
    @NonNull
    private final TextActionModeCallback injectedCallback;
    @Nullable
    private final ActionMode.Callback wrappedCallback;

    private TextActionModeCallbackWrapper(@NonNull TextActionModeCallback textActionModeCallback,
        @Nullable ActionMode.Callback wrappedCallback) {
      injectedCallback = textActionModeCallback;
      this.wrappedCallback = wrappedCallback;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
      if (!injectedCallback.onCreateActionMode(mode, menu)) {
        return false;
      }

      if (wrappedCallback != null) {
        return wrappedCallback.onCreateActionMode(mode, menu);
      }

      return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
      if (wrappedCallback != null) {
        return wrappedCallback.onPrepareActionMode(mode, menu);
      }

      return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
      if (wrappedCallback != null) {
        return wrappedCallback.onActionItemClicked(mode, item);
      }
      return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
      if (wrappedCallback != null) {
        wrappedCallback.onDestroyActionMode(mode);
      }
    }
  }

  /**
   * Returns null, which keeps the inserted text, unless a paste replacement is pending. The
   * pending replacement is used once and cleared, so only the next edit is replaced.
   */
  public class PasteInputFilter implements InputFilter {
    private PasteInputFilter() {}

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
      CharSequence toReturn = null;
      if (mPasteOverwriteString != null) {
        toReturn = mPasteOverwriteString;
        mPasteOverwriteString = null;
      }
      return toReturn;
    }
  }

  /**
   * Supplies the message that a paste should insert; null lets the plain clipboard text through.
   */
  public interface PasteDataSource {
    @Nullable
    Message getPastedMessage();
  }

  /**
   * Lets the caller change or veto the menu when a text action mode is being created.
   */
  public interface TextActionModeCallback {
    boolean onCreateActionMode(ActionMode mode, Menu menu);
  }
}
