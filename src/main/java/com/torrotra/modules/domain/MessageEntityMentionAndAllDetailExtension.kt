package com.torrotra.modules.domain

/** The inflated user if known, otherwise the user embedded in the mention. */
fun MessageEntityMentionAndAllDetail.toUserMinimal(): UserMinimal =
	userInflated ?: messageEntityMention.userEmbedded
