package com.torrotra.modules.session.manager.local

import com.torrotra.modules.manager.core.local.SingleInstanceEntityLocalDataSource
import com.torrotra.modules.session.domain.PodVersion

/**
 * Stores Pod version data on the device.
 */
interface PodVersionLocalDataSource : SingleInstanceEntityLocalDataSource<PodVersion>
