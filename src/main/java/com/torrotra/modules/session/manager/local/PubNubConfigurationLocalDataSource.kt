/*
 * Binds the single-instance local data source contract to the PubNub configuration, with a
 * non-null type argument.
 */
package com.torrotra.modules.session.manager.local

import com.torrotra.modules.manager.core.local.SingleInstanceEntityLocalDataSource
import com.torrotra.modules.session.domain.PubNubConfiguration

interface PubNubConfigurationLocalDataSource : SingleInstanceEntityLocalDataSource<PubNubConfiguration>
