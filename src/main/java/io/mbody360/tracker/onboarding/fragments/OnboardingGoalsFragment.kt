/*
 * Connects GoalsPresenter to an Epoxy list of goal rows. onViewCreated builds the controller with
 * callbacks into the presenter, attaches its adapter and only then binds the presenter. The
 * presenter's answers go to the controller: showItems rebuilds the rows, and goalUpdated patches
 * the held copy. onDestroyView unbinds before the view goes away.
 */
package io.mbody360.tracker.onboarding.fragments

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.mbody360.tracker.R
import io.mbody360.tracker.model.EMBUnitSystem
import io.mbody360.tracker.more.ui.models.GoalValue
import io.mbody360.tracker.more.ui.presenter.GoalsPresenter
import io.mbody360.tracker.more.ui.views.GoalsView
import io.mbody360.tracker.onboarding.OnboardingModule
import io.mbody360.tracker.onboarding.adapters.OnboardingGoalsController
import io.mbody360.tracker.ui.other.InputHelper
import javax.inject.Inject

/** Second page: the plan's goals; values are saved as typed and up to three favourites starred. */
class OnboardingGoalsFragment : OnboardingBaseFragment(), GoalsView {

    @Inject
    lateinit var presenter: GoalsPresenter

    @Inject
    lateinit var unitSystem: EMBUnitSystem

    @Inject
    lateinit var inputHelper: InputHelper

    /**
     * Built for each view in onViewCreated, so it must not be touched before the view exists.
     */
    private lateinit var controller: OnboardingGoalsController

    override fun inject(component: OnboardingModule.OnboardingComponent) = component.inject(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_onboarding_goals, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Value edits go straight to the presenter with the row position. A favourite tap past the
        // limit only shows a toast and never reaches the presenter.
        controller = OnboardingGoalsController(practitionerPhoto, getString(R.string.onboarding_goals_message),
            picasso, unitSystem, inputHelper,
            { position, value -> presenter.updateGoal(position, value, true) },
            { goal, checked, position, limitReached ->
                if (limitReached) {
                    Toast.makeText(requireContext(), R.string.onboarding_goals_max_favourites, Toast.LENGTH_SHORT).show()
                } else {
                    presenter.updateFavourite(goal, checked, position)
                }
            })
        view.findViewById<RecyclerView>(R.id.list).apply {
            layoutManager = LinearLayoutManager(context)
            // controller.adapter is the Epoxy adapter that setData fills.
            adapter = controller.adapter
        }
        // Binding comes after the controller exists, because the presenter's first calls land on
        // it.
        presenter.bindView(this)
    }

    override fun onDestroyView() {
        // Unbinds while the view is still in place, mirroring bindView in onViewCreated.
        presenter.unbindView(this)
        super.onDestroyView()
    }

    /** Called by the presenter off the main thread: only the flag is kept for the next build. */
    override fun setReadOnly(isReadOnly: Boolean) {
        controller.readOnly = isReadOnly
    }

    /**
     * setData runs buildModels, which rebuilds every row and recounts the favourites.
     */
    override fun showItems(items: List<GoalValue>) = controller.setData(items)

    /** The row already shows the change; only the held goal and the favourites count follow it. */
    override fun goalUpdated(position: Int, goal: GoalValue) = controller.updateGoal(position, goal)

    override fun navigateBack() {
        // Does nothing when the host is not a PageListener.
        pageListener?.onNavigateBack()
    }

    override fun setFavouritesError() {
        Toast.makeText(requireContext(), R.string.onboarding_goals_favourite_error, Toast.LENGTH_SHORT).show()
    }

    companion object {
        fun newInstance(practitionerPhoto: Uri) = withPhoto(OnboardingGoalsFragment(), practitionerPhoto)
    }
}
