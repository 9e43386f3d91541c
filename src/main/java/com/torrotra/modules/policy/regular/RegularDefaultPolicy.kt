package com.torrotra.modules.policy.regular

import com.torrotra.modules.policy.DefaultPolicy
import com.torrotra.modules.policy.PolicyInterface

/** Access to default regular app build policy information. */
internal object RegularDefaultPolicy : PolicyInterface by DefaultPolicy() {
    /**
     * Only these two are overridden; every other default comes from DefaultPolicy.
     */
    override val networkDebugging = true
    override val sharing = true
}
