/*
 * Names two room attribute keys; being private, visible only within this file.
 */
package com.torrotra.modules.network.domain.converter

private object Type {
    const val ROOM_SUBTYPE = "roomSubType"
    const val ROOM_CREATOR_TENANT_ID = "roomCreatorTenantId"
}
