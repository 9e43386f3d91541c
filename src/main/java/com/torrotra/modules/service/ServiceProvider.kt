/*
 * Open base class that passes a ServiceInterface implementation, together with the Service object,
 * to DependencyProvider.
 */
package com.torrotra.modules.service

import com.torrotra.modules.dependency.injection.DependencyProvider

open class ServiceProvider(serviceInterface: ServiceInterface) :
    DependencyProvider<ServiceInterface>(
        serviceInterface,
        Service
    )
