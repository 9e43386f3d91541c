/*
 * Registers a JCA provider named "AndroidKeyStore" that serves a key store and AES and RSA
 * generators, all sharing one process-wide map from alias to key or key pair. The generators take
 * an alias and key size from the spec passed to their init, have the JDK's SunJCE or SunRsaSign
 * provider make the actual key, and put it in the map. Store then reads that map back. install
 * must run before anything asks for these services by this provider's name.
 */
package com.torrotra.android.host

import android.security.KeyPairGeneratorSpec
import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGeneratorSpi
import java.security.KeyStore
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/**
 * The device's "AndroidKeyStore" (its hardware key store), which the JVM lacks: keys generated
 * under an alias stay in this process's memory, as they stay in the device's store.
 */
object DeviceKeyStore : Provider("AndroidKeyStore", "1.0", "the device key store") {
    /**
     * Holds SecretKey or KeyPair values from the generators, or any Key set through the store;
     * LinkedHashMap keeps aliases in the order they were first added.
     */
    private val stored = Collections.synchronizedMap(LinkedHashMap<String, Any>())

    init {
        // The JCA creates each class named here by reflection, through its no-argument
        // constructor.
        put("KeyStore.AndroidKeyStore", Store::class.java.name)
        put("KeyGenerator.AES", AesGenerator::class.java.name)
        put("KeyPairGenerator.RSA", RsaGenerator::class.java.name)
    }

    fun install() {
        // The lookup by name means repeated calls, such as one per test, add the provider only
        // once.
        if (Security.getProvider(name) == null) Security.addProvider(this)
    }

    /**
     * Serves as a key pair's certificate chain, but carries only the public key, and its encoding
     * is that key's encoding.
     */
    class PublicKeyCertificate(private val key: PublicKey) : Certificate("X.509") {
        override fun getEncoded() = key.encoded
        override fun verify(key: PublicKey?) = Unit
        override fun verify(key: PublicKey?, sigProvider: String?) = Unit
        override fun toString() = "certificate of $key"
        override fun getPublicKey() = key
    }

    class Store : KeyStoreSpi() {
        /**
         * For a key pair the private half is returned, and the password is not checked.
         */
        override fun engineGetKey(alias: String, password: CharArray?): Key? =
            when (val entry = stored[alias]) { is SecretKey -> entry; is KeyPair -> entry.private; else -> null }
        override fun engineGetCertificateChain(alias: String) = engineGetCertificate(alias)?.let { arrayOf(it) }
        /**
         * Only key-pair entries have a certificate, so a secret key has no certificate and no
         * chain.
         */
        override fun engineGetCertificate(alias: String): Certificate? = (stored[alias] as? KeyPair)?.let { PublicKeyCertificate(it.public) }
        override fun engineGetEntry(alias: String, protection: KeyStore.ProtectionParameter?): KeyStore.Entry? =
            when (val entry = stored[alias]) {
                is SecretKey -> KeyStore.SecretKeyEntry(entry)
                is KeyPair -> KeyStore.PrivateKeyEntry(entry.private, arrayOf(PublicKeyCertificate(entry.public)))
                else -> null
            }
        /**
         * Creation time is not recorded, so each call returns the current time.
         */
        override fun engineGetCreationDate(alias: String) = Date()
        /**
         * Keeps only the key, so a private key set here has no certificate later.
         */
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) { stored[alias] = key }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { stored.remove(alias) }
        /**
         * Copying the keys first lets callers enumerate while other threads change the map.
         */
        override fun engineAliases() = Collections.enumeration(stored.keys.toList())
        override fun engineContainsAlias(alias: String) = stored.containsKey(alias)
        override fun engineSize() = stored.size
        override fun engineIsKeyEntry(alias: String) = stored.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        /**
         * Nothing is written or read, so load(null) before use succeeds, and entries last only as
         * long as the JVM.
         */
        override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
    }

    class AesGenerator : KeyGeneratorSpi() {
        private var alias = ""
        private var size = 256
        override fun engineInit(random: SecureRandom?) = Unit
        /**
         * Any other spec type fails the cast. A key size of zero or less keeps the current size,
         * which starts at 256.
         */
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            val spec = params as KeyGenParameterSpec
            alias = spec.keystoreAlias
            if (spec.keySize > 0) size = spec.keySize
        }
        override fun engineInit(keysize: Int, random: SecureRandom?) { size = keysize }
        /**
         * Generating again under the same alias replaces the earlier key.
         */
        override fun engineGenerateKey(): SecretKey =
            KeyGenerator.getInstance("AES", "SunJCE").apply { init(size) }.generateKey().also { stored[alias] = it }
    }

    class RsaGenerator : KeyPairGeneratorSpi() {
        private var alias = ""
        private var size = 2048
        override fun initialize(keysize: Int, random: SecureRandom?) { size = keysize }
        /**
         * Any other spec type is ignored, leaving the alias and size unchanged.
         */
        override fun initialize(params: AlgorithmParameterSpec, random: SecureRandom?) {
            when (params) {
                is KeyPairGeneratorSpec -> { alias = params.keystoreAlias; if (params.keySize > 0) size = params.keySize }
                is KeyGenParameterSpec -> { alias = params.keystoreAlias; if (params.keySize > 0) size = params.keySize }
            }
        }
        override fun generateKeyPair(): KeyPair =
            java.security.KeyPairGenerator.getInstance("RSA", "SunRsaSign").apply { initialize(size) }.generateKeyPair().also { stored[alias] = it }
    }
}
