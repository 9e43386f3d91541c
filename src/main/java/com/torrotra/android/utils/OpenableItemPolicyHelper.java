package com.torrotra.android.utils;

import androidx.annotation.NonNull;

import com.torrotra.android.BaseApp;
import com.torrotra.android.core.api.coreObjects.AttachmentType;
import com.torrotra.android.entitlement.EntitlementProviderBridge;
import com.torrotra.modules.entitlement.domain.PodEntitlement;

/**
 * Responsible for defining the rules concerning items available for opening within the application.
 */
public class OpenableItemPolicyHelper {

    /**
     * Static policy checks only; each call reads the current pod entitlement or app policy, so
     * results follow setting changes without caching.
     */
    private OpenableItemPolicyHelper() {
    }

    /**
     * Defines where an attachment can be opened.
     */
    public enum OpenAttachmentDestination {
        NONE,

        /**
         * Inside the embedded viewer in the app
         */
        EMBEDDED_VIEWER,

        /**
         * Only in a secure external application resolved, usually a trusted app
         */
        CONTAINERIZED_APPLICATION,

        /**
         * An external third party application
         */
        THIRD_PARTY_APPLICATION
    }

    /**
     * Verify if users are allowed to open embedded URLs: the `Enable openUrl` setting must be on
     * and opening must not be restricted to media and PDF only.
     */
    public static boolean allowOpenUrl() {
        // Both conditions are required: enforcing media and PDF only blocks URLs even when openUrl
        // is on.
        return isOpenUrlEnabled() && !isEnforceOpenMediaAndPdfOnly();
    }

    /**
     * Allowed when the secure external application policy is on, or when the type passes the
     * openUrl and media-or-PDF-only checks below.
     */
    public static boolean allowOpenAttachment(@NonNull AttachmentType attachmentType) {
        // This policy overrides every other check, so even an UNKNOWN type is allowed here.
        if (isAllowOpeningSecureExternalApplicationsPolicy()) return true;

        // Non-media attachments are banned when opening URLs is disabled
        if (!isMedia(attachmentType) && !isOpenUrlEnabled()) {
            return false;
        }

        // Backend app policy dictates ban unsupported file type when `enforceOpenMediaAndPdf` is enabled
        return isSupportedAttachment(attachmentType) || !isEnforceOpenMediaAndPdfOnly();
    }

    /**
     * Determine the destination (where) to open the attachment. The logic follows the order as shown below:
     * 1. The embedded viewer for media, or for supported files when opening URLs is enabled.
     * 2. A containerized application when {@code allowOpeningSecureExternalApplications} is enabled.
     * 3. A third party application for unsupported files, when allowed.
     */
    @NonNull
    public static OpenAttachmentDestination getOpenAttachmentDestination(@NonNull AttachmentType attachmentType) {
        // First match wins, so media always opens in the embedded viewer, even when the secure
        // external application policy is also on.
        if (shouldOpenAttachmentInEmbeddedViewer(attachmentType)) {
            return OpenAttachmentDestination.EMBEDDED_VIEWER;
        } else if (shouldOpenAttachmentInContainerizedApplication(attachmentType)) {
            return OpenAttachmentDestination.CONTAINERIZED_APPLICATION;
        } else if (shouldOpenAttachmentInThirdPartyApplication(attachmentType)) {
            return OpenAttachmentDestination.THIRD_PARTY_APPLICATION;
        } else {
            // Reached, for example, by an UNKNOWN type when media-and-PDF-only is enforced and the
            // secure external application policy is off.
            return OpenAttachmentDestination.NONE;
        }
    }

    private static boolean shouldOpenAttachmentInEmbeddedViewer(@NonNull AttachmentType attachmentType) {
        return isMedia(attachmentType) || (isSupportedAttachment(attachmentType) && isOpenUrlEnabled());
    }

    private static boolean shouldOpenAttachmentInContainerizedApplication(@NonNull AttachmentType attachmentType) {
        // Supported non-media files go here only when openUrl is off; UNKNOWN files always do
        // under this policy.
        return isAllowOpeningSecureExternalApplicationsPolicy() && (!isOpenUrlEnabled() || !isSupportedAttachment(attachmentType));
    }

    private static boolean shouldOpenAttachmentInThirdPartyApplication(@NonNull AttachmentType attachmentType) {
        // Only when no other destination applies and both openUrl and the media-and-PDF-only rule
        // permit it.
        return !isSupportedAttachment(attachmentType) && !isAllowOpeningSecureExternalApplicationsPolicy()
                && isOpenUrlEnabled() && !isEnforceOpenMediaAndPdfOnly();
    }

    private static boolean isAllowOpeningSecureExternalApplicationsPolicy() {
        return BaseApp.getCoreComponentFactory().getAppPolicy().basicAllows().allowOpenSecuredExternalApplication();
    }

    /**
     * When mobile entitlements are on, the pod entitlement decides; otherwise the app policy does.
     * The other entitlement checks follow the same rule.
     */
    private static boolean isOpenUrlEnabled() {
        final PodEntitlement podEntitlement = EntitlementProviderBridge.getPodEntitlement();
        return podEntitlement.getHasMobileEntitlementsEnabled()
                ? podEntitlement.getHasOpenUrlEnabled()
                : BaseApp.getCoreComponentFactory().getAppPolicy().basicAllows().webView();
    }

    private static boolean isEnforceOpenMediaAndPdfOnly() {
        final PodEntitlement podEntitlement = EntitlementProviderBridge.getPodEntitlement();
        return podEntitlement.getHasMobileEntitlementsEnabled()
                ? podEntitlement.getHasEnforceOpenMediaAndPdfEnabled()
                : BaseApp.getCoreComponentFactory().getAppPolicy().basicAllows().enforceOpenMediaAndPdf();
    }

    private static boolean isMedia(@NonNull AttachmentType attachmentType) {
        return attachmentType == AttachmentType.IMAGE || attachmentType == AttachmentType.VIDEO;
    }

    private static boolean isSupportedAttachment(@NonNull AttachmentType attachmentType) {
        // Every type other than UNKNOWN counts as supported, including any newly added type.
        return attachmentType != AttachmentType.UNKNOWN;
    }

    /**
     * Verify if users are allowed to take screenshots.
     */
    public static boolean allowScreenshot() {
        final PodEntitlement podEntitlement = EntitlementProviderBridge.getPodEntitlement();
        return podEntitlement.getHasMobileEntitlementsEnabled()
                ? podEntitlement.getHasTakeScreenshotEnabled()
                : BaseApp.getCoreComponentFactory().getAppPolicy().basicAllows().allowScreenshot();
    }

    /**
     * Verify if users are allowed to tap on email ids within messages
     */
    public static boolean isOpeningEmailAddressEnabled() {
        // With mobile entitlements on, the app policy is ignored and tapping email addresses is
        // always allowed.
        if (EntitlementProviderBridge.getPodEntitlement().getHasMobileEntitlementsEnabled())
            return true;
        else
            return BaseApp.getCoreComponentFactory().getAppPolicy().basicAllows().enableOpeningEmailAddress();
    }

    public static boolean isUploadDirectlyFromCameraOnly() {
        final PodEntitlement podEntitlement = EntitlementProviderBridge.getPodEntitlement();
        return podEntitlement.getHasMobileEntitlementsEnabled()
                ? podEntitlement.getHasUploadFromCameraOnlyEnabled()
                : BaseApp.getCoreComponentFactory().getAppPolicy().basicAllows().isUploadDirectlyFromCameraOnly();
    }
}
