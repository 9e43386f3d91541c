/*
 * Supplies a ContactSearchManager to ContainerNonNull.LazyLoader; every load call constructs a new
 * instance with no arguments.
 */
package com.torrotra.android

import com.torrotra.android.search.ContactSearchManager
import com.torrotra.android.utils.ContainerNonNull

class ContactSearchManagerLoader :
    ContainerNonNull.LazyLoader<ContactSearchManager>() {
    override fun load() = ContactSearchManager()
}
