package com.torrotra.android.base;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.torrotra.android.views.layout.ProfanityViolationView;

/**
 * Text watcher that clears a span of a class when text changes and there are
 * existing spans in text.
 *
 * 1st pass: spans are detected
 * 2nd pass: spans are removed
 */
public class ClearSpanTextWatcher<T> implements TextWatcher {

  /**
   * Set when an edit leaves spans of mSpanClass in the text. The next edit then removes them.
   */
  private boolean             mSpansAdded   = false;
  private ProfanityViolationView mContainer = null;
  private Class<T>            mSpanClass;

  public ClearSpanTextWatcher(Class<T> spanClass, ProfanityViolationView profanityViolationView) {
    mSpanClass = spanClass;
    mContainer = profanityViolationView;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable s) {
    // The first change that finds spans only arms the watcher. The following change removes all
    // such spans and hides the container.
    Object[] spans = s.getSpans(0, s.length(), mSpanClass);
    if (mSpansAdded){
      // Second pass
      for (Object o : spans) {
        s.removeSpan(o);
      }

      if (mContainer != null) {
        mContainer.hide();
      }
      mSpansAdded = false;
    } else {
      // First pass
      mSpansAdded = spans.length > 0;
    }
  }

  /**
   * Clears any spans from the text watcher's target class in the EditText.
   *
   * @param editText EditText that has the spans cleared.
   */
  public void reset(EditText editText) {
    // Removes the spans immediately and disarms, so the next edit is treated as a first pass.
    Editable currentText = editText.getText();
    Object[] span = currentText.getSpans(0, currentText.length(), mSpanClass);

    for (Object s : span) {
      currentText.removeSpan(s);
    }
    mSpansAdded = false;

  }
}
