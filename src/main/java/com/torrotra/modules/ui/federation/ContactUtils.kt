/*
 * Builds Contact values from two sources: the Android contacts provider and vCard streams. The
 * provider path resolves a contact URI to its lookup key, then reads every data row for that key
 * ordered by MIME type and turns name, organization, email and phone rows into fields or labelled
 * candidates. The vCard path parses every card in a stream with ez-vcard and takes each label from
 * the vCard type parameters. Both paths end in createContact, which drops blank values, can remove
 * duplicates, and marks a lone email or phone as selected.
 */
package com.torrotra.modules.ui.federation

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds
import android.provider.ContactsContract.Contacts
import android.provider.ContactsContract.Data
import androidx.annotation.VisibleForTesting
import com.torrotra.modules.logging.Log
import ezvcard.Ezvcard
import ezvcard.property.Email
import ezvcard.property.Telephone
import java.io.InputStream

@Suppress("TooManyFunctions")
object ContactUtils {

    const val KEY_CONTACT_DATA = "key_contact_data"
    private const val SORT_ORDER_CONTACT_DATA = Data.MIMETYPE
    /**
     * Bound to the lookup key in queryContactData, so only data rows belonging to that one contact
     * are returned.
     */
    private const val SELECTION_CONTACT_DATA = "${Contacts.LOOKUP_KEY} = ?"

    /**
     * Email and phone values, types and labels are read by column name from rows fetched with this
     * projection, so they resolve only where their names match one of these columns.
     */
    @VisibleForTesting
    val PROJECTION_CONTACT_DATA =
        arrayOf(
            Data._ID,
            Data.MIMETYPE,
            CommonDataKinds.Organization.COMPANY,
            CommonDataKinds.StructuredName.GIVEN_NAME,
            CommonDataKinds.StructuredName.FAMILY_NAME
        )

    /**
     * Defaults are passed to filterOutDefaultAndPrefTypes so that a more specific vCard type is
     * preferred as the label when one is present.
     */
    private val DEFAULT_EMAIL_TYPES = listOf("INTERNET")
    private val DEFAULT_PHONE_TYPES = listOf("VOICE")

    @SuppressLint("Range")
    @Suppress("ComplexMethod")
    fun queryContact(context: Context, uri: Uri): Contact? {
        val contentResolver = context.contentResolver
        if (contentResolver != null) {
            val lookupKey = queryLookupKey(contentResolver, uri)
            if (lookupKey != null) {
                return queryContactData(context, contentResolver, lookupKey)
            }
        }
        return null
    }

    @SuppressLint("Range")
    private fun queryLookupKey(
        contentResolver: ContentResolver,
        lookupUri: Uri
    ): String? {
        var lookupKey: String? = null
        val projection = arrayOf(Contacts.LOOKUP_KEY)
        // Only the first row is read; the use block closes the cursor even if reading throws.
        val cursor = contentResolver.query(lookupUri, projection, null, null, null)
        cursor?.use {
            if (it.moveToFirst()) {
                lookupKey = it.getStringOrNull(Contacts.LOOKUP_KEY)
            }
        }
        return lookupKey
    }

