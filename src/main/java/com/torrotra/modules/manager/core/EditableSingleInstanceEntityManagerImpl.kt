package com.torrotra.modules.manager.core

import com.torrotra.modules.manager.core.local.SingleInstanceEntityLocalDataSource

/**
 * Base class for [EditableSingleInstanceEntityManager] where there exist only on instance of the data.
 *
 * @param Entity The stored data.
 */
abstract class EditableSingleInstanceEntityManagerImpl<Entity>(
    singleInstanceEntityLocalDataSource: SingleInstanceEntityLocalDataSource<Entity>
) : SingleInstanceEntityManagerImpl<Entity>(singleInstanceEntityLocalDataSource),
    EditableSingleInstanceEntityManager {

    /**
     * Helper abstract class for the [EditableSingleInstanceEntityManager.Editor] that edits the data through the manager.
     *
     * @property editableSingleInstanceEntityManagerImpl the [EditableSingleInstanceEntityManagerImpl] which owns this editor
     */
    abstract class EditorImpl<Entity>(
        private val editableSingleInstanceEntityManagerImpl: EditableSingleInstanceEntityManagerImpl<Entity>
    ) : EditableSingleInstanceEntityManager.Editor {
        override suspend fun commit() {
            // The entity is fetched inside edit, so pending changes are applied to the value edit
            // supplies; applyTo's result is what edit receives back.
            editableSingleInstanceEntityManagerImpl.edit { getEntity ->
                val entity = getEntity()
                // applyTo may mutate the argument or return a new instance; only the returned
                // value is passed on.
                applyTo(entity)
            }
        }

        /**
         * Applies the pending changes to [entity] and returns the edited entity.
         */
        abstract fun applyTo(entity: Entity): Entity
    }
}
