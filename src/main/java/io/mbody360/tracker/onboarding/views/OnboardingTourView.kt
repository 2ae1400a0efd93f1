/*
 * Tour page callback: puts the name into the page's message.
 */
package io.mbody360.tracker.onboarding.views

interface OnboardingTourView {
    fun setName(name: String)
}
