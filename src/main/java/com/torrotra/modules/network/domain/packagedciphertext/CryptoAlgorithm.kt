package com.torrotra.modules.network.domain.packagedciphertext

/**
 * Represents different types of crypto algorithms and any data they interact with.
 */
sealed interface CryptoAlgorithm
