package com.torrotra.modules.entitlement.manager

import com.torrotra.modules.manager.core.SingleInstanceEntitiesManager

/**
 * Pre-caches and invalidates every entitlement manager at once.
 */
interface EntitlementManager : SingleInstanceEntitiesManager
