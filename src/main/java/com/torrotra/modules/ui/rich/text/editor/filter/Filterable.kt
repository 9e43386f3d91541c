package com.torrotra.modules.ui.rich.text.editor.filter

/**
 * An item that ListFilter keeps only while its constraint equals the one typed.
 */
interface Filterable<C> {
    val constraint: C
}
