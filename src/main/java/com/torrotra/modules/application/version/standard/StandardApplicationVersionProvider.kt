package com.torrotra.modules.application.version.standard

import com.torrotra.modules.application.version.ApplicationVersion
import com.torrotra.modules.application.version.ApplicationVersionInterface
import com.torrotra.modules.dependency.injection.DependencyProvider

/** Supplies StandardApplicationVersion to ApplicationVersion. */
class StandardApplicationVersionProvider :
    DependencyProvider<ApplicationVersionInterface>(StandardApplicationVersion, ApplicationVersion)
