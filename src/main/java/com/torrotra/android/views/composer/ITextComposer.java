package com.torrotra.android.views.composer;

import android.text.Editable;
import android.text.Spanned;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.conversation.MentionsManager;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.views.edittext.IEditText;
import com.torrotra.android.views.toolbar.GrowingAutoComplete;

import java.util.List;

/**
 * Text composer that allow mentions and displays rich text.
 */
public interface ITextComposer extends IEditText {

  /**
   * Binds the composer to a threshold edit text.
   * @param growingAutoComplete The growing autocomplete.
   * @param mentionsManager The mentions manager.
   */
  void bind(@NonNull GrowingAutoComplete growingAutoComplete,
      @NonNull MentionsManager mentionsManager);

  /**
   * Enabled/disable the text composer.
   * @param enabled Whether it is enabled or disabled.
   */
  void enable(boolean enabled);

  /**
   * @return the mentions from the current text.
   */
  @NonNull
  List<Entity> getMentions();

  /**
   * @return the text as an editable object.
   */
  @NonNull
  Editable getTextForMessage();

  /**
   * True only when the text has at least one non-whitespace character and is no longer than the
   * composer's limit. TextComposerInjection sets that limit at 15000 characters. The length counts
   * the untrimmed text, so leading and trailing spaces count toward the limit.
   */
  boolean hasValidTextLength();

  /**
   * Adds a mention in the text.
   *
   * @param mentionedContact The contact to mention.
   */
  void mention(@NonNull Contact mentionedContact);

  /**
   * Adds a message to the text composer.
   *
   * @param unformattedText The rendered text of the message.
   * @param message The message object containing the captured user updates.
   */
  void setMessage(@Nullable Spanned unformattedText, @Nullable Message message);

  /**
   * Sets a data source that can provide a pasted content.
   * @param pasteDataSource The data source of pasted content if any.
   */
  void setPasteDataSource(@NonNull TextComposerInjection.PasteDataSource pasteDataSource);

  /**
   * Sets the action mode callback to show custom action menu.
   * @param textActionModeCallback Callback.
   */
  void setTextActionModeCallback(
      @NonNull TextComposerInjection.TextActionModeCallback textActionModeCallback);

}
