/*
 * Holds the display data for one attachment and works out its extension and kind from a file name
 * and a content type. getExtension prefers the file name's last dot segment and falls back to the
 * platform MIME map. getType sorts a content type by prefix into image, video or file.
 */
package com.torrotra.modules.ui.rich.text.editor.attachments

import android.webkit.MimeTypeMap

data class AttachmentItem(
    val id: Long,
    val url: String,
    val name: String? = null,
    val extension: String? = null,
    val sizeInBytes: Long = 0L,
    val type: AttachmentItemType
) {

    companion object {

        private const val CONTENT_TYPE_APPLICATION_MP4 = "application/mp4"
        private const val CONTENT_TYPE_IMAGE_PREFIX = "image"
        private const val CONTENT_TYPE_VIDEO_PREFIX = "video"

        internal fun getExtension(contentType: String?, fileName: String?): String? {
            return getExtensionFromFileName(fileName) ?: getExtensionFromMimeType(contentType)
        }

        /**
         * For example, "report.final.pdf" splits into three parts and yields "pdf". "README" has
         * only one part and "file." ends in an empty part, so both return null.
         */
        internal fun getExtensionFromFileName(fileName: String?): String? =
            fileName
                ?.split('.')
                ?.takeIf {
                    it.size >= 2 && it.last().isNotEmpty()
                }
                ?.lastOrNull()

        /**
         * Blank types are skipped before the MimeTypeMap lookup, which itself returns null for a
         * type it does not know.
         */
        internal fun getExtensionFromMimeType(contentType: String?): String? =
            contentType
                ?.takeIf { it.isNotBlank() }
                ?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) }

        internal fun getType(contentType: String?): AttachmentItemType =
            when {
                contentType == null -> {
                    AttachmentItemType.FILE
                }
                contentType.startsWith(CONTENT_TYPE_IMAGE_PREFIX) -> {
                    AttachmentItemType.IMAGE
                }
                // "application/mp4" has no video prefix, so it is matched by its full name. The
                // prefix checks are case sensitive, so "Image/png" falls through to FILE.
                contentType.startsWith(CONTENT_TYPE_VIDEO_PREFIX) || (contentType == CONTENT_TYPE_APPLICATION_MP4) -> {
                    AttachmentItemType.VIDEO
                }
                else -> {
                    AttachmentItemType.FILE
                }
            }
    }
}
