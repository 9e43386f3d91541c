/*
 * Declares the EditText methods that an injection calls directly on the view, covering text,
 * selection, focus, input type, measurement and action-mode callbacks. Code written against this
 * interface therefore does not depend on the concrete class. asEditText returns the view itself
 * wherever an EditText is needed.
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
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The methods of the edit text view that an injection uses as they are. EditTextWrapper has them
 * from EditText, except setMeasuredDimensionPublic.
 */
public interface IEditTextFinalMethods {

  @NonNull
  EditText asEditText();

  void append(@NonNull CharSequence s);

  void addTextChangedListener(@NonNull TextWatcher watcher);

  void clearFocus();

  boolean dispatchKeyEvent(@NonNull KeyEvent event);

  int getCompoundPaddingBottom();

  int getCompoundPaddingTop();

  @NonNull
  Context getContext();

  int getInputType();

  @NonNull
  Editable getText();

  int getLineCount();

  int getLineHeight();

  int getMaxLines();

  /**
   * Measured sizes hold only after a measure pass, which onMeasure in the overrides drives; with
   * setMeasuredDimensionPublic they let an injection take over measuring.
   */
  int getMeasuredHeight();

  int getMeasuredWidth();

  int getSelectionEnd();

  int getSelectionStart();

  @NonNull
  IBinder getWindowToken();

  boolean isInEditMode();

  int length();

  boolean requestFocus();

  void setCursorVisible(boolean visible);

  void setCustomInsertionActionModeCallback(@NonNull ActionMode.Callback actionModeCallback);

  /**
   * The getters are nullable because no custom callback need have been set.
   */
  @Nullable
  ActionMode.Callback getCustomInsertionActionModeCallback();

  void setCustomSelectionActionModeCallback(@NonNull ActionMode.Callback actionModeCallback);

  @Nullable
  ActionMode.Callback getCustomSelectionActionModeCallback();

  void setEnabled(boolean enabled);

  void setFilters(@NonNull InputFilter[] inputFilters);

  void setHint(@NonNull CharSequence hint);

  void setInputType(int inputType);

  void setMaxLines(int maxLines);

  /**
   * Public access to the view's protected setMeasuredDimension.
   */
  void setMeasuredDimensionPublic(int width, int height);

  void setSelection(int index);

  void setOnFocusChangeListener(@NonNull View.OnFocusChangeListener listener);

  void setSelection(int start, int stop);

  /**
   * Unlike the other setters, this one takes null, which a TextView shows as empty text.
   */
  void setText(@Nullable CharSequence text);
}
