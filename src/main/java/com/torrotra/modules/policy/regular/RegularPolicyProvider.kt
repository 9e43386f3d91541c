package com.torrotra.modules.policy.regular

import com.torrotra.modules.dependency.injection.DependencyProvider
import com.torrotra.modules.policy.Policy
import com.torrotra.modules.policy.PolicyInterface

/** The data provider for regular app build policy information. */
class RegularPolicyProvider : DependencyProvider<PolicyInterface>({ context ->
    RegularPolicy(context)
}, Policy)
