package com.torrotra.modules.dependency.injection

import androidx.annotation.VisibleForTesting

/**
 * A container,  which manages quantity and state of injected dependencies via
 * DependencyProvider or finally implementation of this interfaces.
 *
 * Hides internal implementation of dependency injection for graceful process of obtaining
 * dependency in its final implementation.
 */
abstract class DependencyContainer<T> {

    /**
     * Wraps an instance that already exists, so nothing is created lazily.
     */
    @VisibleForTesting
    fun inject(instanceOfT: T) = inject(lazyOf(instanceOfT))

    /**
     * Stores the getter before calling onInjected, so the hook can already read the injected
     * dependency.
     */
    internal fun inject(instanceOfTGetter: Lazy<T>) {
        injectInternal(instanceOfTGetter)
        onInjected()
    }

    abstract fun injectInternal(instanceOfTGetter: Lazy<T>)

    open fun onInjected() = Unit

    open class Multiple<T> : DependencyContainer<T>() {

        private val instancesOfT = mutableListOf<Lazy<T>>()

        @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
        fun get() = instancesOfT.map { it.value }

        @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
        fun clear() = instancesOfT.clear()

        override fun injectInternal(instanceOfTGetter: Lazy<T>) {
            // Every injection is kept, and get resolves each getter in injection order.
            instancesOfT.add(instanceOfTGetter)
        }
    }

    open class Single<T> : DependencyContainer<T>() {

        private lateinit var instanceOfTGetter: Lazy<T>

        /**
         * Throws if called before any injection. A later injection replaces the earlier getter.
         */
        fun get() = instanceOfTGetter.value

        override fun injectInternal(instanceOfTGetter: Lazy<T>) {
            this.instanceOfTGetter = instanceOfTGetter
        }
    }
}
