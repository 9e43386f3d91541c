package com.torrotra.modules.pubnub.di

import com.pubnub.api.models.consumer.pubsub.PNMessageResult
import com.torrotra.modules.network.di.NetworkDependencies
import com.torrotra.modules.pubnub.LegacyPubNubPayloadHandler
import com.torrotra.modules.pubnub.manager.PubNubManagerImpl
import com.torrotra.modules.real.time.notification.producer.RealTimeNotificationProducer
import com.torrotra.modules.session.provider.di.SessionProviderDependencies

/**
 * PubNubManagerDependenciesImpl is an implementation of [PubNubManagerDependencies].
 *
 * @param legacyPNMessageResultConverter The closure used to convert [PNMessageResult] to legacy format [Map].
 * @param legacyPubNubHandlers The list of all legacy handlers.
 * @param networkDependencies The network dependencies required to instantiate the PubNubManager.
 * @param pubNubHandlerDependencies The PubNub payload handlers that can be plugged in the PubNubManager.
 * @param sessionProviderDependencies The session provider dependencies required to handle PubNub subscription and authentication.
 */
class PubNubManagerDependenciesImpl(
    private val legacyPNMessageResultConverter: (PNMessageResult) -> Map<String, Any?>?,
    private val legacyPubNubHandlers: List<LegacyPubNubPayloadHandler>,
    private val networkDependencies: NetworkDependencies,
    private val pubNubHandlerDependencies: PubNubHandlerDependencies,
    private val sessionProviderDependencies: SessionProviderDependencies,
) : PubNubManagerDependencies {
    /**
     * Return the implementation of [PubNubManager] instantiated on demand.
     */
    override val pubNubManager by lazy {
        // Built once, on the first read of pubNubManager. That first read is also when
        // pubNubHandlerDependencies.pubNubPayloadHandler and the session providers are read.
        // RealTimeNotificationProducer is passed as the object itself, not constructed, so every
        // manager built here shares that one instance. The legacy converter and handlers are
        // passed through unchanged.
        PubNubManagerImpl(
            legacyPubNubMessageResultConverter = legacyPNMessageResultConverter,
            legacyPubNubHandlers = legacyPubNubHandlers,
            podAuthenticationProvider = sessionProviderDependencies.podAuthenticationProvider,
            pubNubConfigurationProvider = sessionProviderDependencies.pubNubConfigurationProvider,
            pubNubEventJsonConverter = networkDependencies.pubNubEventJsonConverter,
            pubNubPayloadHandler = pubNubHandlerDependencies.pubNubPayloadHandler,
            realTimeNotificationProducer = RealTimeNotificationProducer,
            userInformationProvider = sessionProviderDependencies.userInformationProvider
        )
    }
}
