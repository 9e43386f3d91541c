/*
 * Declares a suspending check of whether content may be attached, given the cross-pod flag.
 */
package com.torrotra.modules.usecase

interface CanAttachContentUseCase {

  suspend operator fun invoke(isCrossPod: Boolean): Boolean
}
