/*
 * Implements IEditText by forwarding every call to one of two delegates fixed at construction, and
 * holds no other state. The final methods go to finalMethods, which EditTextWrapper fills with the
 * view itself, so they reach the widget's inherited behaviour and no subclass can redirect them.
 * The non-final hook methods go to overrides, which EditTextWrapper fills with an object that
 * calls the AppCompatEditText super versions. A subclass may override any hook and still get the
 * default result by calling the superclass method here, which ends in that super version.
 */
package com.torrotra.android.views.edittext;

import android.content.Context;
import android.os.IBinder;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Delegates EditText calls either to the final methods of the view or to the
 * overridable super implementations.
 */
public class EditTextInjection implements IEditText {
  /**
   * Target of the final forwards. In EditTextWrapper this is the wrapper itself, so calls such as
   * getText or setSelection run the view's own methods.
   */
  @NonNull private final IEditTextFinalMethods finalMethods;
  /**
   * Target of the hook forwards. This must not route back into the wrapper's hook methods, because
   * those call this injection again and would recurse without end.
   */
  @NonNull private final IEditTextOverrides overrides;

  /**
   * Creates the injection of that class with its final methods.
   * @param finalMethods the given final methods
   * @param overrides the given overrides
   */
  public EditTextInjection(@NonNull final IEditTextFinalMethods finalMethods, @NonNull final IEditTextOverrides overrides) {
    // Both delegates are stored as given with no null check, so a null delegate only shows up when
    // a method forwards to it.
    this.finalMethods = finalMethods;
    this.overrides = overrides;
  }

  /**
   * Lets a caller that holds only the interface reach the concrete EditText; EditTextWrapper
   * returns itself here.
   */
  @Override
  @NonNull
  public final EditText asEditText() {
    return finalMethods.asEditText();
  }

  @Override
  public final void append(@NonNull final CharSequence s) {
    finalMethods.append(s);
  }

  @Override
  public final void addTextChangedListener(@NonNull final TextWatcher watcher) {
    finalMethods.addTextChangedListener(watcher);
  }

  @Override
  public final void clearFocus() {
    finalMethods.clearFocus();
  }

  @Override
  public final boolean dispatchKeyEvent(@NonNull final KeyEvent event) {
    return finalMethods.dispatchKeyEvent(event);
  }

  @Override
  public final int getCompoundPaddingBottom() {
    return finalMethods.getCompoundPaddingBottom();
  }

  @Override
  public final int getCompoundPaddingTop() {
    return finalMethods.getCompoundPaddingTop();
  }

  @Override
  @NonNull
  public final Context getContext() {
    return finalMethods.getContext();
  }

  @Override
  public final int getInputType() {
    return finalMethods.getInputType();
  }

  @Override
  @NonNull
  public final Editable getText() {
    return finalMethods.getText();
  }

  @Override
  public final int getLineCount() {
    return finalMethods.getLineCount();
  }

  @Override
  public final int getLineHeight() {
    return finalMethods.getLineHeight();
  }

  @Override
  public final int getMaxLines() {
    return finalMethods.getMaxLines();
  }

  @Override
  public final int getMeasuredHeight() {
    return finalMethods.getMeasuredHeight();
  }

  @Override
  public final int getMeasuredWidth() {
    return finalMethods.getMeasuredWidth();
  }

  @Override
  public final int getSelectionEnd() {
    return finalMethods.getSelectionEnd();
  }

  @Override
  public final int getSelectionStart() {
    return finalMethods.getSelectionStart();
  }

  @Override
  @NonNull
  public final IBinder getWindowToken() {
    return finalMethods.getWindowToken();
  }

  @Override
  public final boolean isInEditMode() {
    return finalMethods.isInEditMode();
  }

  @Override
  public final int length() {
    return finalMethods.length();
  }

  @Override
  public final boolean requestFocus() {
    return finalMethods.requestFocus();
  }

