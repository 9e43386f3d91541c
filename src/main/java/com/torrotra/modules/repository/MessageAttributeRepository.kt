package com.torrotra.modules.repository

/**
 * Public face of the message attribute repository; its writes are in [MessageAttributeRepositoryInternal].
 */
interface MessageAttributeRepository
