/*
 * Supplies an AttachmentsDownloader to ContainerNonNull.LazyLoader; every load call constructs a
 * new instance with no arguments.
 */
package com.torrotra.android

import com.torrotra.android.attachments.AttachmentsDownloader
import com.torrotra.android.utils.ContainerNonNull

class AttachmentsDownloaderLoader : ContainerNonNull.LazyLoader<AttachmentsDownloader>() {

    override fun load() = AttachmentsDownloader()
}
