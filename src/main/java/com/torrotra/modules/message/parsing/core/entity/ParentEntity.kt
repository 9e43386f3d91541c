/*
 * Groups child entities in order: rendering turns each child into a T and passes the sequence to
 * merge, which is reached through the renderer's scope.
 */
package com.torrotra.modules.message.parsing.core.entity

import com.torrotra.modules.message.parsing.core.ParsedEntityRenderer

data class ParentEntity(val children: Iterable<ParsedEntity>): ParsedEntity {
    override fun <T> render(parsedEntityRenderer: ParsedEntityRenderer<T>): T =
        with(parsedEntityRenderer) { children.map { it.render(parsedEntityRenderer) }.merge() }

    // Lazily maps each element on iteration instead of building a list up front
    private fun <T, R> Iterable<T>.map(transform: (T) -> R): Iterable<R> = Iterable {
        object : Iterator<R> {
            val internal by lazy { this@map.iterator() }

            override fun hasNext(): Boolean = internal.hasNext()

            override fun next(): R = transform(internal.next())

        }
    }
}
