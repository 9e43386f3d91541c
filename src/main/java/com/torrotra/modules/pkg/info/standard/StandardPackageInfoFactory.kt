/*
 * Provides a function that builds a StandardPackageInfo around a given Context, fitting any
 * (Context) -> PackageInfoInterface slot.
 */
package com.torrotra.modules.pkg.info.standard

import android.content.Context
import com.torrotra.modules.pkg.info.PackageInfoInterface

internal object StandardPackageInfoFactory : (Context) -> PackageInfoInterface {
    override fun invoke(context: Context): PackageInfoInterface = StandardPackageInfo(context)
}
