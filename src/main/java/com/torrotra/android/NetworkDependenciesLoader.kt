/*
 * Supplies NetworkDependencies to ContainerNonNull.LazyLoader; load returns
 * NetworkDependenciesImpl as it stands, without constructing anything on each call.
 */
package com.torrotra.android

import com.torrotra.android.utils.ContainerNonNull
import com.torrotra.modules.network.di.NetworkDependencies
import com.torrotra.modules.network.di.NetworkDependenciesImpl

class NetworkDependenciesLoader :
    ContainerNonNull.LazyLoader<NetworkDependencies>() {
    override fun load(): NetworkDependencies = NetworkDependenciesImpl
}
