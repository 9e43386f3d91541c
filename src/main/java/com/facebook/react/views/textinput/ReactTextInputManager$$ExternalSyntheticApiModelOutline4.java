/*
 * Holds a static no-argument method with an empty body, so calling it does nothing.
 */
package com.facebook.react.views.textinput;

public final /* synthetic */ class ReactTextInputManager$$ExternalSyntheticApiModelOutline4 {
    public static /* synthetic */ void m() {
    }
}
