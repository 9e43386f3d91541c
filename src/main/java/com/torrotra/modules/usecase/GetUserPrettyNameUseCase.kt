/*
 * Contract for looking up a user's display name by remote id, which may return null.
 */
package com.torrotra.modules.usecase

interface GetUserPrettyNameUseCase {
  suspend operator fun invoke(userRemoteId: String): String?
}
