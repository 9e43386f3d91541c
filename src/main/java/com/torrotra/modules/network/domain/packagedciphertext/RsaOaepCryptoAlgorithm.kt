/*
 * Stateless algorithm that PackagedCiphertextV4 selects when alg is "RSA-OAEP".
 */
package com.torrotra.modules.network.domain.packagedciphertext

object RsaOaepCryptoAlgorithm : CryptoAlgorithm
