/*
 * Copies the content behind an external Uri into the cache share_file directory and returns a
 * FileProvider Uri for the copy. The copy is named after the provider's display name, or after the
 * parsed contact names for vCards. Open and copy failures are logged and give null.
 */
package com.torrotra.android.utils

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns

import com.torrotra.android.utils.fileprovider.MimeTypedFileProvider
import com.torrotra.modules.logging.Log
import com.torrotra.modules.ui.federation.ContactUtils

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object ShareFileUtils {

    const val MIME_TYPE_VCARD = "text/x-vcard"

    private const val SHARE_FILE_DIR = "share_file"

    /**
     * Returns null for a null Uri, an empty query result, or an IO or security failure.
     */
    @JvmStatic
    fun externalUriToInternalUri(context: Context, externalUri: Uri?): Uri? {

        if (externalUri == null) {
            return null
        }

        // Despite its name, this holds the MIME type, which is also handed to the file provider.
        val extension = context.contentResolver.getType(externalUri)

        val fileName = if (extension == MIME_TYPE_VCARD) {
            generateFilenameForVcfFile(externalUri, context)
        } else {
            // A null cursor or a null display name falls back to "default".
            context.contentResolver.query(
                externalUri,
                null, null, null, null
            )?.use { cursor ->
                if (!cursor.moveToFirst()) {
                    // This non-local return ends the whole method with null before any file is
                    // written.
                    return null
                }
                val displayNameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                cursor.getString(displayNameIndex)
            }
                ?: "default"
        }

        var inputStream: InputStream? = null
        var outputStream: OutputStream? = null

        try {
            inputStream = context.contentResolver.openInputStream(externalUri)

            val shareFileDirectory = FileUtils.createDirectory(File(context.cacheDir, SHARE_FILE_DIR))

            // Keep only the last path segment so the name cannot point outside the share directory
            val attachmentFile = File(shareFileDirectory, File(fileName).name)

            // FileProvider is used here to generate a Uri which exposes the file to an external
            // app via a content Uri.
            val fileProviderUri = MimeTypedFileProvider.getUriForFile(
                context,
                AndroidUtils.getSymphonyFileProviderName(),
                attachmentFile,
                extension
            )

            outputStream = context.contentResolver.openOutputStream(fileProviderUri)
            IOUtils.copy(inputStream, outputStream)
            return fileProviderUri
        } catch (e: IOException) {
            Log.e(e, "Error when converting external Uri to internal Uri.")
        } catch (e: SecurityException) {
            Log.e(e, "Error when converting external Uri to internal Uri.")
        } finally {
            // Both streams are closed on every path, including after the successful return.
            CloseableUtils.closeQuietly(inputStream)
            CloseableUtils.closeQuietly(outputStream)
        }

        return null
    }

    /**
     * Builds names such as "Jane Doe, John.vcf" from each parsed contact's first and last names,
     * skipping empty parts.
     */
    private fun generateFilenameForVcfFile(uri: Uri, context: Context): String {
        val extension = context.contentResolver.getType(uri)
        // On a type mismatch, the name falls back to the Uri's last path segment or to
        // contact.vcf.
        if (extension != MIME_TYPE_VCARD) {
            Log.e("Error while generating VCard filename. Expected: $MIME_TYPE_VCARD but was: $extension")
            return uri.lastPathSegment ?: "contact.vcf"
        }

        val names = StringBuilder()
        try {
            context.contentResolver.openInputStream(uri)?.use { inputStream ->
                val contacts = ContactUtils.fromVCardData(inputStream)
                for (contact in contacts) {
                    val parts = listOf(contact.firstName, contact.lastName)
                        .filterNot { it.isNullOrEmpty() }
                    // The comma is added only when this contact has a name and earlier contacts
                    // did too, so nameless contacts leave no stray separators.
                    if (parts.isNotEmpty() && names.isNotEmpty()) {
                        names.append(", ")
                    }
                    parts.joinTo(names, separator = " ")
                }
            }
        } catch (se: SecurityException) {
            Log.e(se, "Error getting input stream while extracting VCF content for Uri: $uri")
        }

        // An empty or whitespace-only result becomes contact.vcf.
        if (names.isBlank() || names.isEmpty()) {
            names.append("contact")
        }
        names.append(".vcf")

        return names.toString()
    }
}
