package com.torrotra.android.dependency.injection

import com.torrotra.modules.service.ServiceProvider

/**
 * Service provider supplying SymphonyService as the ServiceInterface implementation.
 */
class SymphonyServiceProvider : ServiceProvider(SymphonyService())
