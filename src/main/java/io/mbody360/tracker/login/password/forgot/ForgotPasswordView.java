package io.mbody360.tracker.login.password.forgot;

/**
 * The forgot-password screen, as ForgotPasswordPresenter reports to it.
 */
public interface ForgotPasswordView {

    void codeSent(String email);

    /** errorCode: the HTTP status; 499 when no account has this email. */
    void problemsTryingToRequestCode(String email, int errorCode);
}
