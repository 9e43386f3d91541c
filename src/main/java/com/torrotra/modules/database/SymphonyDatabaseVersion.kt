/*
 * Holds the schema version shared by SymphonyDatabase's annotation and its builder call.
 */
package com.torrotra.modules.database

const val DATABASE_VERSION = 84
