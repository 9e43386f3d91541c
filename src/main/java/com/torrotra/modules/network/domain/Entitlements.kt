/*
 * Holds the shape of an entitlements JSON payload, decoded by Moshi through the adapters that
 * `generateAdapter = true` asks it to generate for each class. `Entitlements` is the root and
 * groups several optional sections, each a nested class. Most fields are nullable and default to
 * null, so a missing key decodes to null instead of failing. That gives most flags three states,
 * true, false and absent, and callers must choose what absence means. The federation section is
 * stricter: several of its fields are non-null with no default.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.torrotra.modules.network.json.FlexibleValue

/**
 * Every section defaults when its key is absent, so an empty JSON object decodes to an
 * `Entitlements` whose `podSettings` is an empty list and whose other sections are null.
 * `podSettings` is typed as nullable, so an explicit JSON null still gives null rather than the
 * empty list.
 */
@JsonClass(generateAdapter = true)
data class Entitlements(

        @Json(name = "podEntitlements")
        val podEntitlements: PodEntitlements? = null,

        @Json(name = "podInfo")
        val podInfo: PodInfo? = null,

        @Json(name = "podSettings")
        val podSettings: List<PodSetting>? = listOf(),

        @Json(name = "profanities")
        val profanities: Profanities? = null,

        @Json(name = "dlpHideDetails")
        val dlpHideDetails: DlpHideDetails? = null,

        @Json(name = "account")
        val account: Account? = null,

        @Json(name = "federationEntitlements")
        val federationEntitlements: FederationEntitlements? = null

) {
    /**
     * Each policy flag is a nullable `Boolean` with a null default, so a pod payload that omits a
     * flag leaves it null rather than false.
     */
    @JsonClass(generateAdapter = true)
    data class PodEntitlements(

            @Json(name = "enableMobilePolicies")
            val enableMobilePolicies: Boolean? = null,

            @Json(name = "canMobileAccessAddressBook")
            val canMobileAccessAddressBook: Boolean? = null,

            @Json(name = "warnedWhenCommunicatingExternally")
            val warnedWhenCommunicatingExternally: Boolean? = null,

            @Json(name = "suppressSensitiveNotificationInfo")
            val suppressSensitiveNotificationInfo: Boolean? = null,

            @Json(name = "viewConversationHistory")
            val viewConversationHistory: Boolean? = null,

            @Json(name = "offlineEmailNotificationsEnabled")
            val offlineEmailNotificationsEnabled: Boolean? = null,

            @Json(name = "disableMobileAccessToPhotoGallery")
            val disableMobileAccessToPhotoGallery: Boolean? = null,

            @Json(name = "canMobileCopyPaste")
            val canMobileCopyPaste: Boolean? = null,

            @Json(name = "canMobileShareExternalFile")
            val canMobileShareExternalFile: Boolean? = null,

            @Json(name = "canMobileShareInternalFile")
            val canMobileShareInternalFile: Boolean? = null,

            @Json(name = "canMobileOpenURL")
            val canMobileOpenURL: Boolean? = null,

            @Json(name = "enforceMobileOpenMediaAndPdf")
            val enforceMobileOpenMediaAndPdf: Boolean? = null,

            @Json(name = "enableMobileScreenshot")
            val enableMobileScreenshot: Boolean? = null,

            @Json(name = "enableMobilePIN")
            val enableMobilePIN: Boolean? = null,

            @Json(name = "enforceMobilePIN")
            val enforceMobilePIN: Boolean? = null
    )

    /**
     * The limit is a whole number of seconds held as `Int`, or null when the key is absent.
     */
    @JsonClass(generateAdapter = true)
    data class PodInfo(
            @Json(name = "userMessageSuppressionLimitInSeconds")
            val userMessageSuppressionLimitInSeconds: Int? = null
    )

    /**
     * `value` and `defaultValue` are typed as `FlexibleValue` rather than a fixed JSON type. The
     * Moshi instance that decodes this class therefore needs an adapter for that type.
     */
    @JsonClass(generateAdapter = true)
    data class PodSetting(
            @Json(name = "name") val name: String? = null,
            @Json(name = "value") val value: FlexibleValue? = null,
            @Json(name = "defaultValue") val defaultValue: FlexibleValue? = null
    )

    /**
     * Wraps one nullable flag, so a missing `enabled` key and an explicit false are told apart.
     */
    @JsonClass(generateAdapter = true)
    data class Profanities(

            @Json(name = "enabled")
            val enabled: Boolean? = null
    )

    /**
     * Holds only one nullable `enabled` flag; its JSON key is `dlpHideDetails` on the root.
     */
    @JsonClass(generateAdapter = true)
    data class DlpHideDetails(
            @Json(name = "enabled")
            val enabled: Boolean? = null
    )

    /**
     * Wraps one nested `entitlement` object, which is null when the account carries none.
     */
    @JsonClass(generateAdapter = true)
    data class Account(

            @Json(name = "entitlement")
            val entitlement: Entitlement? = null

    ) {
        // Holds per-account capability flags for files, posts, screen sharing, audio, video,
        // dial-in and meeting links. Each flag is nullable with a null default.
        @JsonClass(generateAdapter = true)
        data class Entitlement(

                @Json(name = "canSuppressMessage")
                val canSuppressMessage: Boolean? = null,

                @Json(name = "sendFilesEnabled")
                val sendFilesEnabled: Boolean? = null,

                @Json(name = "canShareFilesExternally")
                val canShareFilesExternally: Boolean? = null,

                @Json(name = "postReadEnabled")
                val postReadEnabled: Boolean? = null,

                @Json(name = "postWriteEnabled")
                val postWriteEnabled: Boolean? = null,

                @Json(name = "canProjectInternalScreenShareMobile")
                val canProjectInternalScreenShareMobile: Boolean? = null,

                @Json(name = "canProjectScreenShareOpenMeetings")
                val canProjectScreenShareOpenMeetings: Boolean? = null,

                @Json(name = "canViewInternalScreenShareMobile")
                val canViewInternalScreenShareMobile: Boolean? = null,

                @Json(name = "canViewScreenShareOpenMeetings")
                val canViewScreenShareOpenMeetings: Boolean? = null,

                @Json(name = "canUseInternalAudioMobile")
                val canUseInternalAudioMobile: Boolean? = null,

                @Json(name = "canUseAudioOpenMeetings")
                val canUseAudioOpenMeetings: Boolean? = null,

                @Json(name = "canUseInternalVideoMobile")
                val canUseInternalVideoMobile: Boolean? = null,

                @Json(name = "canUseVideoOpenMeetings")
                val canUseVideoOpenMeetings: Boolean? = null,

                @Json(name = "canUseDialIn")
                val canUseDialIn: Boolean? = null,

                @Json(name = "canFetchMeetingLinks")
                val canFetchMeetingLinks: Boolean? = null
        )
    }

    /**
     * `entitlements` is non-null and has no default, so a payload whose federation object lacks
     * that list, or sets it to null, makes Moshi throw. That failure aborts decoding of the whole
     * `Entitlements`. The JSON key `federationError` is read into `error`.
     */
    @JsonClass(generateAdapter = true)
    data class FederationEntitlements(

            @Json(name = "federationError")
            val error: String?,

            @Json(name = "entitlements")
            val entitlements: List<Entitlement>

    ) {

        /**
         * Describes one external network; its JSON key `name` is read into `externalNetworkName`.
         * `externalNetworkName`, `isUserEntitled` and `permissions` are non-null with no default,
         * so an entry missing any of them fails decoding.
         */
        @JsonClass(generateAdapter = true)
        data class Entitlement(

                @Json(name = "name")
                val externalNetworkName: String,

                @Json(name = "isUserEntitled")
                val isUserEntitled: Boolean,

                @Json(name = "permissions")
                val permissions: Permissions,

                @Json(name = "phone")
                val phone: Phone?
        ) {

            @JsonClass(generateAdapter = true)
            data class Permissions(

                    @Json(name = "create:contact")
                    val hasCreateContactPermission: Boolean = false,

                    @Json(name = "create:room")
                    val hasCreateRoomPermission: Boolean = false,

                    @Json(name = "enable:phone-calls")
                    val hasPhoneCallsEnabledPermission: Boolean = false,

                    @Json(name = "edit:contact")
                    val hasEditContactPermission: Boolean = false,

                    @Json(name = "edit:contact-email")
                    val hasEditContactEmailPermission: Boolean = false
            )

            /**
             * An object without a number decodes to `Phone(number = null)`, which differs from the
             * enclosing `phone` itself being null.
             */
            @JsonClass(generateAdapter = true)
            data class Phone(

                    @Json(name = "number")
                    val number: String?
            )
        }
    }
}
