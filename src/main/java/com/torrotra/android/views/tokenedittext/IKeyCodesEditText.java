package com.torrotra.android.views.tokenedittext;

import androidx.annotation.NonNull;

import com.torrotra.android.views.edittext.IEditText;

/**
 * An edit text that reports a backspace pressed while it is empty.
 */
public interface IKeyCodesEditText extends IEditText {

    void setListener(@NonNull BackspaceAtLastItemPressedListener listener);

    interface BackspaceAtLastItemPressedListener {
        void onBackspaceAtLastItemPressed();
    }
}
