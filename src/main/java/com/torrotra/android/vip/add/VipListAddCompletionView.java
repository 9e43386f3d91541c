/*
 * Turns the search field into a token field in which each chosen item shows as a name chip. Chips
 * are made only from real items and never from typed text. `performCompletion` adds an item
 * programmatically. If text is being typed, it briefly installs a one-item adapter so that the
 * library's completion replaces that text with the chip. Otherwise it adds the chip directly.
 * Duplicate chips are ignored, and the Done key only hides the keyboard.
 */
package com.torrotra.android.vip.add;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.utils.AndroidUtils;
import com.torrotra.android.utils.generic_search.IGenericItem;
import com.torrotra.modules.layout.inflater.LayoutInflater;
import com.tokenautocomplete.TokenCompleteTextView;

public final class VipListAddCompletionView extends TokenCompleteTextView<IGenericItem> {

    public VipListAddCompletionView(@NonNull final Context context) {
        super(context);
        sharedInit();
    }

    public VipListAddCompletionView(@NonNull final Context context,
                                    @Nullable final AttributeSet attrs) {
        super(context, attrs);
        sharedInit();
    }

    public VipListAddCompletionView(@NonNull final Context context,
                                    @Nullable final AttributeSet attrs,
                                    final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        sharedInit();
    }

    /**
     * Shared by all three constructors. Tapping a chip selects it, and the completion threshold is
     * set to 0.
     */
    private void sharedInit() {
        setTokenClickStyle(TokenClickStyle.Select);
        setThreshold(0);
    }

    /**
     * Re-declared as public so the fragment can read the text being typed, both for the search
     * query and for `performCompletion`.
     */
    @Override
    public String currentCompletionText() {
        return super.currentCompletionText();
    }

    @Override
    public View getViewForObject(@NonNull final IGenericItem item) {
        // The parent is used only for layout params, since `attachToRoot` is false. The library
        // places the returned view itself.
        final LinearLayout l = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.vip_token, (ViewGroup) getParent(), false);
        ((TextView) l.findViewById(R.id.name)).setText(item.getHeader(getContext()));
        return l;
    }

    @Override
    public IGenericItem defaultObject(@NonNull final String completionText) {
        // Returning null means free text that matches no item never becomes a chip.
        return null;
    }

    /**
     * Both branches end in a chip for `item`. Which one runs depends on whether typed text exists
     * that must be consumed.
     */
    public void performCompletion(@Nullable final String currentCompletionText,
                                  @NonNull final IGenericItem item) {

        if (!TextUtils.isEmpty(currentCompletionText)) {
            // The one-item adapter makes the library's `performCompletion` pick exactly `item` and
            // replace the typed fragment with it. For example, typed "ann" becomes a chip for the
            // chosen contact.
            final IGenericItem[] items = {item};
            final ArrayAdapter<IGenericItem> adapter = new ArrayAdapter<>(getContext(), 0, items);
            setAdapter(adapter);
            performCompletion();
            // Removed right after use, so the field never shows the library's own dropdown.
            setAdapter(null);
        } else {
            // With no typed text there is nothing to replace, so the item is added as a chip
            // directly.
            addObjectAsync(item);
        }

        requestFocus();
    }

    @Override
    public boolean onEditorAction(@NonNull final TextView textView,
                                  final int i,
                                  @NonNull final KeyEvent keyEvent) {
        boolean result = false;

        // Only Done is handled, and it is consumed after hiding the keyboard. Every other action
        // returns false.
        if (i == EditorInfo.IME_ACTION_DONE) {
            AndroidUtils.hideKeyboard(textView);
            result = true;
        }

        return result;
    }

    @Override
    public boolean shouldIgnoreToken(@NonNull final IGenericItem iGenericItem) {
        // this is to prevent duplicate tokens
        return getObjects().contains(iGenericItem);
    }
}
