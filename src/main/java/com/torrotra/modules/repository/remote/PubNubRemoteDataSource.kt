/*
 * Suspending remote operations that update or remove a device's PubNubChannel.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.PubNubChannel

interface PubNubRemoteDataSource {
	suspend fun updatePubNubChannel(
		realTimeNotificationDeviceId: String,
		firebaseCloudMessagingToken: String,
		applicationPackageName: String
	): PubNubChannel

	/**
	 * Unlike the update call, removal takes the pod base URL, session key and anti-CSRF token
	 * explicitly.
	 */
	suspend fun removePubNubChannel(
		podBaseUrl: String,
		podSessionKey: String,
		podAntiCsrfToken: String,
		realTimeNotificationDeviceId: String,
		firebaseCloudMessagingToken: String,
		applicationPackageName: String
	): PubNubChannel
}
