/*
 * Contract for starting a service from an Android Context, with init reporting a Boolean result.
 */
package com.torrotra.modules.service

import android.content.Context

interface ServiceInterface {

    fun init(context: Context): Boolean
}
