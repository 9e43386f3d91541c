/*
 * Parcelable contact value with its label and a mutable selection flag that starts unselected.
 */
package com.torrotra.modules.ui.federation

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ContactValueCandidate(val value: String, val label: String, var isSelected: Boolean = false) : Parcelable
