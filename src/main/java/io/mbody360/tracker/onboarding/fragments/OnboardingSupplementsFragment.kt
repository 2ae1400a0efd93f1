/*
 * Offers the plan's supplements through a shop button and a remind button, with the content
 * invisible until the presenter calls renderView. The shop tap goes to presenter.eCommerceClicked,
 * which answers through showECommerce. The remind tap passes WorkManager to
 * presenter.scheduleNotification, which answers with notifyReminder (a toast, then the next page)
 * or enableNotifications. The presenter is bound after the views are found and unbound before the
 * view is destroyed.
 */
package io.mbody360.tracker.onboarding.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.work.WorkManager
import io.mbody360.tracker.R
import io.mbody360.tracker.onboarding.OnboardingModule
import io.mbody360.tracker.onboarding.presenters.OnboardingSupplementsPresenter
import io.mbody360.tracker.onboarding.views.OnboardingSupplementsView
import javax.inject.Inject

/** Page shown when the plan has supplements: the shop, or a reminder in three days. */
class OnboardingSupplementsFragment : OnboardingBaseFragment(), OnboardingSupplementsView {

    @Inject
    lateinit var presenter: OnboardingSupplementsPresenter

    private lateinit var content: View
    private lateinit var unavailable: TextView

    override fun inject(component: OnboardingModule.OnboardingComponent) = component.inject(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_onboarding_supplements, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        content = view
        unavailable = view.findViewById(R.id.unavailable)
        showHeader(view, R.string.onboarding_supplements_message)
        view.findViewById<View>(R.id.shop).setOnClickListener { presenter.eCommerceClicked() }
        view.findViewById<View>(R.id.remind).setOnClickListener {
            // WorkManager is fetched with the fragment's context at tap time, when the view and so
            // the context exist.
            presenter.scheduleNotification(WorkManager.getInstance(requireContext()))
        }
        content.visibility = View.INVISIBLE
        presenter.bindView(this)
    }

    override fun onDestroyView() {
        presenter.unbindView(this)
        super.onDestroyView()
    }

    override fun renderView() {
        content.visibility = View.VISIBLE
    }

    override fun showECommerce(url: String, unavailableSupplements: String) {
        // Blank names hide the line: with "" it is gone, and with "Omega-3" it shows the
        // unavailable message with that name. The text is set either way.
        unavailable.visibility = if (unavailableSupplements.isBlank()) View.GONE else View.VISIBLE
        unavailable.text = getString(R.string.onboarding_supplements_unavailable, unavailableSupplements)
        // A blank URL opens nothing, so only the unavailable line may change.
        if (url.isNotBlank()) startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    override fun notifyReminder() {
        Toast.makeText(requireContext(), R.string.onboarding_supplements_reminder_set, Toast.LENGTH_SHORT).show()
        // With no page listener the toast shows but the page stays.
        pageListener?.onNavigateNext()
    }

    /** The reminder needs push notifications: back to the page that turns them on. */
    override fun enableNotifications() {
        Toast.makeText(requireContext(), R.string.onboarding_supplements_enable_push, Toast.LENGTH_LONG).show()
        pageListener?.onNavigateBack()
    }

    companion object {
        fun newInstance(practitionerPhoto: Uri) = withPhoto(OnboardingSupplementsFragment(), practitionerPhoto)
    }
}
