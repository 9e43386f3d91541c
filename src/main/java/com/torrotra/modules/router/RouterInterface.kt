/*
 * Declares the navigation contract Router forwards to: three operations, each returning an Intent.
 */
package com.torrotra.modules.router

import android.content.Intent

interface RouterInterface {

    fun openApplicationIntent(): Intent

    fun openMessageIntent(messageRemoteId: String, conversationRemoteId: String): Intent

    fun routeInitialIntent(intent: Intent): Intent
}
