package com.torrotra.modules.domain.core

/**
 * Entity known both by its local id and by the server's remote id.
 */
interface IdAndRemoteIdEntity : IdEntity, RemoteIdEntity
