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
import com.torrotra.modules.network.domain.converter.toDomain
import com.torrotra.modules.repository.remote.FederationRemoteDataSource
import com.torrotra.modules.domain.core.Tried.Companion.map
import com.torrotra.modules.domain.core.Tried.Companion.mapError

class FederationRepositoryImpl(
    private val federationRemoteDataSource: FederationRemoteDataSource
) : FederationRepository {
    /**
     * The arguments are passed by position, so their order must match the data source's
     * createContact parameters. Most of them are String?, so swapping two would still compile but
     * would send the wrong fields.
     */
    override suspend fun createContact(
        firstName: String?,
        lastName: String?,
        companyName: String?,
        emailAddress: String?,
        phoneNumber: String?,
        externalNetwork: FederationExternalNetwork,
        advisorUserIds: List<String>,
        onboarderEmailAddress: String
    ): Tried<FederationContact, FederationError> {
        return federationRemoteDataSource.createContact(
            firstName,
            lastName,
            companyName,
            emailAddress,
            phoneNumber,
            externalNetwork,
            advisorUserIds,
            onboarderEmailAddress
        )
    }

    /**
     * Forwards by position like createContact, with contactUserId first. The same ordering rule
     * applies.
     */
    override suspend fun editContact(
        contactUserId: String,
        firstName: String?,
        lastName: String?,
        companyName: String?,
        emailAddress: String?,
        phoneNumber: String?,
        advisorUserId: String
    ): Tried<FederationContact, FederationError> {
        return federationRemoteDataSource.editContact(
            contactUserId,
            firstName,
            lastName,
            companyName,
            emailAddress,
            phoneNumber,
            advisorUserId
        )
    }

    override suspend fun createRoom(
        externalNetwork: FederationExternalNetwork,
        ownerUserId: String,
        roomName: String
    ): Tried<FederationRoom, FederationError> {
        // Named arguments keep this forwarding independent of the data source's parameter order.
        return federationRemoteDataSource.createRoom(
            externalNetwork = externalNetwork,
            ownerUserId = ownerUserId,
            roomName = roomName
        )
    }

    override suspend fun addContactToRoom(
        streamId: String,
        memberUserId: String,
        advisorUserId: String,
        externalNetwork: FederationExternalNetwork,
        isFederatedUser: Boolean
    ): Tried<FederationRoomMember, FederationError> {
        // The data source method is named addMemberToRoom, and isFederatedUser is passed as its
        // contact argument.
        return federationRemoteDataSource.addMemberToRoom(
            streamId = streamId,
            memberUserId = memberUserId,
            advisorUserId = advisorUserId,
            externalNetwork = externalNetwork,
            contact = isFederatedUser
        )
    }

    override suspend fun listCompanies(query: String): Tried<FederationCompanies, FederationError> {
        // The query is forwarded as given; this method does no trimming and no empty check.
        return federationRemoteDataSource.listCompanies(query)
    }

    override suspend fun listContacts(
        externalNetwork: FederationExternalNetwork,
        emailAddress: String?,
        phoneNumber: String?,
        userId: String?
    ): Tried<FederationContacts, FederationError> {
        // Null filters are forwarded as null. Choosing which ones to apply is left to the data
        // source.
        return federationRemoteDataSource.listContacts(
            externalNetwork = externalNetwork,
            emailAddress = emailAddress,
            phoneNumber = phoneNumber,
            userId = userId
        )
    }

    override suspend fun getOrCreateRoom(
        userId: String,
        phoneNumber: String
    ): Tried<FederationGetOrCreateRoomResponse, FederationError> {
        return federationRemoteDataSource.getOrCreateRoom(
            userId = userId,
            phoneNumber = phoneNumber
        )
    }

    override suspend fun getFormConfiguration(): Tried<List<FederationFormConfiguration>, com.torrotra.modules.domain.FederationError> {
        return (
            federationRemoteDataSource.getFormConfiguration().map { list ->
                list.map {
                    // List.map keeps the element order, so the converted configurations come out
                    // in the order the data source returned them.
                    it.toDomain()
                }
            }
        ).mapError { it.toDomain() }
    }

    override suspend fun getFormConfigurationForEdition(
        userId: String
    ): Tried<List<FederationFormConfiguration>, com.torrotra.modules.domain.FederationError> {
        // Uses the same conversion as getFormConfiguration; only the remote call differs, because
        // it passes userId.
        return (
            federationRemoteDataSource.getFormConfigurationForEdition(userId = userId)
                .map { list ->
                    list.map {
                        it.toDomain()
                    }
                }
        ).mapError { it.toDomain() }
    }
}
