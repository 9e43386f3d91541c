/*
 * Defines the canary feature flags, each carrying a display title, a description, a fallback
 * value, and a production-release switch. CanaryFlagUtils checks the release switch before it
 * reads any stored value.
 */
package com.torrotra.modules.canaryflags

/* Feature flags. A flag with 'isReleasedInProd' set is always enabled, whatever value is stored for it. */
enum class CanaryFlag(val title: String, val description: String, val defaultValue: Boolean, val isReleasedInProd: Boolean){
    /**
     * The title doubles as the storage key in CanaryFlagUtils, so renaming a title orphans any
     * value already stored under the old one.
     */
    VOICE_DIRECT_PHONE_NUMBER(
        title = "Voice Direct using phone number",
        description = "Place Voice Direct calls using only phone number",
        defaultValue = false,
        isReleasedInProd = false
    ),
    /**
     * All four flags default to false and are unreleased, so each reads as disabled until a value
     * is written.
     */
    IMPROVE_DIAL_PAD(
        title ="Improve Dial Pad",
        description = "Improve Dial Pad with long press action on buttons, typing cursor and copy/paste abilities",
        defaultValue = false,
        isReleasedInProd = false
    ),
    UPDATE_MESSAGE(
        title ="Support message updates",
        description = "Support to receive updated messages",
        defaultValue = false,
        isReleasedInProd = false
    ),
    TRIGGER_CALL_FROM_GOOGLE_CONTACTS_APP(
        title ="Trigger RTC call from Google Contacts app",
        description = "Ability to trigger RTC call from Google Contacts app",
        defaultValue = false,
        isReleasedInProd = false
    )
}
