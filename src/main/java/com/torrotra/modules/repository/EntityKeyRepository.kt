/*
 * Repository contract for EntityKey, with everything inherited from SingleIdRepository.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.domain.EntityKey

interface EntityKeyRepository : SingleIdRepository<EntityKey>
