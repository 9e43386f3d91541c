package com.torrotra.security.algorithm

import java.security.KeyFactory
import java.security.PrivateKey
import java.security.spec.PKCS8EncodedKeySpec
import java.util.Base64
import javax.crypto.Cipher

/**
 * RSA decryption with a PKCS#8 PEM private key ("-----BEGIN PRIVATE KEY-----"). OAEP uses SHA-1
 * with MGF1.
 */
object RSA {

    fun decryptPKCS1(rsaPrivateKeyPEM: String, ciphertext: ByteArray): ByteArray =
        decrypt("RSA/ECB/PKCS1Padding", rsaPrivateKeyPEM, ciphertext)

    fun decryptOAEP(rsaPrivateKeyPEM: String, ciphertext: ByteArray): ByteArray =
        decrypt("RSA/ECB/OAEPWithSHA-1AndMGF1Padding", rsaPrivateKeyPEM, ciphertext)

    private fun decrypt(transformation: String, rsaPrivateKeyPEM: String, ciphertext: ByteArray): ByteArray =
        Cipher.getInstance(transformation).run {
            init(Cipher.DECRYPT_MODE, rsaPrivateKeyPEM.toPrivateKey())
            doFinal(ciphertext)
        }

    private fun String.toPrivateKey(): PrivateKey {
        val base64 = lines().filterNot { it.startsWith("-----") }.joinToString("")
        val keySpec = PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(base64))
        return KeyFactory.getInstance("RSA").generatePrivate(keySpec)
    }
}
