/*
 * Last onboarding page, with two buttons: take the tour or start, both handed to the host activity
 * through OnboardingTourListener. The message is filled once with an empty name before the
 * presenter is bound. The presenter may later call setName to fill in the real one.
 */
package io.mbody360.tracker.onboarding.fragments

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import io.mbody360.tracker.R
import io.mbody360.tracker.onboarding.OnboardingModule
import io.mbody360.tracker.onboarding.presenters.OnboardingTourPresenter
import io.mbody360.tracker.onboarding.views.OnboardingTourView
import javax.inject.Inject

/** Last page: take the tour, or start using the app. */
class OnboardingTourFragment : OnboardingBaseFragment(), OnboardingTourView {

    interface OnboardingTourListener {
        fun navigateToMain()
        fun navigateToTour()
    }

    @Inject
    lateinit var presenter: OnboardingTourPresenter

    private lateinit var message: TextView

    override fun inject(component: OnboardingModule.OnboardingComponent) = component.inject(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_onboarding_tour, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        message = view.findViewById(R.id.message)
        showHeader(view, null)
        // Fills the message even if the presenter never sends a name: the string gets "" in its
        // name slot.
        setName("")
        // Looked up once per view; a host that does not implement the listener leaves both buttons
        // inert.
        val listener = activity as? OnboardingTourListener
        view.findViewById<View>(R.id.take_tour).setOnClickListener { listener?.navigateToTour() }
        view.findViewById<View>(R.id.start).setOnClickListener { listener?.navigateToMain() }
        presenter.bindView(this)
    }

    override fun onDestroyView() {
        presenter.unbindView(this)
        super.onDestroyView()
    }

    override fun setName(name: String) {
        message.text = getString(R.string.onboarding_tour_message, name)
    }

    companion object {
        fun newInstance(practitionerPhoto: Uri) = withPhoto(OnboardingTourFragment(), practitionerPhoto)
    }
}
