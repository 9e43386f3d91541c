package com.torrotra.modules.usecase

/**
 * Use case that checks whether a contact is from a federated pod
 */
interface IsFederationContactUseCase {

    /**
     * extracts the pod id from [userRemoteId] and
     * checks whether it belongs to a federation pod
     */
    suspend operator fun invoke(userRemoteId: String): Boolean
}
