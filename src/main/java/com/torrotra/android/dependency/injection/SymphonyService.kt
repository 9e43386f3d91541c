package com.torrotra.android.dependency.injection

import android.content.Context
import com.torrotra.android.BaseApp
import com.torrotra.modules.service.ServiceInterface

/**
 * Implementation of ServiceInterface that delegates init call to the core app.
 */
class SymphonyService : ServiceInterface {
    override fun init(context: Context): Boolean {
        // Returns the core app's serviceInit result to the caller unchanged.
        return BaseApp.getCoreComponentFactory().serviceInit(context)
    }
}
