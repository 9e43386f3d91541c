/*
 * Table name that the Cashtag entity passes to its Room annotation.
 */
package com.torrotra.modules.domain

const val CASHTAG_TABLE_NAME = "cashtag"
