package com.torrotra.modules.entitlement.database

/**
 * Current schema version of the entitlement database.
 */
const val DATABASE_VERSION = 16