  @Override
  public final void setCursorVisible(final boolean visible) {
    finalMethods.setCursorVisible(visible);
  }

  @Override
  public final void setCustomInsertionActionModeCallback(@NonNull final ActionMode.Callback actionModeCallback) {
    finalMethods.setCustomInsertionActionModeCallback(actionModeCallback);
  }

  @Override
  @Nullable
  public final ActionMode.Callback getCustomInsertionActionModeCallback() {
    return finalMethods.getCustomInsertionActionModeCallback();
  }

  @Override
  public final void setCustomSelectionActionModeCallback(@NonNull final ActionMode.Callback actionModeCallback) {
    finalMethods.setCustomSelectionActionModeCallback(actionModeCallback);
  }

  @Override
  @Nullable
  public final ActionMode.Callback getCustomSelectionActionModeCallback() {
    return finalMethods.getCustomSelectionActionModeCallback();
  }

  @Override
  public final void setEnabled(final boolean enabled) {
    finalMethods.setEnabled(enabled);
  }

  @Override
  public final void setFilters(@NonNull final InputFilter[] inputFilters) {
    finalMethods.setFilters(inputFilters);
  }

  @Override
  public final void setHint(@NonNull final CharSequence hint) {
    finalMethods.setHint(hint);
  }

  @Override
  public final void setInputType(final int inputType) {
    finalMethods.setInputType(inputType);
  }

  @Override
  public final void setMaxLines(final int maxLines) {
    finalMethods.setMaxLines(maxLines);
  }

  /**
   * Forwards to a public wrapper around the protected View.setMeasuredDimension, so measurement
   * logic outside the view class can record a size.
   */
  @Override
  public final void setMeasuredDimensionPublic(final int width, final int height) {
    finalMethods.setMeasuredDimensionPublic(width, height);
  }

  @Override
  public final void setSelection(final int index) {
    finalMethods.setSelection(index);
  }

  @Override
  public final void setOnFocusChangeListener(@NonNull final View.OnFocusChangeListener listener) {
    finalMethods.setOnFocusChangeListener(listener);
  }

  @Override
  public final void setSelection(final int start, final int stop) {
    finalMethods.setSelection(start, stop);
  }

  /**
   * Unlike the other setters here, this accepts null and passes it to the view unchanged.
   */
  @Override
  public final void setText(@Nullable final CharSequence text) {
    finalMethods.setText(text);
  }

  /**
   * This is the first of the overridable hooks. It is left non-final so a subclass can replace
   * measurement, while the default path ends in the AppCompatEditText onMeasure through overrides.
   */
  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    overrides.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  public int getExtendedPaddingTop() {
    return overrides.getExtendedPaddingTop();
  }

  @Override
  public int getAutofillType() {
    return overrides.getAutofillType();
  }

  @Override
  public int getExtendedPaddingBottom() {
  return overrides.getExtendedPaddingBottom();
  }

  @Override
  public void onDetachedFromWindow() {
    overrides.onDetachedFromWindow();
  }

  @Override
  public boolean onTextContextMenuItem(final int id) {
    return overrides.onTextContextMenuItem(id);
  }

  /**
   * Returning the super result keeps the framework's key handling. A subclass override that
   * returns true without calling this consumes the key.
   */
  @Override
  public boolean onKeyDown(final int keyCode, @NonNull final KeyEvent event) {
    return overrides.onKeyDown(keyCode, event);
  }

  /**
   * The result is nullable because the super implementation may return null, and it is passed back
   * untouched.
   */
  @Override
  @Nullable
  public InputConnection onCreateInputConnection(@NonNull final EditorInfo outAttrs) {
    return overrides.onCreateInputConnection(outAttrs);
  }

  @Override
  public void onSelectionChanged(int selStart, int selEnd) {
    // Reached from the wrapper's onSelectionChanged after the cursor or selection moves; selStart
    // equals selEnd for a plain cursor.
    overrides.onSelectionChanged(selStart, selEnd);
  }
}
