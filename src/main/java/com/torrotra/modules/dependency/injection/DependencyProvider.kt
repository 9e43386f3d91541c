/*
 * Hands one lazily built value to a list of DependencyContainers when the platform attaches this
 * provider. Each public constructor turns either a ready instance or a Context-taking factory into
 * the initializer. attachInfo then runs that initializer with the application context and injects
 * the resulting Lazy into every container, in list order.
 */
package com.torrotra.modules.dependency.injection

import android.content.Context
import android.content.pm.ProviderInfo

/**
 * A provider, which provide [DependencyContainer] with a lazy [T].
 * A [dependencyContainers] should have a strong reference on [T], e.g., to get access to in a late time.
 */
open class DependencyProvider<T> private constructor(
    private val initializer: (Context) -> Lazy<T>,
    private val dependencyContainers: List<DependencyContainer<in T>>,
    @Suppress("UNUSED_PARAMETER") paramToFixTypeErasureOfConstructors: Boolean = false
) : EmptyContentProvider() {

    constructor(instanceOfT: T, dependencyContainer: DependencyContainer<in T>) : this(
        initializer = { lazyOf(instanceOfT) },
        dependencyContainers = listOf(dependencyContainer)
    )

    constructor(lazyInitializer: (Context) -> T, dependencyContainer: DependencyContainer<in T>) : this(
        initializer = { context -> lazy { lazyInitializer(context) } },
        dependencyContainers = listOf(dependencyContainer)
    )

    constructor(instanceOfT: T, dependencyContainers: List<DependencyContainer<in T>>) : this(
        initializer = { lazyOf(instanceOfT) },
        dependencyContainers = dependencyContainers
    )

    /**
     * On the JVM this has the same parameter types as the primary constructor minus its trailing
     * Boolean, which is what that unused flag keeps apart.
     */
    constructor(lazyInitializer: (Context) -> T, dependencyContainers: List<DependencyContainer<in T>>) : this(
        initializer = { context -> lazy { lazyInitializer(context) } },
        dependencyContainers = dependencyContainers
    )

    final override fun attachInfo(context: Context, info: ProviderInfo?) {
        super.attachInfo(context, info)
        // Only one Lazy is created here, so all containers share it and a factory runs at most
        // once, on the first get().
        val instanceOfTGetter = initializer(context.applicationContext)
        dependencyContainers.forEach { it.inject(instanceOfTGetter) }
    }
}
