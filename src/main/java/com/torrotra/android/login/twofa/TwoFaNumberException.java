/*
 * Unchecked exception that carries a failure type, so the two-factor add-number and verify-code
 * managers can report a lockout or a wrong code to their presenters.
 */
package com.torrotra.android.login.twofa;

public class TwoFaNumberException extends RuntimeException {

    private TwoFaNumberFailureType mFailureType;

    public TwoFaNumberException(TwoFaNumberFailureType failureType) {
        super();
        mFailureType = failureType;
    }

    public TwoFaNumberFailureType getFailureType() {
        return mFailureType;
    }

    public enum TwoFaNumberFailureType {
        LOCKED_OUT, INCORRECT_2FA
    }
}
