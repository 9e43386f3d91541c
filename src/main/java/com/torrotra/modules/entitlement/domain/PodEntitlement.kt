package com.torrotra.modules.entitlement.domain

/**
 * File-private, unlike the public table name constants beside it.
 */
private const val POD_ENTITLEMENT_TABLE_NAME = "pod_entitlement"
