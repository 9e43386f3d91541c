package com.torrotra.modules.pkg.info

interface PackageInfoInterface {
    /**
     * True when the app has not been updated since it was installed.
     */
    fun isFreshInstall(): Boolean
}
