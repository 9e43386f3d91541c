package com.torrotra.modules.network.domain.packagedciphertext

/**
 * Represents if no encryption algorithm was used, so the ciphertext doesn't actually contain ciphertext.
 */
object NoEncryptionAlgorithm : CryptoAlgorithm
