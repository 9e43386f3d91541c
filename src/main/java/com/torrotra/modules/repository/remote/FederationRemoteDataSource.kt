/*
 * Declares the back-end operations for federated contacts and rooms on external networks. Each
 * method returns a Tried that holds either its result or a FederationError, so a failure can come
 * back as a value for the caller to check. The operations cover reading form configurations,
 * searching companies and contacts, creating and editing contacts, and creating rooms and adding
 * members to them.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.entitlement.domain.FederationExternalNetwork
import com.torrotra.modules.network.domain.FederationCompanies
import com.torrotra.modules.network.domain.FederationContact
import com.torrotra.modules.network.domain.FederationContacts
import com.torrotra.modules.network.domain.FederationError
import com.torrotra.modules.network.domain.FederationFormConfiguration
import com.torrotra.modules.network.domain.FederationGetOrCreateRoomResponse
import com.torrotra.modules.network.domain.FederationRoom
import com.torrotra.modules.network.domain.FederationRoomMember

interface FederationRemoteDataSource {
    suspend fun getFormConfiguration(): Tried<List<FederationFormConfiguration>, FederationError>
    /**
     * This method takes a userId, unlike getFormConfiguration, and both return a list of
     * FederationFormConfiguration.
     */
    suspend fun getFormConfigurationForEdition(userId: String): Tried<List<FederationFormConfiguration>, FederationError>
    suspend fun listCompanies(query: String): Tried<FederationCompanies, FederationError>
    /**
     * emailAddress, phoneNumber and userId are all nullable, so callers may pass any subset of
     * them alongside the required network.
     */
    suspend fun listContacts(externalNetwork: FederationExternalNetwork,
                             emailAddress: String?,
                             phoneNumber: String?,
                             userId: String?): Tried<FederationContacts, FederationError>

    /**
     * Both userId and phoneNumber are required here, unlike in listContacts.
     */
    suspend fun getOrCreateRoom(userId: String, phoneNumber: String): Tried<FederationGetOrCreateRoomResponse, FederationError>
    /**
     * Only externalNetwork, advisorUserIds and onboarderEmailAddress are required, and the name,
     * company and contact fields may be null. advisorUserIds is a list, whereas editContact takes
     * a single advisorUserId.
     */
    suspend fun createContact(firstName: String?,
                              lastName: String?,
                              companyName: String?,
                              emailAddress: String?,
                              phoneNumber: String?,
                              externalNetwork: FederationExternalNetwork,
                              advisorUserIds: List<String>,
                              onboarderEmailAddress: String): Tried<FederationContact, FederationError>
    suspend fun editContact(contactUserId: String,
                            firstName: String?,
                            lastName: String?,
                            companyName: String?,
                            emailAddress: String?,
                            phoneNumber: String?,
                            advisorUserId: String): Tried<FederationContact, FederationError>
    suspend fun createRoom(externalNetwork: FederationExternalNetwork,
                           ownerUserId: String,
                           roomName: String): Tried<FederationRoom, FederationError>
    suspend fun addMemberToRoom(streamId: String,
                                memberUserId: String,
                                advisorUserId: String,
                                externalNetwork: FederationExternalNetwork,
                                contact: Boolean): Tried<FederationRoomMember, FederationError>
}
