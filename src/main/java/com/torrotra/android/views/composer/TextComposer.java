/*
 * A text view wrapper in which every composer operation is delegated to a single
 * TextComposerInjection created lazily on first use. The constructor forces that creation so the
 * layout attributes are read into the injection before the view is used. All mention, formatting,
 * paste and action-mode behaviour therefore lives in the injection, and this class only forwards
 * calls to it.
 */
package com.torrotra.android.views.composer;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.conversation.MentionsManager;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.views.edittext.EditTextWrapper;
import com.torrotra.android.views.toolbar.GrowingAutoComplete;

import java.util.List;

/**
 * Decorator of an Edit Text that allows mentions and rich text display.
 */
public final class TextComposer extends EditTextWrapper implements ITextComposer {

  /**
   * Calling getEditTextInjection() here creates the injection if it does not exist yet, then
   * passes it the XML attributes so topLineFractionToShow is loaded.
   */
  public TextComposer(Context context, AttributeSet attrs) {
    super(context, attrs);

    // Trigger the creation of the injection to load the attributes.
    getEditTextInjection().loadAttributes(attrs);
  }

  /**
   * Created on the first call and reused afterwards. This view is passed as the final-method side
   * and getSuperEditText() as the overrides side of the injection.
   */
  @NonNull
  @Override
  public TextComposerInjection getEditTextInjection() {
    if (textComposerInjection == null) {
      textComposerInjection = new TextComposerInjection(this, getSuperEditText());
    }
    return textComposerInjection;
  }

  /**
   * This method and the ones below only forward to the injection, so their behaviour and
   * preconditions are those of TextComposerInjection.
   */
  @Override
  public void bind(@NonNull GrowingAutoComplete growingAutoComplete, @NonNull MentionsManager mentionsManager) {
    getEditTextInjection().bind(growingAutoComplete, mentionsManager);
  }

  @Override
  public void enable(boolean enabled) {
    getEditTextInjection().enable(enabled);
  }

  @Override
  @NonNull
  public List<Entity> getMentions() {
    return getEditTextInjection().getMentions();
  }

  @Override
  @NonNull
  public Editable getTextForMessage() {
    return getEditTextInjection().getTextForMessage();
  }

  @Override
  public boolean hasValidTextLength() {
    return getEditTextInjection().hasValidTextLength();
  }

  @Override
  public void mention(@NonNull Contact mentionedContact) {
    getEditTextInjection().mention(mentionedContact);
  }

  @Override
  public void setMessage(@Nullable Spanned unformattedText, @Nullable Message message) {
    getEditTextInjection().setMessage(unformattedText, message);
  }

  @Override
  public void setPasteDataSource(@NonNull TextComposerInjection.PasteDataSource pasteDataSource) {
    getEditTextInjection().setPasteDataSource(pasteDataSource);
  }

  @Override
  public void setTextActionModeCallback(@NonNull TextComposerInjection.TextActionModeCallback textActionModeCallback) {
    getEditTextInjection().setTextActionModeCallback(textActionModeCallback);
  }

  /**
   * No initializer on purpose: an instance created by getEditTextInjection() while the superclass
   * constructor runs is kept. Writing "= null" here would reset it after super() returns.
   */
  @Nullable private TextComposerInjection textComposerInjection;
}