    @SuppressLint("Range")
    @Suppress("ComplexMethod")
    private fun queryContactData(context: Context, contentResolver: ContentResolver, lookupKey: String): Contact? {
        var firstName: String? = null
        var lastName: String? = null
        var company: String? = null
        val emails = mutableListOf<ContactValueCandidate>()
        val phones = mutableListOf<ContactValueCandidate>()
        val cursor =
            contentResolver.query(
                ContactsContract.Data.CONTENT_URI,
                PROJECTION_CONTACT_DATA,
                SELECTION_CONTACT_DATA,
                arrayOf(lookupKey),
                SORT_ORDER_CONTACT_DATA
            )

        // Rows are sorted by MIME type, so each kind arrives grouped; when a contact has several
        // name or organization rows, the last one read overwrites the earlier values.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                when (cursor.getStringOrNull(Data.MIMETYPE)) {
                    CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE -> {
                        firstName = cursor.getStringOrNull(CommonDataKinds.StructuredName.GIVEN_NAME)
                        lastName = cursor.getStringOrNull(CommonDataKinds.StructuredName.FAMILY_NAME)
                    }

                    CommonDataKinds.Organization.CONTENT_ITEM_TYPE -> {
                        company = cursor.getStringOrNull(CommonDataKinds.Organization.COMPANY)
                    }

                    CommonDataKinds.Email.CONTENT_ITEM_TYPE -> {
                        toEmailContactValueCandidate(cursor, context)?.let {
                            emails.add(it)
                        }
                    }

                    CommonDataKinds.Phone.CONTENT_ITEM_TYPE -> {
                        toPhoneContactValueCandidate(cursor, context)?.let {
                            phones.add(it)
                        }
                    }
                }
            } while (cursor.moveToNext())
            cursor.close()
            // Even a contact whose rows are all of unhandled kinds yields a non-null Contact with
            // null names and empty lists.
            return createContact(firstName, lastName, company, emails, phones)
        }
        cursor?.close()
        return null
    }

    @Suppress("NestedBlockDepth")
    private fun Cursor.getStringOrNull(columnName: String): String? {
        // getColumnIndex gives -1 for a column absent from the cursor, which is mapped to null
        // here instead of a failed read.
        val columnIndex = getColumnIndex(columnName)
        if (columnIndex > -1) {
            return getString(columnIndex)
        }
        return null
    }

    private fun Cursor.getIntOrNull(columnName: String): Int? {
        val columnIndex = getColumnIndex(columnName)
        if (columnIndex > -1) {
            return getInt(columnIndex)
        }
        return null
    }

    @Suppress("NestedBlockDepth")
    private fun toEmailContactValueCandidate(cursor: Cursor, context: Context): ContactValueCandidate? {
        val value = cursor.getStringOrNull(CommonDataKinds.Email.DATA)
        if (value != null) {
            // A missing type becomes 0 and a missing label becomes an empty string, and both go to
            // the platform's getTypeLabel, which forms the display label from the resources.
            val type = cursor.getIntOrNull(CommonDataKinds.Email.TYPE) ?: 0
            val customLabel = cursor.getStringOrNull(CommonDataKinds.Email.LABEL) ?: ""
            return ContactValueCandidate(
                value = value,
                label = CommonDataKinds.Email.getTypeLabel(context.resources, type, customLabel).toString()
            )
        }
        return null
    }

    private fun toPhoneContactValueCandidate(cursor: Cursor, context: Context): ContactValueCandidate? {
        // Rows with no number column value are dropped by returning null, which the caller skips.
        val value = cursor.getStringOrNull(CommonDataKinds.Phone.NUMBER)
        if (value != null) {
            val type = cursor.getIntOrNull(CommonDataKinds.Phone.TYPE) ?: 0
            val customLabel = cursor.getStringOrNull(CommonDataKinds.Phone.LABEL) ?: ""
            return ContactValueCandidate(
                value = value,
                label = CommonDataKinds.Phone.getTypeLabel(context.resources, type, customLabel).toString()
            )
        }
        return null
    }

    @Suppress("TooGenericExceptionCaught")
    @JvmStatic
    fun fromVCardData(vCardInputStream: InputStream, needRemoveDuplicatedValue: Boolean = true): List<Contact> {
        return try {
            Ezvcard.parse(vCardInputStream).all().map { vCard ->
                val firstName = vCard.structuredName?.given
                val lastName = vCard.structuredName?.family
                // Only the first organization value is kept.
                val company = vCard.organization?.values?.firstOrNull()
                val emails = vCard.emails?.let { toEmailContactValueCandidates(it) } ?: emptyList()
                val phones = vCard.telephoneNumbers?.let { toPhoneContactValueCandidates(it) }
                // Unlike the provider path, callers may turn duplicate removal off here.
                createContact(firstName, lastName, company, emails, phones ?: emptyList(), needRemoveDuplicatedValue)
            }
        } catch (e: Exception) {
            Log.e(e, "Error when parsing from vCard data to Contact")
            emptyList()
        }
    }

    @VisibleForTesting
    fun toEmailContactValueCandidates(emails: List<Email>): List<ContactValueCandidate> {
        val contactValueCandidates = mutableListOf<ContactValueCandidate>()
        // One candidate per vCard email, in input order; the label is one of the email's type
        // parameters, not a display string.
        emails.forEach { email ->
            contactValueCandidates.add(
                ContactValueCandidate(
                    value = email.value,
                    label = filterOutDefaultAndPrefTypes(email.parameters.types, DEFAULT_EMAIL_TYPES)
                )
            )
        }
        return contactValueCandidates
    }

    @VisibleForTesting
    fun toPhoneContactValueCandidates(phones: List<Telephone>): List<ContactValueCandidate> {
        val contactValueCandidates = mutableListOf<ContactValueCandidate>()
        phones.forEach { telephone ->
            contactValueCandidates.add(
                ContactValueCandidate(
                    value = telephone.text,
                    label = filterOutDefaultAndPrefTypes(telephone.parameters.types, DEFAULT_PHONE_TYPES)
                )
            )
        }
        return contactValueCandidates
    }

    /**
     * Returns the first type that is neither 'pref' nor one of the default types. Falls back to the first
     * non-'pref' type, or an empty string when there is none.
     */
    private fun filterOutDefaultAndPrefTypes(types: List<String>, defaultTypes: List<String>): String {
        // For example, types pref, INTERNET and work filter to INTERNET and work, and work is
        // returned; INTERNET with pref gives INTERNET; only pref gives an empty string.
        val nonDefaultAndNonPrefTypes = types.filter { it != "pref" } // Notice it's lower case
        return nonDefaultAndNonPrefTypes.firstOrNull { defaultTypes.contains(it) == false }
            ?: nonDefaultAndNonPrefTypes.firstOrNull() ?: ""
    }

    private fun createContact(
        firstName: String?,
        lastName: String?,
        company: String?,
        emails: List<ContactValueCandidate>,
        phones: List<ContactValueCandidate>,
        needRemoveDuplicatedValue: Boolean = true
    ): Contact {
        // Blank values are removed before deduplication so they can neither be kept nor hide a
        // real value, and selection runs last so it sees the final list size.
        val emailsList = emails.filter { it.value.isNotBlank() }.let {
            if (needRemoveDuplicatedValue) it.uniqueEmails() else it
        }.selectIfThereIsOnlyOneOption()
        val phonesList = phones.filter { it.value.isNotBlank() }.let {
            if (needRemoveDuplicatedValue) it.uniquePhoneNumbers() else it
        }.selectIfThereIsOnlyOneOption()
        return Contact(firstName, lastName, company, emailsList, phonesList)
    }

    /**
     * Function meant to filter out contact values which have the same label and value and different letter cases and,
     * as a consequence, can appear twice on the client
     */
    fun List<ContactValueCandidate>.uniqueEmails(): List<ContactValueCandidate> {
        val seenValueLabelPair = mutableSetOf<Pair<String?, String?>>()
        val uniqueList = mutableListOf<ContactValueCandidate>()
        this.forEach { contactValueCandidate ->
            if (seenValueLabelPair.add(contactValueCandidate.label to contactValueCandidate.value.uppercase())) {
                uniqueList.add(contactValueCandidate)
            }
        }
        return uniqueList
    }

    /**
     * Function meant to filter out contact values which have the same label and value and different format  and,
     * as a consequence, can appear twice on the client
     */
    fun List<ContactValueCandidate>.uniquePhoneNumbers(): List<ContactValueCandidate> {
        // The key keeps only digits, so +1 555-0100 and 15550100 under the same label collapse to
        // the first seen; values with no digits at all share an empty key and also collapse per
        // label.
        val seenValueLabelPair = mutableSetOf<Pair<String?, String?>>()
        val uniqueList = mutableListOf<ContactValueCandidate>()
        this.forEach { contactValueCandidate ->
            if (seenValueLabelPair.add(
                    contactValueCandidate.label to
                        contactValueCandidate.value
                            .filter { it.isDigit() }
                            .toString()
                )
            ) {
                uniqueList.add(contactValueCandidate)
            }
        }
        return uniqueList
    }

    /**
     * Sets isSelected on the existing candidate in place and returns the same list; lists of zero
     * or two or more entries are left unselected.
     */
    fun List<ContactValueCandidate>.selectIfThereIsOnlyOneOption(): List<ContactValueCandidate> {
        if (this.size == 1) {
            this.first().isSelected = true
        }
        return this
    }
}
