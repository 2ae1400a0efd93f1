/*
 * Supplies the onboarding pager with its pages and forwards results from the hosting screen to the
 * page that handles them. setupFragments builds the page list and must run before any forwarding
 * call, since those read fixed indices from the list and an empty list throws. The list is also
 * the pager's data: getItem and getCount read it, and instantiateItem writes back whichever
 * fragment the pager actually shows, so forwarded calls reach a live page.
 */
package io.mbody360.tracker.onboarding.adapters

import android.content.Intent
import android.net.Uri
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import io.mbody360.tracker.googlefit.GoogleFitValue
import io.mbody360.tracker.onboarding.fragments.OnboardingGoalsFragment
import io.mbody360.tracker.onboarding.fragments.OnboardingPhotoFragment
import io.mbody360.tracker.onboarding.fragments.OnboardingSupplementsFragment
import io.mbody360.tracker.onboarding.fragments.OnboardingTourFragment
import io.mbody360.tracker.onboarding.fragments.OnboardingWearablesFragment

class OnboardingAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    /**
     * Replaced wholesale by setupFragments; entries may later be swapped for restored fragments.
     */
    private var fragments: MutableList<Fragment> = mutableListOf()

    companion object {
        const val ONBOARDING_PHOTO_INDEX = 0
        const val ONBOARDING_GOALS_INDEX = 1
        const val ONBOARDING_WEARABLES_INDEX = 2
        const val ONBOARDING_SUPPLEMENTS_INDEX = 3
        const val ONBOARDING_TOUR_INDEX = 4
    }

    /**
     * Photo, goals and wearables are added first and unconditionally, so indices 0 to 2 hold
     * whether or not the supplements page is included.
     */
    fun setupFragments(shouldTrackSupplements: Boolean, practitionerUri: Uri) {

        fragments = mutableListOf()
        fragments.add(OnboardingPhotoFragment.newInstance(practitionerUri))
        fragments.add(OnboardingGoalsFragment.newInstance(practitionerUri))
        fragments.add(OnboardingWearablesFragment.newInstance(practitionerUri))
        if (shouldTrackSupplements) fragments.add(OnboardingSupplementsFragment.newInstance(practitionerUri))
        fragments.add(OnboardingTourFragment.newInstance(practitionerUri))

        // Tells the pager that the count and pages changed, so it rebuilds from the new list.
        notifyDataSetChanged()
    }

    fun updatePhoto(uri: Uri) {
        (fragments[ONBOARDING_PHOTO_INDEX] as OnboardingPhotoFragment).updatePhoto(uri)
    }

    /**
     * Each forwarding call casts the stored page, and a different fragment type at that index
     * throws ClassCastException.
     */
    fun processFitbitToken(intent: Intent) {
        (fragments[ONBOARDING_WEARABLES_INDEX] as OnboardingWearablesFragment).processFitbitToken(
            intent
        )
    }

    fun importGoogleFitData() {
        (fragments[ONBOARDING_WEARABLES_INDEX] as OnboardingWearablesFragment).importFromGoogleFit()
    }

    fun googleFitError() {
        (fragments[ONBOARDING_WEARABLES_INDEX] as OnboardingWearablesFragment).googleFitError()
    }

    fun saveGoogleFitData(googleFitValues: List<GoogleFitValue>) {
        (fragments[ONBOARDING_WEARABLES_INDEX] as OnboardingWearablesFragment).saveGoogleFitData(
            googleFitValues
        )
    }


    override fun getItem(position: Int): Fragment = fragments[position]

    /** The pager may hand back a fragment restored under this position: the calls above reach that one. */
    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        super.instantiateItem(container, position).also { fragments[position] = it as Fragment }

    /**
     * FragmentPagerAdapter tags and looks up its fragments by this id, so each position maps to
     * one fragment slot.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int = fragments.size
}
