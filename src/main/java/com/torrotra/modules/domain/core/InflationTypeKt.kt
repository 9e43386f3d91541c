/*
 * Int codes for InflationType, from 0 for not inflated to 2 for fully inflated.
 */
package com.torrotra.modules.domain.core

const val NOT_INFLATED_INT_VALUE: Int = 0

const val PARTIALLY_INFLATED_INT_VALUE: Int = 1

const val FULLY_INFLATED_INT_VALUE: Int = 2
