/*
 * Turns the network Entitlements payload into three domain views: pod-level flags, user-level
 * flags and a list of federation entitlements. The pod and user converters copy each nullable
 * field across with safe calls and stamp the result with the time read from the passed clock,
 * while the federation converter needs no clock. Pod settings arrive as a list of named entries
 * and are looked up by key through a private helper. The functions share no state and can be
 * called in any order.
 */
package com.torrotra.modules.network.domain.converter

import com.torrotra.modules.entitlement.domain.FederationEntitlement
import com.torrotra.modules.entitlement.domain.FederationExternalNetwork
import com.torrotra.modules.entitlement.domain.PodEntitlement
import com.torrotra.modules.entitlement.domain.UserEntitlement
import com.torrotra.modules.network.domain.Entitlements
import com.torrotra.modules.time.now
import java.time.Clock

/**
 * Every flag is null when its source section is absent, and PodEntitlement reads a null flag as
 * false. lastUpdateDateTime is read from the injected clock, so a fixed clock gives a fixed timestamp.
 */
fun Entitlements.toDomainPodEntitlement(clock: Clock): PodEntitlement {
    // Flags come from four independent sections, so one missing section leaves only its own flags
    // null. The suppression limit is converted to Int and zero becomes null: for example, 30 stays
    // 30, while 0 and an absent podInfo both give null.
    return PodEntitlement(
            lastUpdateDateTime = clock.now(),
            // podEntitlements
            hasMobileEntitlementsEnabled = podEntitlements?.enableMobilePolicies,
            hasAddressBookAccessEnabled = podEntitlements?.canMobileAccessAddressBook,
            hasWarningForExternalCommunicationEnabled = podEntitlements?.warnedWhenCommunicatingExternally,
            hasSuppressSensitiveNotificationContentEnabled = podEntitlements?.suppressSensitiveNotificationInfo,
            hasViewConversationHistoryEnabled = podEntitlements?.viewConversationHistory,
            hasEmailNotificationEnabled = podEntitlements?.offlineEmailNotificationsEnabled,
            hasUploadFromCameraOnlyEnabled = podEntitlements?.disableMobileAccessToPhotoGallery,
            hasCopyAndPasteEnabled = podEntitlements?.canMobileCopyPaste,
            hasShareInternalFileEnabled = podEntitlements?.canMobileShareInternalFile,
            hasShareExternalFileEnabled = podEntitlements?.canMobileShareExternalFile,
            hasOpenUrlEnabled = podEntitlements?.canMobileOpenURL,
            hasEnforceOpenMediaAndPdfEnabled = podEntitlements?.enforceMobileOpenMediaAndPdf,
            hasTakeScreenshotEnabled = podEntitlements?.enableMobileScreenshot,
            hasBiometricAuthenticationEnabled = podEntitlements?.enableMobilePIN,
            hasEnforceBiometricAuthenticationEnabled = podEntitlements?.enforceMobilePIN,
            // podSettings
            hasMessageBookmarkEnabled = podSettings?.getBooleanValue("feature-bookmarks-enabled"),
            hasMessageReplyEnabled = podSettings?.getBooleanValue("feature-replies-enabled"),
            hasFormReplyInCrossPodEnabled = podSettings?.getBooleanValue("enableFormReplyInCrossPod"),
            hasFormReplyInReadOnlyRoomEnabled = podSettings?.getBooleanValue("can-update-elements-reply"),
            // profanities
            hasProfanityCheckEnabled = profanities?.enabled,
            // dlpHideDetails
            hasDlpHideDetailsEnabled = dlpHideDetails?.enabled,
            userMessageSuppressionLimitInSeconds = podInfo?.userMessageSuppressionLimitInSeconds?.toInt()?.takeUnless { it == 0 },
    )
}

/**
 * Every flag comes from account.entitlement. If account or its entitlement is missing, every flag
 * is null, which UserEntitlement reads as false.
 */
fun Entitlements.toDomainUserEntitlement(clock: Clock): UserEntitlement {
    // No value here is derived, because each flag is a direct copy of one entitlement field, so
    // renaming a field on either side touches only its own line.
    return UserEntitlement(
            lastUpdateDateTime = clock.now(),
            hasSuppressMessageEnabled = account?.entitlement?.canSuppressMessage,
            hasShareInternalFileEnabled = account?.entitlement?.sendFilesEnabled,
            hasShareExternalFileEnabled = account?.entitlement?.canShareFilesExternally,
            hasPostReadEnabled = account?.entitlement?.postReadEnabled,
            hasPostWriteEnabled = account?.entitlement?.postWriteEnabled,
            hasProjectScreenSharingEnabled =
                    account?.entitlement?.canProjectInternalScreenShareMobile,
            hasProjectScreenSharingOpenMeetingEnabled =
                    account?.entitlement?.canProjectScreenShareOpenMeetings,
            hasViewScreenSharingEnabled =
                    account?.entitlement?.canViewInternalScreenShareMobile,
            hasViewScreenSharingOpenMeetingEnabled = account?.entitlement?.canViewScreenShareOpenMeetings,
            hasUseAudioEnabled = account?.entitlement?.canUseInternalAudioMobile,
            hasUseAudioOpenMeetingEnabled = account?.entitlement?.canUseAudioOpenMeetings,
            hasUseVideoEnabled = account?.entitlement?.canUseInternalVideoMobile,
            hasUseVideoOpenMeetingEnabled = account?.entitlement?.canUseVideoOpenMeetings,
            hasUseDialInEnabled = account?.entitlement?.canUseDialIn,
            hasFetchMeetingLinksEnabled = account?.entitlement?.canFetchMeetingLinks
    )
}

/**
 * Scans the list for the first setting whose name equals key, so with duplicate names the earlier
 * entry wins. A missing key or a null value gives null rather than false; otherwise the value is
 * converted by its asBoolean call.
 */
private fun List<Entitlements.PodSetting>.getBooleanValue(key: String): Boolean? {
    return firstOrNull { it.name == key }?.value?.asBoolean()
}

/**
 * Returns null, not an empty list, when the federation section or its entitlements list is absent,
 * while an empty list in the payload gives an empty result. Kept entries stay in payload order.
 */
fun Entitlements.toDomainFederationEntitlements(): List<FederationEntitlement>? {
    return federationEntitlements?.entitlements?.mapNotNull {
        // When fromString yields null for the name, the else branch returns null and mapNotNull
        // drops that entry instead of failing the whole conversion.
        val primaryExternalNetwork = FederationExternalNetwork.fromString(it.externalNetworkName)
        if (primaryExternalNetwork != null) {
            // permissions is read without a safe call, so each entry is expected to carry it,
            // while the phone block is optional and a missing one leaves virtualPhoneNumber null.
            FederationEntitlement(
                    externalNetwork = primaryExternalNetwork,
                    isUserEntitled = it.isUserEntitled,
                    hasCreateContactPermission =
                    it.permissions.hasCreateContactPermission,
                    hasCreateRoomPermission =
                    it.permissions.hasCreateRoomPermission,
                    hasPhoneCallsEnabledPermission =
                    it.permissions.hasPhoneCallsEnabledPermission,
                    hasEditContactPermission =
                    it.permissions.hasEditContactPermission,
                    hasEditContactEmailPermission =
                    it.permissions.hasEditContactEmailPermission,
                    virtualPhoneNumber =
                    it.phone?.number
            )
        } else {
            null
        }
    }
}
