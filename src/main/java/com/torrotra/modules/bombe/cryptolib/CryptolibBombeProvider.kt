package com.torrotra.modules.bombe.cryptolib

import com.torrotra.modules.bombe.Bombe
import com.torrotra.modules.bombe.BombeInterface
import com.torrotra.modules.dependency.injection.DependencyProvider

/**
 * Registers the client-library implementation as the one Bombe forwards to.
 */
internal class CryptolibBombeProvider : DependencyProvider<BombeInterface>(CryptolibBombe, Bombe)
