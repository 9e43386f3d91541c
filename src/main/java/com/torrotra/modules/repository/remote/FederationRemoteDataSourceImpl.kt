/*
 * Turns each federation operation into a request object, runs it through the shared
 * NetworkRequestExecutor and returns only the body of the result, a Tried holding either the
 * decoded value or a FederationError. Every method follows the same path: build one request class
 * with its converters first and the caller's parameters after, call execute, then read .body.
 * Every request receives federationErrorJsonConverter, so failures all decode to the same error
 * type. The class keeps no state between calls, so its methods can be called in any order.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.entitlement.domain.FederationExternalNetwork
import com.torrotra.modules.network.di.NetworkDependenciesImpl
import com.torrotra.modules.network.domain.FederationAddRoomMemberRequestBody
import com.torrotra.modules.network.domain.FederationCompanies
import com.torrotra.modules.network.domain.FederationContact
import com.torrotra.modules.network.domain.FederationContacts
import com.torrotra.modules.network.domain.FederationCreateContactRequestBody
import com.torrotra.modules.network.domain.FederationEditContactRequestBody
import com.torrotra.modules.network.domain.FederationError
import com.torrotra.modules.network.domain.FederationFormConfiguration
import com.torrotra.modules.network.domain.FederationGetOrCreateRoomResponse
import com.torrotra.modules.network.domain.FederationRoom
import com.torrotra.modules.network.domain.FederationRoomMember
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.FederationAddRoomMemberRequest
import com.torrotra.modules.network.request.FederationCreateContactRequest
import com.torrotra.modules.network.request.FederationCreateRoomRequest
import com.torrotra.modules.network.request.FederationEditContactRequest
import com.torrotra.modules.network.request.FederationFormConfigurationRequest
import com.torrotra.modules.network.request.FederationGetOrCreateRoomRequest
import com.torrotra.modules.network.request.FederationListCompaniesRequest
import com.torrotra.modules.network.request.FederationListContactsRequest

/**
 * Request-body converters encode what is sent and the others decode responses; all are read-only
 * and reused on every call.
 */
