package io.mbody360.tracker.login.terms;

/**
 * The presenter of TermsActivity.
 */
public class TermsPresenter {
}
