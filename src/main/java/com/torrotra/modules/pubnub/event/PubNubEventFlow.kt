package com.torrotra.modules.pubnub.event

import com.torrotra.modules.network.domain.PubNubEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * No replay or buffer: emit suspends for subscribers, and events emitted with no subscribers are
 * lost.
 */
val pubNubEventFlowMutable by lazy { MutableSharedFlow<PubNubEvent>() }

// Read-only view of the same mutable flow
val pubNubEventFlow: SharedFlow<PubNubEvent> by lazy { pubNubEventFlowMutable }
