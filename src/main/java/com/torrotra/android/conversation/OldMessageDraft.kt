package com.torrotra.android.conversation

import android.os.Bundle
import com.torrotra.android.core.api.coreObjects.AttachmentFile
import com.torrotra.android.core.api.coreObjects.Entity

/**
 * The old message draft used by the old code
 */
@Deprecated(replaceWith = ReplaceWith(expression = "MessageAndAllDetail"), message = "The old message draft used by the old code")
data class OldMessageDraft(
    val nonFormattedText: String,
    val formattedText: String,
    val mentions: List<Entity>?,
    val tags: List<Entity>?,
    val urls: List<Entity>?,
    val uriList: List<AttachmentFile>?,
    val bundle: Bundle?
)
