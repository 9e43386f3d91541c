/*
 * Declares the one view call the presenter uses to push a contact list. Proxy, which the presenter
 * is built with, forwards each call through the base proxy's invoke to a view instance, and
 * returnThis hands back the proxy itself.
 */
package com.torrotra.android.views.contacts_selection;

import androidx.annotation.NonNull;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.core.api.coreObjects.Contact;

import java.util.List;

public interface IContactsSelectionView extends IBaseView {

    void setAdapterItems(@NonNull List<Contact> items);

    @SuppressWarnings("CodeBlock2Expr")
    final class Proxy extends IBaseView.Proxy<IContactsSelectionView> implements IContactsSelectionView {

        @Override
        public void setAdapterItems(@NonNull List<Contact> items) {
            invoke(v -> {
                v.setAdapterItems(items);
            });
        }

        @NonNull
        @Override
        public IContactsSelectionView returnThis() {
            return this;
        }
    }
}
