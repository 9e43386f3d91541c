/*
 * Compares two instances of one type property by property and returns a Response that is either
 * Equals or a NotEqualsReason whose text is built lazily. A chain starts with a companion invoke,
 * and each `and` adds a link that keeps the previous link as its parent. When a link runs, it asks
 * its parent first, so properties are checked in the order they were added and the first
 * difference stops the walk. List properties are compared by size and then item by item. Each
 * reason gets the property name as a prefix on its way out.
 */
package com.torrotra.modules.ui.conversations

import kotlin.reflect.KCallable
import kotlin.reflect.KProperty1

/**
 * Property wrapper, which enables comparing its value within two objects.
 * Further properties can be chained with `and`; the first not equal property decides the result.
 */
interface Equals<T : Any, in V> : Function2<T, T, Equals.Response> {

    /**
     * isEqual tells the two outcomes apart without a type check, and mapReason rewrites only the
     * not-equal message.
     */
    sealed class Response {
        abstract val isEqual: Boolean
        abstract fun mapReason(getReason: (() -> String) -> String): Response

        /**
         * Signalize, that **ALL** property's are equals.
         */
        object Equals : Response() {
            override val isEqual: Boolean
                get() = true

            /**
             * There is no message to change when equal, so the same singleton is returned.
             */
            override fun mapReason(getReason: (() -> String) -> String): Equals = this
        }

        /**
         * The message is kept as a lambda and only built when toString runs, so reasons that are
         * never read cost no string formatting.
         */
        class NotEqualsReason(private val getReason: () -> String) : Response() {
            override fun toString(): String = getReason()
            override fun mapReason(getReason: (() -> String) -> String): NotEqualsReason {
                // Wraps the old supplier, so the prefix is only added when the text is read; e.g.
                // "a != b" mapped with "p -> " reads "p -> a != b".
                return NotEqualsReason { getReason(this.getReason) }
            }

            override val isEqual: Boolean
                get() = false
        }
    }

    /**
     * Link for a plain property; parent is the earlier link of the chain, or null for the first
     * one.
     */
    private class Single<T : Any, V>(
        private val property: KProperty1<T, V>,
        private val comparator: Function2<V, V, Response>,
        private val parent: Equals<T, *>?
    ) : Equals<T, V> {

        override fun invoke(old: T, new: T): Response {
            // Earlier properties decide first: if one of them differs, its reason is returned
            // unchanged and this property is never read.
            parent?.notEqualsOrNull(old, new)?.let { return it }
            val oldProperty = property(old)
            val newProperty = property(new)
            // The comparator only sees non-null values; two nulls count as equal, and a single
            // null is a nullity mismatch.
            return if (oldProperty != null && newProperty != null) {
                comparator(oldProperty, newProperty).mapReason { "${property.name} -> ${it()}" }
            } else if (oldProperty == null && newProperty == null) {
                Response.Equals
            } else {
                Response.NotEqualsReason { "${property.name} -> nullity not equals -> old value is null: ${oldProperty == null}, new value is null: ${newProperty == null}" }
            }
        }
    }

    /**
     * Link for a list-valued property; the comparator works on single items, not on the whole
     * list.
     */
    private class Many<T : Any, V>(
        private val property: KProperty1<T, List<V>?>,
        private val comparator: Function2<V, V, Response>,
        private val parent: Equals<T, *>?
    ) : Equals<T, V> {

        override fun invoke(old: T, new: T): Response {
            parent?.notEqualsOrNull(old, new)?.let { return it }
            val oldItems = property(old)
            val newItems = property(new)
            return if (oldItems != null && newItems != null) {
                isNotNullListEqual(oldItems, newItems)
            } else if (oldItems == null && newItems == null) {
                Response.Equals
            } else {
                Response.NotEqualsReason { "${property.name} -> nullity not equals -> old items is null: ${oldItems == null}, new items is null: ${newItems == null}" }
            }
        }

        // Compares the lists item by item and returns the first difference found.
        private fun isNotNullListEqual(
            oldItems: List<V>,
            newItems: List<V>
        ): Response {
            // A size difference ends the check before any item is compared; e.g. sizes 3 and 2
            // give "p -> list size 3 != 2".
            if (oldItems.size != newItems.size) {
                return Response.NotEqualsReason { "${property.name} -> list size ${oldItems.size} != ${newItems.size}" }
            }
            val size = oldItems.size
            for (index in 0 until size) {
                val oldItem = oldItems[index]
                val newItem = newItems[index]
                val response = if (oldItem != null && newItem != null) {
                    comparator(oldItem, newItem)
                } else if (oldItem == null && newItem == null) {
                    Response.Equals
                } else {
                    Response.NotEqualsReason { "${property.name} -> nullity not equals -> old value is null: ${oldItem == null}, new value is null: ${newItem == null}" }
                }
                // Only the first differing index is reported, and later items are not compared.
                if (response is Response.NotEqualsReason) {
                    return response.mapReason { "${property.name} -> ${it()}" }
                }
            }
            return Response.Equals
        }
    }

    companion object {

        /**
         * Starts a chain with no parent; without a comparator, the values are compared with ==.
         */
        operator fun <T : Any, V> invoke(
            property: KProperty1<T, V>,
            comparator: Function2<V, V, Response> = property.defaultComparator()
        ): Equals<T, V> =
            Single(
                property,
                comparator,
                null
            )

        /**
         * Both invoke overloads take a KProperty1 and a Function2, which erase to the same JVM
         * types, so the extra parameter gives this one a different signature.
         */
        operator fun <T : Any, V> invoke(
            property: KProperty1<T, List<V>?>,
            comparator: Function2<V, V, Response> = property.defaultComparator(),
            typeErasureFixDoNotUse: Boolean = false
        ): Equals<T, V> =
            Many(
                property,
                comparator,
                null
            )

        /**
         * The receiver becomes the parent, so all of its properties are compared before this one.
         */
        fun <T : Any, V, A> Equals<T, V>.and(
            property: KProperty1<T, A>,
            comparator: Function2<A, A, Response> = property.defaultComparator()
        ): Equals<T, A> =
            Single(
                property,
                comparator,
                this
            )

        fun <T : Any, V, A> Equals<T, V>.and(
            property: KProperty1<T, List<A>?>,
            comparator: Function2<A, A, Response> = property.defaultComparator(),
            typeErasureFixDoNotUse: Boolean = false
        ): Equals<T, A> =
            Many(
                property,
                comparator,
                this
            )

        /**
         * Compares with ==, and the reason holds the callable's name and both values as text.
         */
        private fun <V> KCallable<*>.defaultComparator(): Function2<V, V, Response> =
            { old, new ->
                if (old == new) {
                    Response.Equals
                } else {
                    Response.NotEqualsReason { "$name: $old != $new" }
                }
            }

        /**
         * Runs the parent chain and turns an equal result into null, so callers can return early
         * with ?.let.
         */
        private fun <T : Any> Equals<T, *>.notEqualsOrNull(
            old: T,
            new: T
        ): Response? {
            val response = invoke(old, new)
            return if (response.isEqual)
                null
            else
                response
        }
    }
}
