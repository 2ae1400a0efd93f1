/*
 * Supplements page callbacks: reveal, open shop, confirm reminder, ask for push.
 */
package io.mbody360.tracker.onboarding.views

interface OnboardingSupplementsView {
    fun renderView()
    fun showECommerce(url: String, unavailableSupplements: String)
    fun notifyReminder()
    fun enableNotifications()
}
