package com.torrotra.modules.bombe

import com.torrotra.android.BaseApp
import com.torrotra.android.core.api.DataServer
import com.torrotra.android.core.api.converterObjects.ContentKeyType
import com.torrotra.android.crypto.CryptoHelper
import com.torrotra.android.host.HostRule
import com.torrotra.android.host.HostRunner
import com.torrotra.android.host.SignIn
import com.torrotra.modules.domain.ConversationKey
import com.torrotra.modules.network.request.wrapper.NetworkRequest
import com.torrotra.modules.network.request.wrapper.NetworkResponse
import com.torrotra.modules.repository.remote.NetworkRequestExecutor
import com.torrotra.modules.repository.remote.UserLevelKeyRemoteDataSourceImpl
import java.time.OffsetDateTime
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The key chain as the app uses it after sign-in: the account key unwrapped with the user's RSA key,
 * a conversation's content key unwrapped with the account key; a message body encrypted with it opens
 * again, and one sealed with another key or rotation does not.
 */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class KeyChainTest {

    @get:Rule
    val host = HostRule()

    @Test
    fun aBodyEncryptedWithTheConversationKeyOpensOnlyWithThatKeyAndRotation() = runBlocking {
        SignIn.signIn("alice", "Alice-pass1")
        val server = SignIn.server
        val im = server.im("bob", "alice")
        val getKeys = (RuntimeEnvironment.getApplication() as BaseApp).dependenciesContainer.useCaseDependencies.getConversationKeysUseCase

        // The key that the key manager hands to a member, unwrapped by the app's chain, as the sender finds it.
        val key = DataServer.instance().getContentKeyForStream(ContentKeyType.CONTENT_KEY, im, 0)
        assertEquals(server.contentKey(im), key)
        assertEquals(key, getKeys(im to 0L)!!.key)

        val body = CryptoHelper.encryptByContentKey("Settlement moved to Friday", key, 0)!!
        val opened = with(Bombe) { body.decryptWithConversationKey { rotation -> getKeys(im to rotation) } }
        assertEquals("Settlement moved to Friday", opened)
        assertEquals("Settlement moved to Friday", CryptoHelper.decrypt(body, key))

        // Another conversation's key: the authentication tag fails, the app gets nothing.
        val other = server.contentKey(server.im("carol", "alice"))
        assertNull(CryptoHelper.decrypt(body, other))
        assertNull(with(Bombe) { body.decryptWithConversationKey { ConversationKey(im, it, OffsetDateTime.now(), other) } })
        // A rotation the key manager has no key for: nothing to open it with.
        val later = CryptoHelper.encryptByContentKey("Next quarter", key, 5)!!
        assertNull(getKeys(im to 5L))
        assertNull(with(Bombe) { later.decryptWithConversationKey { rotation -> getKeys(im to rotation) } })
    }

    @Test
    fun aUserLevelKeyFromThePodsV2ListKeepsItsOwnRotation() = runBlocking {
        val network = (RuntimeEnvironment.getApplication() as BaseApp).dependenciesContainer.networkDependencies
        // The pod's answer: the user-level key of rotation 3, wrapped with the account key of rotation 0.
        val body = network.wrappedContentKeysV2JsonConverter.fromJson("""{"userId":"7","wcks":[{"streamId":"7",
            "streamRotationId":3,"wck":{"ver":4,"rot":0,"typ":"ulk","amd":{"alg":"AES-GCM"},"ct":"AAAA"}}]}""")!!
        val pod = object : NetworkRequestExecutor {
            @Suppress("UNCHECKED_CAST")
            override suspend fun <T> execute(networkRequest: NetworkRequest<T>) = NetworkResponse(200, "OK", emptyMap(), body as T)
        }
        val keys = UserLevelKeyRemoteDataSourceImpl(pod, network.wrappedUserLevelKeyV1JsonConverter,
            network.wrappedContentKeysV2JsonConverter).get(setOf(3L))
        // Found under the rotation that the secure aliases it opens name; unwrapped with the account key of rotation 0.
        assertEquals(listOf(3L to 0L), keys.map { it.rotationId to it.wrappedUserLevelKey.rotationId })
    }
}
