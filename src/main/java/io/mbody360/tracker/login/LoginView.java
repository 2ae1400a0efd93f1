package io.mbody360.tracker.login;

/**
 * The login screen, as LoginPresenter reports to it.
 */
public interface LoginView {

    void showLoading(boolean isLoading);

    /** The account must change its password; password is the one just used to log in. */
    void onLoginForceChangePassword(String password);

    /** The account has no plan assigned. */
    void noPlans();

    /** passwordChanged: the login went through a forced password change. */
    void onLoginSuccess(boolean passwordChanged);

    /** Wrong email or password (401). */
    void showLoginResponseErrorInvalid();

    /** No account with this email (404). */
    void userNotFound();

    void showError();

    void openWebView(String title, String url);

    /** errorCode: the HTTP status of the failed password change. */
    void onForceChangePassFail(int errorCode);

    void setTermsAndPoliciesTextAndLinks(String tosUrl, String privacyUrl);
}
