package com.torrotra.modules.ui.federation

import android.content.Context
import android.net.Uri

suspend fun FederationViewModel.handleContactPicked(contactUri: Uri, context: Context) {
    // When toContact returns null, no event is sent; otherwise exactly one channel receives the
    // contact.
    with(FederationViewModel) { contactUri.toContact(context) }?.also {
        // Several emails or phones let the user choose which value to use
        if (it.emails.size > 1 || it.phones.size > 1) {
            contactValueSelectionEventChannel.send(it)
        } else {
            populateFromContactEventChannel.send(it)
        }
    }
}
