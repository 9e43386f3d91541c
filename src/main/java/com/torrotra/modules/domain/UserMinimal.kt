/*
 * The common user contract: local id, remote id and display name.
 */
package com.torrotra.modules.domain

interface UserMinimal {

    val id: Long

    val remoteId: String

    val name: Name

}
