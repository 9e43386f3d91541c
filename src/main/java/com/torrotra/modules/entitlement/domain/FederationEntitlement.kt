/*
 * Stores one row per external network in a Room table, recording whether the user is entitled
 * there, several permission flags and an optional virtual phone number. Because the network is the
 * primary key, the table holds at most one row per network. The companion extensions read these
 * rows. One derives the phone-call setting from the SMS_DIRECT row. The other decides whether a
 * single row qualifies for onboarding, using the network's isDirect flag.
 */
package com.torrotra.modules.entitlement.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlin.jvm.JvmStatic

private const val FEDERATION_ENTITLEMENT_TABLE_NAME = "federation_entitlement"

@Entity(tableName = FEDERATION_ENTITLEMENT_TABLE_NAME)
data class FederationEntitlement(
    @PrimaryKey
    @ColumnInfo(name = "federation_entitlement_external_network")
    val externalNetwork: FederationExternalNetwork,
    @ColumnInfo(name = "federation_entitlement_is_user_entitled")
    val isUserEntitled: Boolean,
    @ColumnInfo(name = "federation_entitlement_has_create_contact_permission")
    val hasCreateContactPermission: Boolean,
    @ColumnInfo(name = "federation_entitlement_has_create_room_permission")
    val hasCreateRoomPermission: Boolean,
    @ColumnInfo(name = "federation_entitlement_has_phone_calls_enabled_permission")
    val hasPhoneCallsEnabledPermission: Boolean,
    @ColumnInfo(name = "federation_entitlement_has_edit_contact_permission")
    val hasEditContactPermission: Boolean,
    @ColumnInfo(name = "federation_entitlement_has_edit_contact_email_permission")
    val hasEditContactEmailPermission: Boolean,
    @ColumnInfo(name = "federation_entitlement_virtual_phone_number")
    val virtualPhoneNumber: String?
) {

    companion object {

        @JvmStatic
        fun List<FederationEntitlement>.hasPhoneCallsEnabled(): Boolean {
            // Only the SMS_DIRECT row is consulted, and call flags on other networks are ignored.
            // A list without that row, including an empty list, yields false.
            val smsDirect = firstOrNull { it.externalNetwork == FederationExternalNetwork.SMS_DIRECT } ?: return false
            return smsDirect.hasPhoneCallsEnabledPermission
        }

        /**
         * To be called on a [FederationEntitlement] to check if it can be used for onboarding flows.
         * The user must be entitled and have [FederationEntitlement.hasCreateContactPermission];
         * for non-direct networks [FederationEntitlement.hasCreateRoomPermission] is required as well.
         */
        fun FederationEntitlement.canBeUsedForOnboarding(): Boolean {
            // For example, an entitled row with contact permission but no room permission passes
            // for SMS_DIRECT, while the same flags on SMS fail.
            return if (externalNetwork.isDirect) {
                this.isUserEntitled && this.hasCreateContactPermission
            } else {
                this.isUserEntitled && this.hasCreateContactPermission && this.hasCreateRoomPermission
            }
        }
    }
}
