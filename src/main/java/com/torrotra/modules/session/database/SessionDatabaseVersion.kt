/*
 * Schema version that SessionDatabase declares to Room and passes to its builder.
 */
package com.torrotra.modules.session.database

internal const val DATABASE_VERSION: Int = 10
