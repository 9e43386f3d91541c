/*
 * Tag contract with a string value, plus minimum lengths for local and remote tags.
 */
package com.torrotra.modules.domain

const val LOCAL_TAG_MIN_LENGTH = 1
const val REMOTE_TAG_MIN_LENGTH = 2

interface Tag {
    val value: String
}
