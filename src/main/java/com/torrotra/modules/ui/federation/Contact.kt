package com.torrotra.modules.ui.federation

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Contact data used on federation
 */
@Parcelize
data class Contact(
    val firstName: String? = null,
    val lastName: String? = null,
    val company: String? = null,
    val emails: List<ContactValueCandidate> = emptyList(),
    val phones: List<ContactValueCandidate> = emptyList()
) : Parcelable
