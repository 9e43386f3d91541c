package com.torrotra.modules.database.dao

import com.torrotra.modules.database.core.dao.BaseDao
import com.torrotra.modules.domain.core.IdAndRemoteIdEntity

/**
 * Keys each local id by its remote id.
 */
fun List<IdAndRemoteIdEntity>.toMapOfIdsInverse(): Map<String, Long> =
    associate { it.remoteId to it.id }

/**
 * Inserts the entities and keys the returned row ids by remote id, in input order. A row skipped
 * by the IGNORE conflict strategy gets -1.
 */
suspend fun <Entity : IdAndRemoteIdEntity> BaseDao<Entity>.insertAndReturnIds(
    entities: List<Entity>
): Map<String, Long> =
    entities.map { it.remoteId }.zip(insert(entities)).toMap()

/**
 * Entities whose remote id is in ids are updated, the others inserted. Returns ids together with
 * the row ids of the inserted entities.
 */
suspend fun <Entity : IdAndRemoteIdEntity> BaseDao<Entity>.upsert(
    entities: List<Entity>,
    ids: Map<String, Long>
): Map<String, Long> {
    val (existing, new) = entities.partition { it.remoteId in ids }
    update(existing)
    return ids + insertAndReturnIds(new)
}
