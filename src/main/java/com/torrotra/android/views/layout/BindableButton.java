/*
 * Enables the button only while every bound EditText passes its validator. Binding stores the
 * field and its validator in a map and attaches one shared TextWatcher, whose afterTextChanged
 * re-checks all entries; binding and unbinding also re-check at once. After the last field is
 * unbound the check passes and the button is enabled.
 */
package com.torrotra.android.views.layout;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class BindableButton extends AppCompatButton {

  private Map<EditText, InputValidator> mEditTextValidators;

  /**
   * One watcher serves every field, so it re-validates the whole map rather than only the field
   * that changed.
   */
  private TextWatcher mTextWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

    }

    @Override
    public void afterTextChanged(final Editable s) {
      setButtonState();
    }
  };

  public BindableButton(final Context context) {
    super(context);
    init();
  }

  public BindableButton(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public BindableButton(final Context context, final AttributeSet attrs, final int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void setButtonState() {
    if(this.areContainersValid()) {
      this.setEnabled(true);
    } else {
      this.setEnabled(false);
    }
  }

  private boolean areContainersValid() {
    // Stops at the first failing entry in map order. For example, if that entry's field is empty,
    // the result is false and the remaining fields are not checked.
    for(final Map.Entry<EditText, InputValidator> entry : mEditTextValidators.entrySet()) {
      final EditText editText = entry.getKey();
      final InputValidator validator = entry.getValue();

      if(!validator.validate(editText.getText().toString())) {
        return false;
      }
    }

    return true;
  }

  private void init() {
    mEditTextValidators = new HashMap<>();

    // The map was created one line earlier and is empty, so this loop attaches nothing; watchers
    // are attached in bindToEditText.
    for(final EditText editText : mEditTextValidators.keySet()) {
      editText.addTextChangedListener(mTextWatcher);
    }
  }

  public void bindToEditText(final EditText editText) {
    this.bindToEditText(editText, InputValidator.NOT_EMPTY_VALIDATOR);
  }

  public void bindToEditText(final EditText editText, final InputValidator validator) {
    mEditTextValidators.put(editText, validator);

    // Removing before adding stops a field that is bound twice from holding two copies of the
    // watcher; put already replaces its validator.
    editText.removeTextChangedListener(mTextWatcher);
    editText.addTextChangedListener(mTextWatcher);

    this.setButtonState();
  }

  public void unbindToEditText(final EditText editText) {
    editText.removeTextChangedListener(mTextWatcher);

    mEditTextValidators.remove(editText);

    this.setButtonState();
  }

  public interface InputValidator {
    /**
     * Fails on null or "" and passes on anything longer, including " ".
     */
    InputValidator NOT_EMPTY_VALIDATOR = StringUtils::isNotEmpty;

    boolean validate(String input);
  }

}
