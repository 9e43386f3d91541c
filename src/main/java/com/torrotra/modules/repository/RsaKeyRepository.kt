/*
 * Declares the RSA key repository on the single-id repository contract.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.domain.RsaKey

interface RsaKeyRepository : SingleIdRepository<RsaKey>
