package com.torrotra.modules.session.manager

import com.torrotra.modules.manager.core.SingleInstanceEntitiesManager

/**
 * Pre-caches and invalidates every session manager at once.
 */
interface SessionManager : SingleInstanceEntitiesManager
