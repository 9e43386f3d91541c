package com.torrotra.modules.domain.core

import androidx.room.ColumnInfo
import androidx.room.PrimaryKey

open class SingleInstanceIdEntity : IdEntity {
    companion object {
        const val SINGLE_ID = 0L
    }

    // Only the single id is accepted; any other value is rejected
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = false)
    override var id: Long = SINGLE_ID
        /**
         * The setter never assigns the field, so id always stays SINGLE_ID and setting 0 does
         * nothing.
         */
        @Throws(MultipleInstanceException::class)
        set(id) {
            if (id != SINGLE_ID) {
                throw MultipleInstanceException()
            }
        }
}
