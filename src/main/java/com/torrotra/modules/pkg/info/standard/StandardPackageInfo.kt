/*
 * Decides whether the app is a fresh install by reading its own PackageManager entry; equal
 * first-install and last-update times mean it was never updated.
 */
package com.torrotra.modules.pkg.info.standard

import android.content.Context
import com.torrotra.modules.pkg.info.PackageInfoInterface

class StandardPackageInfo(private val context: Context) : PackageInfoInterface {

    override fun isFreshInstall(): Boolean =
        context.packageManager.getPackageInfo(context.packageName, 0)
            .let { packageInfo -> packageInfo.firstInstallTime == packageInfo.lastUpdateTime }
}
