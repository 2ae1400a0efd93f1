/*
 * The day comes in through setTrackEntry, which asks MealsPresenter for the meals.
 * onMealsRetrieved turns every meal except the water one into a plain row and asks for the water
 * meal separately, and onMealRetrieved appends the water row with its nutrition and servings. Both
 * kinds of row live in one RowsAdapter and are told apart by whether nutrition is set. A meal
 * screen that returns RESULT_OK is passed on through notifyChange.
 */
package io.mbody360.tracker.track.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.squareup.picasso.Picasso
import io.mbody360.tracker.R
import io.mbody360.tracker.db.entity.relations.TrackDayWithTrack
import io.mbody360.tracker.model.EMBGoalType
import io.mbody360.tracker.model.EMBMeal
import io.mbody360.tracker.model.EMBNutrition
import io.mbody360.tracker.model.EMBServingRule
import io.mbody360.tracker.model.EMBTrackDay
import io.mbody360.tracker.network.UrlCreator
import io.mbody360.tracker.track.TrackComponent
import io.mbody360.tracker.track.adapters.RowsAdapter
import io.mbody360.tracker.track.models.MealValue
import io.mbody360.tracker.track.models.TrackedGoal
import io.mbody360.tracker.track.presenters.MealsPresenter
import io.mbody360.tracker.track.views.TrackMealsView
import javax.inject.Inject

/**
 * The day's meals and its water: a tap on a meal opens it (TrackMealActivity); a tap on the water
 * row adds one serving, saved and uploaded at once (MealsPresenter.saveServings); the serving text
 * follows the user's unit system.
 */
class TrackMealsActivity : TrackBaseActivity(), TrackMealsView {

    @Inject
    lateinit var presenter: MealsPresenter

    @Inject
    lateinit var picasso: Picasso

    @Inject
    lateinit var urlCreator: UrlCreator

    private var goal: TrackedGoal? = null

    /** A row: a meal, or the water of the day (nutrition set) with its servings. */
    class Row(val meal: EMBMeal, val nutrition: EMBNutrition?, var servings: Int)

    /**
     * rowText and tap below decide the text and the tap action for each row.
     */
    private val rows = RowsAdapter(mutableListOf<Row>(), ::rowText, { row, position -> tap(row, position) })

    override val adapter get() = rows

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fillToolbar(getString(R.string.track_nutrition), true)
    }

    override fun setup(component: TrackComponent) {
        component.inject(this)
        setPresenter(presenter)
    }

    private fun rowText(row: Row): CharSequence = if (row.nutrition == null) row.meal.name
        else EMBServingRule.ruleForKey("water", unitSystem.name)?.servingsTextWithServings(this, row.servings) ?: row.meal.name

    private fun tap(row: Row, position: Int) {
        if (row.nutrition == null) {
            // Meal rows open even on a read-only day; only the water tap below is blocked. The day
            // number is passed on, 1 when missing.
            startActivityForResult(Intent(this, TrackMealActivity::class.java)
                .putExtra("dayNumber", intent.getIntExtra("dayNumber", 1)).putExtra("mealId", row.meal.id), MEAL_REQUEST)
            return
        }
        if (isReadOnly) return
        // The count is raised and redrawn locally first, then the new total is saved rather than
        // the step: 2 servings become 3, and 3 is stored.
        row.servings++
        rows.notifyItemChanged(position)
        presenter.saveServings(row.meal.id, row.nutrition.id, row.servings)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the meal screen counts as a change.
        if (requestCode == MEAL_REQUEST && resultCode == RESULT_OK) notifyChange()
    }

    override fun setTrackEntry(trackEntry: TrackDayWithTrack) {
        presenter.getMeals(trackEntry)
    }

    override fun onMealsRetrieved(dayEntry: EMBTrackDay, meals: List<MealValue>) {
        progress.visibility = View.GONE
        // Each load rebuilds the meal rows and drops any water row, which comes back only once
        // getMeal answers.
        rows.setItems(meals.filter { it.meal.classTag != WATER_MEAL }.map { Row(it.meal, null, 0) })
        // Only the first water meal is used. The goal passed is whatever setTrackedGoal last
        // stored, or null if it hasn't arrived yet.
        meals.firstOrNull { it.meal.classTag == WATER_MEAL }?.let { presenter.getMeal(it.meal.id, goal) }
    }

    override fun onMealRetrieved(meal: EMBMeal?, waterNutrition: EMBNutrition, waterServings: Int?, goal: TrackedGoal?) {
        // Meal rows are kept and any earlier water row is replaced, so repeated answers don't add
        // a second one. A null meal leaves the rows unchanged, and null servings count as 0.
        if (meal != null) rows.setItems(rows.items.filter { it.nutrition == null } + Row(meal, waterNutrition, waterServings ?: 0))
    }


    override fun setTrackedGoalType(embGoalType: EMBGoalType?, goalName: String?) {}

    override fun setTrackedGoal(trackedGoal: TrackedGoal?) {
        goal = trackedGoal
    }

    companion object {
        /**
         * Class tag that marks the water meal.
         */
        private const val WATER_MEAL = "DAILY_WATER_INTAKE"
        private const val MEAL_REQUEST = 110
    }
}
