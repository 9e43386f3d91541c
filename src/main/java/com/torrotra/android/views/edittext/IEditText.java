package com.torrotra.android.views.edittext;

/**
 * An edit text whose behaviour can be injected: both the view (EditTextWrapper) and its
 * injection (EditTextInjection) implement it.
 */
public interface IEditText extends IEditTextFinalMethods, IEditTextOverrides {
}
