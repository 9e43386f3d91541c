/*
 * Supplies SymphonyFrontEndDependencies to ContainerNonNull.LazyLoader; unlike
 * NetworkDependenciesLoader, load constructs a new SymphonyFrontEndDependenciesImpl each time it
 * is called.
 */
package com.torrotra.android

import com.torrotra.android.utils.ContainerNonNull
import com.torrotra.modules.domain.symphony.frontend.di.SymphonyFrontEndDependencies
import com.torrotra.modules.domain.symphony.frontend.di.SymphonyFrontEndDependenciesImpl

class SymphonyFrontEndDependenciesLoader :
    ContainerNonNull.LazyLoader<SymphonyFrontEndDependencies>() {
    override fun load(): SymphonyFrontEndDependencies = SymphonyFrontEndDependenciesImpl()
}
