/*
 * Models a computation that ends either in a Success carrying a value or in a Failure carrying an
 * error. The companion's extension functions chain, transform, fold and inspect these results.
 * Value-side operations pass a Failure through untouched, and error-side operations do the same
 * for a Success. Each subclass fixes the other type parameter to Nothing, so covariance lets a
 * Success<V> stand as Tried<V, E> for any E. Each subclass also implements TriedInterface by
 * exposing its own side and null for the other.
 */
package com.torrotra.modules.domain.core

sealed class Tried <out V, out E> : TriedInterface<V, E> {

    data class Success<V>(val value : V) : Tried<V, Nothing>() {
        override val optionalValue: V? = value
        override val optionalError: Nothing? = null
    }

    data class Failure<E>(internal val error : E) : Tried<Nothing, E>() {
        override val optionalValue: Nothing? = null
        override val optionalError: E? = error
    }

    companion object {
        fun <V, E> V.toSuccess(): Tried<V, E> {
            return Success(this)
        }

        /**
         * A null receiver becomes Failure(error); any non-null receiver becomes Success.
         */
        fun <V, E> V?.toTried(error: E): Tried<V, E> {
            return if (this != null) {
                Success(this)
            } else {
                Failure(error)
            }
        }

        /**
         * Folds both cases into one V2: map converts a Success, mapError converts a Failure, and
         * flatten unwraps whichever side remains, e.g. Failure("abc") with transformFailure = {
         * it.length } gives 3.
         */
        fun <V1, V2, E> Tried<V1, E>.to(transformSuccess: (V1) -> V2, transformFailure: (E) -> V2): V2 {
            return map(transformSuccess)
                    .mapError(transformFailure)
                    .flatten()
        }

        inline fun <V1, V2, E> Tried<V1, E>.map(transform: (V1) -> V2): Tried<V2, E> {
            return when (this) {
                is Success -> Success(transform(value))
                is Failure -> this
            }
        }

        /**
         * Only a Success holding null is replaced; a Success with a value and any Failure are
         * returned as they are.
         */
        inline fun <V1, E> Tried<V1, E>.mapNullTo(transform: () -> V1): Tried<V1, E> {
            return when (this) {
                is Success -> {
                    if (value == null) Success(transform())
                    else this
                }
                is Failure -> this
            }
        }

        fun <V, E1, E2> Tried<V, E1>.mapError(transform: (E1) -> E2): Tried<V, E2> {
            return when (this) {
                is Success -> this
                is Failure -> {
                    Failure(transform(error))
                }
            }
        }

        inline fun <V1, V2, E> Tried<V1, E>.flatMap(transform: (V1) -> Tried<V2, E>): Tried<V2, E> {
            return when (this) {
                is Success -> transform(value)
                is Failure -> this
            }
        }

        /**
         * Like mapNullTo, but the replacement may itself be a Failure.
         */
        inline fun <V1, E> Tried<V1, E>.flatMapNullTo(transform: () -> Tried<V1, E>): Tried<V1, E> {
            return when (this) {
                is Success -> {
                    if (value == null) transform()
                    else this
                }
                is Failure -> this
            }
        }

        fun <V, E1, E2> Tried<V, E1>.flatMapError(transform: (E1) -> Tried<V, E2>): Tried<V, E2> {
            return when (this) {
                is Success -> this
                is Failure -> {
                    transform(error)
                }
            }
        }

        /**
         * Callable only when value and error share a type, so either side can be returned as V.
         */
        fun <V> Tried<V, V>.flatten(): V {
            return when (this) {
                is Success -> value
                is Failure -> error
            }
        }

        /**
         * Runs at most one lambda, chosen by case, for its side effects, then returns the receiver
         * so calls can be chained.
         */
        fun <V, E : Any> Tried<V, E>.apply(applySuccess: V.() -> Unit = {},
                                           applyFailure: E.() -> Unit = {}): Tried<V, E> {
            when (this) {
                is Success -> value.applySuccess()
                is Failure -> error.applyFailure()
            }
            return this
        }

        /**
         * Splits into successes and errors, each list keeping input order; an empty iterable gives
         * two empty lists.
         */
        fun <V : Any, E : Any> Iterable<Tried<V, E>>.partition(): Pair<List<V>, List<E>> {
            val values = mutableListOf<V>()
            val errors = mutableListOf<E>()
            for(tried in this)
                tried.apply(applySuccess = { values.add(this) },
                        applyFailure = { errors.add(this) })
            return Pair(values, errors)
        }

        fun <V, E> Tried<V, E>.isSuccess(): Boolean {
            return this is Success
        }

        fun <V, E> Tried<V, E>.isError(): Boolean {
            return this is Failure
        }

    }

}
