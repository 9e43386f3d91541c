package com.torrotra.modules.domain

/** Whether this body is blank.
 * I.e. `null`,
 * or has no content (`decryptedBody == null` or `decryptedBody` is blank).
 * @see [com.torrotra.modules.domain.Message]
 */
fun MessageBody?.isNullOrBlank(): Boolean = this?.decryptedBody.isNullOrBlank()
