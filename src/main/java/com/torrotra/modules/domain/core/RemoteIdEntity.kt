/*
 * Contract for entities that expose a string remoteId.
 */
package com.torrotra.modules.domain.core

interface RemoteIdEntity {
    val remoteId: String
}
