/*
 * Declares suspendable federation operations: creating and editing contacts, creating rooms and
 * adding members, and looking up companies, contacts and form configurations. Each result is a
 * Tried that carries either the value or an error, so callers branch on success or failure. Most
 * methods use the network FederationError, but the two form-configuration methods use the domain
 * FederationError.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.domain.FederationFormConfiguration
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.entitlement.domain.FederationExternalNetwork
import com.torrotra.modules.network.domain.FederationCompanies
import com.torrotra.modules.network.domain.FederationContact
import com.torrotra.modules.network.domain.FederationContacts
import com.torrotra.modules.network.domain.FederationError
import com.torrotra.modules.network.domain.FederationGetOrCreateRoomResponse
import com.torrotra.modules.network.domain.FederationRoom
import com.torrotra.modules.network.domain.FederationRoomMember

interface FederationRepository {
    /**
     * The contact fields are nullable, while the network, advisor list and onboarder email are
     * required. This method takes a list of advisor ids, whereas editContact takes a single
     * advisorUserId.
     */
    suspend fun createContact(
        firstName: String?,
        lastName: String?,
        companyName: String?,
        emailAddress: String?,
        phoneNumber: String?,
        externalNetwork: FederationExternalNetwork,
        advisorUserIds: List<String>,
        onboarderEmailAddress: String
    ): Tried<FederationContact, FederationError>

    /**
     * contactUserId selects the existing contact. The other nullable fields mirror those of
     * createContact.
     */
    suspend fun editContact(
        contactUserId: String,
        firstName: String?,
        lastName: String?,
        companyName: String?,
        emailAddress: String?,
        phoneNumber: String?,
        advisorUserId: String
    ): Tried<FederationContact, FederationError>

    suspend fun createRoom(
        externalNetwork: FederationExternalNetwork,
        ownerUserId: String,
        roomName: String
    ): Tried<FederationRoom, FederationError>

    /**
     * isFederatedUser is a plain flag. The implementation forwards it under a different parameter
     * name.
     */
    suspend fun addContactToRoom(
        streamId: String,
        memberUserId: String,
        advisorUserId: String,
        externalNetwork: FederationExternalNetwork,
        isFederatedUser: Boolean
    ): Tried<FederationRoomMember, FederationError>

    suspend fun listCompanies(
        query: String
    ): Tried<FederationCompanies, FederationError>

    /**
     * The emailAddress, phoneNumber and userId filters are all nullable, so any combination of
     * them may be supplied.
     */
    suspend fun listContacts(
        externalNetwork: FederationExternalNetwork,
        emailAddress: String?,
        phoneNumber: String?,
        userId: String?
    ): Tried<FederationContacts, FederationError>

    /**
     * Both arguments are non-null here, unlike the nullable lookup filters of listContacts.
     */
    suspend fun getOrCreateRoom(
        userId: String,
        phoneNumber: String
    ): Tried<FederationGetOrCreateRoomResponse, FederationError>

    /**
     * The error type is written out in full because the network FederationError imported above has
     * the same simple name.
     */
    suspend fun getFormConfiguration(): Tried<List<FederationFormConfiguration>, com.torrotra.modules.domain.FederationError>

    /**
     * Gives the same result and error types as getFormConfiguration, but the request is made for
     * the given userId.
     */
    suspend fun getFormConfigurationForEdition(
        userId: String
    ): Tried<List<FederationFormConfiguration>, com.torrotra.modules.domain.FederationError>
}
