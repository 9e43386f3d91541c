package com.torrotra.modules.manager.core

/**
 * Same as [SingleInstanceEntityManager]
 * but it has an [Editor] which expose a way to edit the data.
 *
 */
interface EditableSingleInstanceEntityManager : SingleInstanceEntityManager {

    /**
     * Changes made through the returned editor apply only when it is committed.
     */
    fun edit(): Editor

    interface Editor {
        suspend fun commit()
    }
}
