/*
 * Stateless algorithm that PackagedCiphertextV4 selects when alg is "RSA".
 */
package com.torrotra.modules.network.domain.packagedciphertext

object RsaPkcs1CryptoAlgorithm : CryptoAlgorithm
