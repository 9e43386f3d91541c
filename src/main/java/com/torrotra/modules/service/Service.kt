/*
 * Exposes one global ServiceInterface whose init call is forwarded to whatever instance get()
 * returns.
 */
package com.torrotra.modules.service

import android.content.Context

import com.torrotra.modules.dependency.injection.DependencyContainer

object Service : DependencyContainer.Single<ServiceInterface>(), ServiceInterface {

    override fun init(context: Context): Boolean = get().init(context)
}
