package com.torrotra.modules.usecase

/**
 * Only SMS_DIRECT entitlements can enable dial-pad calls; other networks never do.
 */
interface CanTriggerCallWithDialPadUseCase {

    /**
     * @return [Boolean] true if an entitled SMS direct entitlement has a virtual phone number
     * and phone calls enabled
     */
    suspend operator fun invoke(): Boolean
}
