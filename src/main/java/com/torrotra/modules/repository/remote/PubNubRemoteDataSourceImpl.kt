/*
 * Each channel operation wraps its arguments in a request object that shares one PubNubChannel
 * JSON converter. It runs that request through NetworkRequestExecutor and returns only the
 * converted body, so status code and headers never reach callers.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.PubNubChannel
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.PubNubRemoveChannelRequest
import com.torrotra.modules.network.request.PubNubUpdateChannelRequest

class PubNubRemoteDataSourceImpl(
	private val networkRequestExecutor: NetworkRequestExecutor,
	private val pubNubChannelJsonConverter: JsonConverter<PubNubChannel>
) : PubNubRemoteDataSource {
	/**
	 * The three identifiers are forwarded positionally to PubNubUpdateChannelRequest.
	 */
	override suspend fun updatePubNubChannel(
		realTimeNotificationDeviceId: String,
		firebaseCloudMessagingToken: String,
		applicationPackageName: String
	): PubNubChannel =
		networkRequestExecutor.execute(
			PubNubUpdateChannelRequest(
				pubNubChannelJsonConverter,
				realTimeNotificationDeviceId,
				firebaseCloudMessagingToken,
				applicationPackageName
			)
		).body

	/**
	 * All six arguments are forwarded positionally in the order received, so reordering a
	 * parameter needs the request constructor changed with it.
	 */
	override suspend fun removePubNubChannel(
		podBaseUrl: String,
		podSessionKey: String,
		podAntiCsrfToken: String,
		realTimeNotificationDeviceId: String,
		firebaseCloudMessagingToken: String,
		applicationPackageName: String
	): PubNubChannel =
		networkRequestExecutor.execute(
			PubNubRemoveChannelRequest(
				pubNubChannelJsonConverter,
				podBaseUrl,
				podSessionKey,
				podAntiCsrfToken,
				realTimeNotificationDeviceId,
				firebaseCloudMessagingToken,
				applicationPackageName
			)
		).body
}