class FederationRemoteDataSourceImpl(
  private val networkRequestExecutor: NetworkRequestExecutor,
  private val federationAddRoomMemberRequestBodyJsonConverter: JsonConverter<FederationAddRoomMemberRequestBody>,
  private val federationCreateContactRequestBodyJsonConverter: JsonConverter<FederationCreateContactRequestBody>,
  private val federationEditContactRequestBodyJsonConverter: JsonConverter<FederationEditContactRequestBody>,
  private val federationCompaniesJsonConverter: JsonConverter<FederationCompanies>,
  private val federationContactJsonConverter: JsonConverter<FederationContact>,
  private val federationContactsJsonConverter: JsonConverter<FederationContacts>,
  private val federationErrorJsonConverter: JsonConverter<FederationError>,
  private val federationRoomJsonConverter: JsonConverter<FederationRoom>,
  private val federationFormConfigurationsJsonConverter: JsonConverter<List<FederationFormConfiguration>>
) : FederationRemoteDataSource {
  /**
   * The room-member response converter is read from NetworkDependenciesImpl, not from the
   * constructor, so injecting a different instance here does not change it. The contact flag is
   * forwarded unchanged.
   */
  override suspend fun addMemberToRoom(
    streamId: String,
    memberUserId: String,
    advisorUserId: String,
    externalNetwork: FederationExternalNetwork,
    contact: Boolean
  ): Tried<FederationRoomMember, FederationError> =
    networkRequestExecutor.execute(
      FederationAddRoomMemberRequest(
        federationAddRoomMemberRequestBodyJsonConverter,
        NetworkDependenciesImpl.federationRoomMemberJsonConverter,
        federationErrorJsonConverter,
        streamId,
        memberUserId,
        advisorUserId,
        externalNetwork,
        contact
      )
    ).body

  /**
   * Nullable name, company, email and phone values are passed on as given, with no checks here.
   * advisorUserIds can carry several advisors, while editContact takes a single advisorUserId.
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
  ): Tried<FederationContact, FederationError> =
    networkRequestExecutor.execute(
      FederationCreateContactRequest(
        federationCreateContactRequestBodyJsonConverter,
        federationContactJsonConverter,
        federationErrorJsonConverter,
        firstName,
        lastName,
        companyName,
        emailAddress,
        phoneNumber,
        externalNetwork,
        advisorUserIds,
        onboarderEmailAddress
      )
    ).body

  /**
   * Uses the same contact response converter as createContact, so both calls decode to the same
   * FederationContact shape. The contact to change is identified by contactUserId.
   */
  override suspend fun editContact(
    contactUserId: String,
    firstName: String?,
    lastName: String?,
    companyName: String?,
    emailAddress: String?,
    phoneNumber: String?,
    advisorUserId: String
  ): Tried<FederationContact, FederationError> =
    networkRequestExecutor.execute(
      FederationEditContactRequest(
        federationEditContactRequestBodyJsonConverter,
        federationContactJsonConverter,
        federationErrorJsonConverter,
        contactUserId,
        firstName,
        lastName,
        companyName,
        emailAddress,
        phoneNumber,
        advisorUserId
      )
    ).body

  /**
   * Arguments are positional: ownerUserId goes before externalNetwork here, the reverse of this
   * method's signature, so the order must follow the request constructor. The body converter comes
   * from NetworkDependenciesImpl.
   */
  override suspend fun createRoom(
    externalNetwork: FederationExternalNetwork,
    ownerUserId: String,
    roomName: String
  ): Tried<FederationRoom, FederationError> =
    networkRequestExecutor.execute(
      FederationCreateRoomRequest(
        NetworkDependenciesImpl.federationCreateRoomRequestBodyJsonConverter,
        federationRoomJsonConverter,
        federationErrorJsonConverter,
        ownerUserId,
        externalNetwork,
        roomName
      )
    ).body

  /**
   * No request-body converter is passed; the query string is the only input, and results decode to
   * FederationCompanies.
   */
  override suspend fun listCompanies(query: String): Tried<FederationCompanies, FederationError> =
    networkRequestExecutor.execute(
      FederationListCompaniesRequest(
        federationCompaniesJsonConverter,
        federationErrorJsonConverter,
        query
      )
    ).body

  /**
   * Like listCompanies, this takes no body converter. The three nullable lookup keys are forwarded
   * as given, so callers may pass any mix of them.
   */
  override suspend fun listContacts(
    externalNetwork: FederationExternalNetwork,
    emailAddress: String?,
    phoneNumber: String?,
    userId: String?
  ): Tried<FederationContacts, FederationError> =
    networkRequestExecutor.execute(
      FederationListContactsRequest(
        federationContactsJsonConverter,
        federationErrorJsonConverter,
        externalNetwork,
        emailAddress,
        phoneNumber,
        userId
      )
    ).body

  /**
   * Both the body and response converters come from NetworkDependenciesImpl, so only the error
   * converter is injected.
   */
  override suspend fun getOrCreateRoom(
    userId: String,
    phoneNumber: String
  ): Tried<FederationGetOrCreateRoomResponse, FederationError> =
    networkRequestExecutor.execute(
      FederationGetOrCreateRoomRequest(
        NetworkDependenciesImpl.federationGetOrCreateRoomRequestBodyJsonConverter,
        NetworkDependenciesImpl.federationGetOrCreateRoomResponseJsonConverter,
        federationErrorJsonConverter,
        userId,
        phoneNumber
      )
    ).body

  /**
   * Builds FederationFormConfigurationRequest from converters alone, with no caller input, and
   * decodes a list of form configurations.
   */
  override suspend fun getFormConfiguration(): Tried<List<FederationFormConfiguration>, FederationError> =
    networkRequestExecutor.execute(
      FederationFormConfigurationRequest(
        federationFormConfigurationsJsonConverter,
        federationErrorJsonConverter
      )
    ).body

  /**
   * Uses the same request class and converters as getFormConfiguration, with userId added as a
   * third argument. Because the list converter is shared, both calls return the same shape.
   */
  override suspend fun getFormConfigurationForEdition(userId: String): Tried<List<FederationFormConfiguration>, FederationError> =
    networkRequestExecutor.execute(
      FederationFormConfigurationRequest(
        federationFormConfigurationsJsonConverter,
        federationErrorJsonConverter,
        userId
      )
    ).body
}
