package com.torrotra.modules.network.domain.converter

import com.torrotra.modules.entitlement.domain.FederationEntitlement
import com.torrotra.modules.entitlement.domain.FederationExternalNetwork
import com.torrotra.modules.entitlement.domain.PodEntitlement
import com.torrotra.modules.entitlement.domain.UserEntitlement
import com.torrotra.modules.network.domain.Entitlements
import com.torrotra.modules.time.now
import java.time.Clock

/**
 * Every field stays null when its source section is absent, so a missing flag stays distinct from
 * false. createdAt is read from the injected clock, so a fixed clock gives a fixed timestamp.
 */
fun Entitlements.toDomainPodEntitlement(clock: Clock): PodEntitlement {
    // A suppression limit of 0 becomes null, the same as no limit being sent; 30 stays 30.
    return PodEntitlement(
            createdAt = clock.now(),
            // podEntitlements
            enableMobilePolicies = podEntitlements?.enableMobilePolicies,
            canMobileAccessAddressBook = podEntitlements?.canMobileAccessAddressBook,
            warnedWhenCommunicatingExternally = podEntitlements?.warnedWhenCommunicatingExternally,
            suppressSensitiveNotificationInfo = podEntitlements?.suppressSensitiveNotificationInfo,
            viewConversationHistory = podEntitlements?.viewConversationHistory,
            offlineEmailNotificationsEnabled = podEntitlements?.offlineEmailNotificationsEnabled,
            disableMobileAccessToPhotoGallery = podEntitlements?.disableMobileAccessToPhotoGallery,
            canMobileCopyPaste = podEntitlements?.canMobileCopyPaste,
            canMobileShareInternalFile = podEntitlements?.canMobileShareInternalFile,
            canMobileShareExternalFile = podEntitlements?.canMobileShareExternalFile,
            canMobileOpenURL = podEntitlements?.canMobileOpenURL,
            enforceMobileOpenMediaAndPdf = podEntitlements?.enforceMobileOpenMediaAndPdf,
            enableMobileScreenshot = podEntitlements?.enableMobileScreenshot,
            enableMobilePIN = podEntitlements?.enableMobilePIN,
            enforceMobilePIN = podEntitlements?.enforceMobilePIN,
            // podSettings
            bookmarksEnabled = podSettings?.getBooleanValue("feature-bookmarks-enabled"),
            repliesEnabled = podSettings?.getBooleanValue("feature-replies-enabled"),
            formReplyInCrossPod = podSettings?.getBooleanValue("enableFormReplyInCrossPod"),
            canUpdateElementsReply = podSettings?.getBooleanValue("can-update-elements-reply"),
            // profanities
            profanitiesEnabled = profanities?.enabled,
            // dlpHideDetails
            dlpHideDetailsEnabled = dlpHideDetails?.enabled,
            suppressionLimit = podInfo?.userMessageSuppressionLimitInSeconds?.toInt()?.takeUnless { it == 0 },
    )
}

/**
 * Every flag comes from account.entitlement. If account or its entitlement is missing, every flag
 * is null rather than false.
 */
fun Entitlements.toDomainUserEntitlement(clock: Clock): UserEntitlement {
    return UserEntitlement(
            createdAt = clock.now(),
            canSuppressMessage = account?.entitlement?.canSuppressMessage,
            sendFilesEnabled = account?.entitlement?.sendFilesEnabled,
            canShareFilesExternally = account?.entitlement?.canShareFilesExternally,
            postReadEnabled = account?.entitlement?.postReadEnabled,
            postWriteEnabled = account?.entitlement?.postWriteEnabled,
            canProjectInternalScreenShareMobile =
                    account?.entitlement?.canProjectInternalScreenShareMobile,
            canProjectScreenShareOpenMeetings =
                    account?.entitlement?.canProjectScreenShareOpenMeetings,
            canViewInternalScreenShareMobile =
                    account?.entitlement?.canViewInternalScreenShareMobile,
            canViewScreenShareOpenMeetings = account?.entitlement?.canViewScreenShareOpenMeetings,
            canUseInternalAudioMobile = account?.entitlement?.canUseInternalAudioMobile,
            canUseAudioOpenMeetings = account?.entitlement?.canUseAudioOpenMeetings,
            canUseInternalVideoMobile = account?.entitlement?.canUseInternalVideoMobile,
            canUseVideoOpenMeetings = account?.entitlement?.canUseVideoOpenMeetings,
            canUseDialIn = account?.entitlement?.canUseDialIn,
            canFetchMeetingLinks = account?.entitlement?.canFetchMeetingLinks
    )
}

/**
 * The first setting whose name matches the key exactly wins, and later duplicates are ignored. A
 * missing key or a null value yields null.
 */
private fun List<Entitlements.PodSetting>.getBooleanValue(key: String): Boolean? {
    return firstOrNull { it.name == key }?.value?.asBoolean()
}

fun Entitlements.toDomainFederationEntitlements(): List<FederationEntitlement>? {
    // Null when the federation section or its entitlement list is absent. Otherwise it returns a
    // list, which may be empty.
    return federationEntitlements?.entitlements?.mapNotNull {
        // An entry whose network name fromString maps to null is dropped by mapNotNull. It does
        // not fail the whole conversion.
        val primaryExternalNetwork = FederationExternalNetwork.fromString(it.externalNetworkName)
        if (primaryExternalNetwork != null) {
            FederationEntitlement(
                    primaryExternalNetwork = primaryExternalNetwork,
                    canUseFederationMessage = it.isUserEntitled(),
                    hasAdminForContactCreationPermission =
                    it.permissions.hasCreateContactPermission,
                    hasAdminForRoomCreationPermission =
                    it.permissions.hasCreateRoomPermission,
                    hasAdminForPhoneCallsEnabledPermission =
                    it.permissions.hasPhoneCallsEnabledPermission,
                    hasAdminForEditContactPermission =
                    it.permissions.hasEditContactPermission,
                    hasAdminForEditContactEmailPermission =
                    it.permissions.hasEditContactEmailPermission,
                    countrySpecificInformationPhoneNumber =
                    it.phone?.number
            )
        } else {
            null
        }
    }
}
