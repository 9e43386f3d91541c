/*
 * Treats a message as blank when isNullOrBlank holds for its possibly null body; isNotBlank is the
 * negation.
 */
package com.torrotra.modules.domain

fun MessageAndAllDetail.isBlank() = body.isNullOrBlank()

fun MessageAndAllDetail.isNotBlank() = !isBlank()
