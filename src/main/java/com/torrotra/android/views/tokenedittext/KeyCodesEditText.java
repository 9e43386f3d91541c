/*
 * EditText wrapper whose key handling and input connection come from a KeyCodesEditTextInjection.
 * The injection is created lazily, and the backspace listener is registered through it.
 */
package com.torrotra.android.views.tokenedittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.views.edittext.EditTextWrapper;

public class KeyCodesEditText extends EditTextWrapper implements IKeyCodesEditText {

    @Nullable
    private KeyCodesEditTextInjection keyCodesEditTextInjection;

    public KeyCodesEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    @NonNull
    public KeyCodesEditTextInjection getEditTextInjection() {
        // Built on first use with this view and its superclass-facing editor, then reused, so that
        // the listener and the key handling share one instance.
        if (keyCodesEditTextInjection == null) {
            keyCodesEditTextInjection = new KeyCodesEditTextInjection(this, getSuperEditText());
        }
        return keyCodesEditTextInjection;
    }

    @Override
    public final void setListener(@NonNull BackspaceAtLastItemPressedListener listener) {
        // Routed through the getter so that the listener is stored even before the injection has
        // been used.
        getEditTextInjection().setListener(listener);
    }

}
