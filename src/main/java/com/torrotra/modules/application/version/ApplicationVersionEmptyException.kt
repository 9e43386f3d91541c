/*
 * Wraps the cause of a read that found no stored application version.
 */
package com.torrotra.modules.application.version

class ApplicationVersionEmptyException(throwable: Throwable) : Exception("The application version has not been stored on disk yet.", throwable)
