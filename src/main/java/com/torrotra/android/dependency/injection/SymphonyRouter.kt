/*
 * Implements RouterInterface by handing every request to app utilities. Launch and message intents
 * come from IntentUtils shortcut builders, and initial intents are routed through the core
 * component factory's access-point mapping.
 */
package com.torrotra.android.dependency.injection

import android.content.Intent
import com.torrotra.android.BaseApp
import com.torrotra.android.utils.IntentUtils
import com.torrotra.modules.router.RouterInterface

/**
 * Implementation of RouterInterface that builds its intents through the core app.
 */
class SymphonyRouter : RouterInterface {
    override fun openApplicationIntent(): Intent {
        return IntentUtils.createShortcutLaunchIntent(null)
    }

    override fun openMessageIntent(messageRemoteId: String, conversationRemoteId: String): Intent {
        // Argument order differs from the parameter order: the conversation id goes first, and the
        // message id fills both remaining slots.
        return IntentUtils.createMessageShortcutLaunchIntent(
            conversationRemoteId,
            messageRemoteId,
            messageRemoteId
        )
    }

    override fun routeInitialIntent(intent: Intent): Intent {
        return BaseApp.getCoreComponentFactory().getAccessPointIntent(intent)
    }
}
