/*
 * Identifies which profile field an interaction targets, as passed to onFieldLongClicked.
 */
package com.torrotra.android.profile.details

enum class ProfileDetailsFieldType {
    PRETTY_NAME,
    TITLE,
    USERINFO,
    EMAIL,
    MOBILE_PHONE,
    WORK_PHONE,
    VIRTUAL_PHONE
}
