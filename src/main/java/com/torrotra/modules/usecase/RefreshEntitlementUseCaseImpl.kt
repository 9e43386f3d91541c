/*
 * Refreshes entitlements through EntitlementRepository inside a trace named
 * refresh_entitlement_use_case. It then tags that trace with the name of the returned
 * RefreshEntitlementResult and with the forceRefresh flag.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.RefreshEntitlementResult
import com.torrotra.modules.performance.trace.Attributable
import com.torrotra.modules.repository.EntitlementRepository
import com.torrotra.modules.usecase.di.TraceableUseCase

internal class RefreshEntitlementUseCaseImpl(
    private val entitlementRepository: EntitlementRepository
) : RefreshEntitlementUseCase,
    TraceableUseCase {
    override suspend fun invoke(forceRefresh: Boolean): RefreshEntitlementResult {
        return this.trace(
            "refresh_entitlement_use_case",
            { attributable: Attributable, result: RefreshEntitlementResult ->
                attributable.putAttribute("refresh_entitlement_result", result.name)
                // The flag is stored in its string form, so a forced call records true and a
                // normal call records false.
                attributable.putAttribute(
                    "force_refresh_entitlement",
                    forceRefresh.toString()
                )
            }
        ) { entitlementRepository.refreshEntitlements(forceRefresh) }
    }
}
