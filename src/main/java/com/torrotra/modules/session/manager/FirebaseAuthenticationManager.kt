/*
 * Binds the shared single-instance entity manager contract to Firebase authentication, with a
 * nullable type argument.
 */
package com.torrotra.modules.session.manager

import com.torrotra.modules.manager.core.SimpleSingleInstanceEntityManager
import com.torrotra.modules.session.domain.FirebaseAuthentication

interface FirebaseAuthenticationManager : SimpleSingleInstanceEntityManager<FirebaseAuthentication?>
