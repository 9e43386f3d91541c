/*
 * A concrete About settings handler that keeps the base behavior with no overrides.
 */
package com.torrotra.android.settings.sections

class AboutSettingsHandler : BaseAboutSettingsHandler()
