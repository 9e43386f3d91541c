/*
 * Chooses how the Federation view model starts: editing an existing contact on a known network, or
 * listing networks for a new one.
 */
package com.torrotra.modules.ui.federation

import com.torrotra.modules.domain.FederationContact
import com.torrotra.modules.entitlement.domain.FederationExternalNetwork

suspend fun FederationViewModel.loadFederationConfiguration(
    federationContact: FederationContact?,
    preSetExternalNetwork: FederationExternalNetwork?
) {
    // Editing needs both values; if either is null, even with the other set, the available
    // networks are fetched instead.
    if (federationContact != null && preSetExternalNetwork != null) {
        retrieveContactInfoForEditing(federationContact, preSetExternalNetwork)
    } else {
        retrieveAvailableFederationNetworks()
    }
}
