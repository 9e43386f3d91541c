package com.torrotra.modules.pkg.info.standard

import com.torrotra.modules.dependency.injection.DependencyProvider
import com.torrotra.modules.pkg.info.PackageInfo
import com.torrotra.modules.pkg.info.PackageInfoInterface

/** Supplies the package manager backed implementation to PackageInfo. */
class StandardPackageInfoProvider :
    DependencyProvider<PackageInfoInterface>(StandardPackageInfoFactory, PackageInfo)
