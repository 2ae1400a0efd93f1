package io.mbody360.tracker.login.terms;

/**
 * The presenter of TermsActivity. The first commit knows it only as TermsActivity's injected
 * field and calls none of its members.
 */
public class TermsPresenter {
}
