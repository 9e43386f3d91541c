/*
 * Collection helpers that run a block only when the receiver is non-empty, so a DAO call can be
 * skipped for an empty batch. Both letIfNotEmpty overloads route through letIfNotEmptyInternal.
 */
package com.torrotra.modules.database.core.dao

inline fun <This : Collection<*>, Return> This.letIfNotEmpty(
    block: (This) -> List<Return>
): List<Return> {
    // Empty input yields an empty list without invoking block.
    val emptyBlock = { emptyList<Return>() }
    return letIfNotEmptyInternal(emptyBlock, block)
}

/**
 * PublishedApi lets the public inline functions call this internal function once they are inlined
 * into other modules.
 */
@PublishedApi
internal inline fun <This : Collection<*>, Return> This.letIfNotEmptyInternal(
    emptyBlock: () -> Return,
    block: (This) -> Return
): Return {
    return if (isNotEmpty()) {
        block(this)
    } else {
        emptyBlock()
    }
}

inline fun <This : Collection<*>> This.ifNotEmpty(
    block: (This) -> Unit
) {
    if (isNotEmpty()) block(this)
}

inline fun <This : Collection<*>, Return> This.letIfNotEmpty(
    emptyBlock: () -> Return,
    block: (This) -> Return
): Return {
    return letIfNotEmptyInternal(emptyBlock, block)
}
