package io.mbody360.tracker.login.password.reset;

/**
 * The reset-password screen, as ResetPasswordPresenter reports to it.
 */
public interface ResetPasswordView {

    void setInputIsValid(boolean isValid);

    void passwordReseted();

    /** errorCode: the HTTP status; 497 code expired, 498 invalid code, 499 invalid password. */
    void problemsTryingToResetPassword(String code, int errorCode);

    void setCodeInvalidInputError();

    void resetCodeInputErrors();
}
