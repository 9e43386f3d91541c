/*
 * Delegates the fresh-install check to the PackageInfoInterface instance returned by get(),
 * inherited from DependencyContainer.Single.
 */
package com.torrotra.modules.pkg.info

import com.torrotra.modules.dependency.injection.DependencyContainer

object PackageInfo : DependencyContainer.Single<PackageInfoInterface>(), PackageInfoInterface {

    override fun isFreshInstall(): Boolean {
        return get().isFreshInstall()
    }
}
