/*
 * Lists the track's goals through an Epoxy controller, while GoalsPresenter holds the goals and
 * handles edits. onCreate injects dependencies through a subcomponent built from GoalsModule,
 * attaches the adapter, then binds the view. The presenter then pushes items and the read-only
 * state, and row edits and favourite toggles flow back to it.
 */
package io.mbody360.tracker.more.ui.activities

import android.app.Activity
import android.os.Bundle
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.TypedEpoxyController
import dagger.Module
import dagger.Provides
import dagger.Subcomponent
import io.mbody360.tracker.MBodyApplication
import io.mbody360.tracker.R
import io.mbody360.tracker.api.UserModel
import io.mbody360.tracker.model.EMBUnitSystem
import io.mbody360.tracker.more.ui.models.GoalValue
import io.mbody360.tracker.more.ui.presenter.GoalsPresenter
import io.mbody360.tracker.more.ui.views.GoalsView
import io.mbody360.tracker.onboarding.adapters.OnboardingGoalsController
import io.mbody360.tracker.onboarding.models.goalInputView
import io.mbody360.tracker.ui.activities.BaseActivity
import io.mbody360.tracker.ui.other.InputHelper
import io.mbody360.tracker.ui.views.ViewModifier
import javax.inject.Inject
import javax.inject.Named

/**
 * The track's goals: a value a goal, typed in place, and up to three favourites (the Track tab's
 * slider). Values are saved, and uploaded, on back; the caller gets RESULT_OK.
 */
class GoalsActivity : BaseActivity(), GoalsView {

    @Inject
    @field:Named("main_activity_view_modifier")
    lateinit var viewModifier: ViewModifier

    @Inject
    lateinit var presenter: GoalsPresenter

    @Inject
    lateinit var unitSystem: EMBUnitSystem

    @Inject
    lateinit var inputHelper: InputHelper

    private val controller = GoalsController()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first: the lateinit presenter, unitSystem and inputHelper fields
        // would throw if read before it.
        MBodyApplication.get(this).appComponent().plus(GoalsModule()).inject(this)
        setContentView(R.layout.activity_track_goals)
        fillToolbar(getString(R.string.goals_title), true)
        findViewById<RecyclerView>(R.id.goals_list).apply {
            layoutManager = LinearLayoutManager(this@GoalsActivity)
            adapter = controller.adapter
        }
        // Binding comes after the adapter is attached, so any items shown from here on reach a
        // ready list.
        presenter.bindView(this)
    }

    override fun onDestroy() {
        presenter.unbindView(this)
        super.onDestroy()
    }

    override fun onBackPressed() {
        // super isn't called, so back never closes the screen by itself; only navigateBack
        // finishes it.
        presenter.checkPendingChanges(false)
    }

    override fun setReadOnly(isReadOnly: Boolean) {
        // The flag takes effect on the next buildModels; setting it alone rebuilds nothing.
        controller.readOnly = isReadOnly
    }

    override fun showItems(items: List<GoalValue>) {
        controller.setData(items)
    }

    /** The row already shows what was typed or ticked: nothing is rebuilt. */
    override fun goalUpdated(position: Int, goal: GoalValue) {
        // Keeps the static favourite count in step with the presenter's goals.
        OnboardingGoalsController.CURRENT_FAVS = presenter.goals.count { it.isFavourite }
    }

    override fun navigateBack() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun setFavouritesError() {
        Toast.makeText(this, R.string.goals_favourites_error, Toast.LENGTH_SHORT).show()
    }

    private inner class GoalsController : TypedEpoxyController<List<GoalValue>>() {
        var readOnly = false

        override fun buildModels(data: List<GoalValue>) {
            // The static count is reset from the data on every build, so it is correct when the
            // list is first shown.
            OnboardingGoalsController.CURRENT_FAVS = data.count { it.isFavourite }
            data.forEachIndexed { position, goal ->
                goalInputView {
                    // Keying each row by goal type lets Epoxy keep a row's view when the list is
                    // rebuilt.
                    id(goal.typeId())
                    readOnly(readOnly)
                    units(unitSystem)
                    current(goal)
                    inputHelper(inputHelper)
                    // position is the index captured at build time, and it must match the
                    // presenter's goals list; for example, the third row edits presenter.goals[2].
                    onValueChangeListener { presenter.updateGoal(position, it, false) }
                    // When the limit is reached, only a toast is shown and the presenter isn't
                    // told.
                    onFavouriteChangeListener { checked, limitReached, _ ->
                        if (limitReached) setFavouritesError() else presenter.updateFavourite(presenter.goals[position], checked, position)
                    }
                }
            }
        }
    }

    /**
     * Builds the presenter from the UserModel that the app component provides.
     */
    @Module
    class GoalsModule {
        @Provides
        fun providesPresenter(userModel: UserModel) = GoalsPresenter(userModel)
    }

    @Subcomponent(modules = [GoalsModule::class])
    interface GoalsComponent {
        fun inject(activity: GoalsActivity)
    }
}
