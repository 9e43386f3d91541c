/*
 * Reports backspace presses on an empty field to a listener, so callers can remove the last token.
 * Hardware key events arrive through onKeyDown, and soft-keyboard deletions arrive through the
 * wrapped input connection's deleteSurroundingText. Both paths notify the listener first and then
 * pass the event on unchanged.
 */
package com.torrotra.android.views.tokenedittext;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.views.edittext.EditTextInjection;
import com.torrotra.android.views.edittext.IEditTextFinalMethods;
import com.torrotra.android.views.edittext.IEditTextOverrides;

public class KeyCodesEditTextInjection extends EditTextInjection implements IKeyCodesEditText {

    private BackspaceAtLastItemPressedListener mListener;

    public KeyCodesEditTextInjection(@NonNull IEditTextFinalMethods finalMethods, @NonNull IEditTextOverrides overrides) {
        super(finalMethods, overrides);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DEL:
                    // Fires only when the field is already empty; the key event still goes to the
                    // default handling below.
                    if (mListener != null && getText().length() < 1) {
                        mListener.onBackspaceAtLastItemPressed();
                    }
                    break;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @Nullable
    public InputConnection onCreateInputConnection(@NonNull EditorInfo outAttrs) {
        // Wraps the editor's connection so that soft-keyboard deletes, which may not send key
        // events, are also caught.
        return new InternalInputConnection(super.onCreateInputConnection(outAttrs), true);
    }

    @Override
    public void setListener(@NonNull BackspaceAtLastItemPressedListener listener) {
        mListener = listener;
    }

    /**
     * for managing the deletion of last text view (when tags all deleted)
     */
    public class InternalInputConnection extends InputConnectionWrapper {

        public InternalInputConnection(@Nullable InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // Same empty-text check as onKeyDown, applied before the deletion is forwarded, so the
            // listener fires on any delete request while nothing is left to erase.
            if (mListener != null && getText().length() < 1) {
                mListener.onBackspaceAtLastItemPressed();
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }

    }

}
