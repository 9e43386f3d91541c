package com.torrotra.modules.domain.core

interface IdEntity {
    /**
     * The local primary key; 0 until Room assigns one on insert.
     */
    val id: Long
}
