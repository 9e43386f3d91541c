/*
 * Holds a wrapped entity key as one PackagedCiphertext value.
 */
package com.torrotra.modules.network.domain.entitykey

import com.torrotra.modules.network.domain.packagedciphertext.PackagedCiphertext

data class WrappedEntityKey(val wrappedEntityKey : PackagedCiphertext)
