/*
 * Declares the manager for a single stored, nullable PodVersion entity.
 */
package com.torrotra.modules.session.manager

import com.torrotra.modules.manager.core.SimpleSingleInstanceEntityManager
import com.torrotra.modules.session.domain.PodVersion

interface PodVersionManager : SimpleSingleInstanceEntityManager<PodVersion?>
