/*
 * Token input field for Contact objects, built on TokenCompleteTextView. Each contact appears as
 * an inflated token showing its display name, or its email when the name is empty, and tapping a
 * token selects it. Callers insert a chosen contact through performCompletion, either directly or
 * by replacing the typed filter text. Editor actions are forwarded to an optional listener, and
 * Done also hides the keyboard.
 */
package com.torrotra.android.views.tokenedittext;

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

import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.conversation.UiNameBridge;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.utils.AndroidUtils;
import com.torrotra.modules.layout.inflater.LayoutInflater;
import com.tokenautocomplete.TokenCompleteTextView;

public class ContactsCompletionView extends TokenCompleteTextView<Contact> {

    private ContactsCompletionViewListener contactsCompletionViewListener;

    public ContactsCompletionView(Context context) {
        super(context);
        sharedInit();
    }

    public ContactsCompletionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        sharedInit();
    }

    public ContactsCompletionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        sharedInit();
    }

    /**
     * Shared by every constructor so that all inflation paths get the same token behaviour.
     */
    private void sharedInit() {
        setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Select);
        setThreshold(0);
    }

    @Override
    public String currentCompletionText() {
        return super.currentCompletionText();
    }

    @Override
    public View getViewForObject(Contact contact) {

        android.view.LayoutInflater l = LayoutInflater.from(getContext());
        // Passing the parent with attachToRoot false lets the layout params resolve against it
        // without attaching the token view.
        LinearLayout view = (LinearLayout)l.inflate(R.layout.localcontact_token, (ViewGroup)getParent(), false);
        String s = UiNameBridge.toDisplayNameWithActualName(contact);
        // Falls back to the email when the bridge yields no display name.
        if (TextUtils.isEmpty(s)) {
            s = contact.getEmail();
        }

        ((TextView)view.findViewById(R.id.name)).setText(s);
        return view;
    }

    @Override
    public Contact defaultObject(String completionText) {
        // Returning null means no Contact is built from free typed text.
        return null;
    }

    public void performCompletion(@Nullable String filter, Contact contact) {
        // With no filter text there is nothing to replace, so the contact is added as a token
        // straight away.
        if (TextUtils.isEmpty(filter)) {
            addObjectAsync(contact);
        } else {
            // A one-item adapter makes the inherited completion pick exactly this contact and
            // replace the current filter text; the adapter is cleared afterwards so no suggestion
            // list remains.
            ArrayAdapter<Contact> adapter = new ArrayAdapter<>(getContext(), 0, new Contact[]{contact});
            setAdapter(adapter);
            super.performCompletion();
            setAdapter(null);
        }
        requestFocus();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The listener sees every editor action, including the ones not consumed below.
        if (contactsCompletionViewListener != null) {
            contactsCompletionViewListener.onEditorAction(v, actionId, event);
        }
        // Only Done is consumed; other actions return false so that default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            AndroidUtils.hideKeyboard(v);
            return true;
        }
        return false;
    }

    public void setContactsCompletionViewListener(ContactsCompletionViewListener contactsCompletionViewListener) {
        this.contactsCompletionViewListener = contactsCompletionViewListener;
    }

    public interface ContactsCompletionViewListener {
        void onEditorAction(TextView v, int actionId, KeyEvent event);
    }
}
