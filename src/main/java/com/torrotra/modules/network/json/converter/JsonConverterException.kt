/*
 * IOException subtype that the fromJson extensions throw to wrap conversion failures, with or
 * without a cause.
 */
package com.torrotra.modules.network.json.converter

import java.io.IOException

class JsonConverterException : IOException {
    constructor(message: String, cause: Throwable) : super(message, cause)
    constructor(message: String) : super(message)
}
