package com.torrotra.modules.domain.core

/**
 * Thrown when a single-instance entity is given an id other than SINGLE_ID.
 */
class MultipleInstanceException : IllegalArgumentException()
