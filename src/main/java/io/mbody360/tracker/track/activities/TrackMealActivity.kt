/*
 * The presenter drives the screen. onCreate injects with the day number, binds the view and calls
 * init with the meal id, and the presenter answers through the MealView callbacks. Planned meals
 * and servings sit in two lists that one Epoxy controller turns into rows, planned meals first,
 * and each setter swaps a list and asks for a rebuild. Row edits, note text and picked photos go
 * back through presenter calls. Back only asks the presenter to submit; the screen closes when the
 * presenter calls navigateBack, and notifyChange sets the result to RESULT_OK for the caller.
 */
package io.mbody360.tracker.track.activities

import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import io.mbody360.tracker.MBodyApplication
import io.mbody360.tracker.R
import io.mbody360.tracker.db.entity.relations.PlannedMealWithPlanDayMeal
import io.mbody360.tracker.model.EMBMeal
import io.mbody360.tracker.model.EMBMealNoteDayEntry
import io.mbody360.tracker.model.EMBNutrition
import io.mbody360.tracker.model.EMBServingRule
import io.mbody360.tracker.model.EMBUnitSystem
import io.mbody360.tracker.network.UrlCreator
import io.mbody360.tracker.track.TrackModule
import io.mbody360.tracker.track.models.InputItemViewModel_
import io.mbody360.tracker.track.models.MealValue
import io.mbody360.tracker.track.models.OnPlanModel
import io.mbody360.tracker.track.others.OnPlanHolder
import io.mbody360.tracker.track.presenters.MealPresenter
import io.mbody360.tracker.track.views.MealView
import io.mbody360.tracker.ui.activities.PhotoSelectionActivity
import io.mbody360.tracker.ui.other.InputHelper
import io.mbody360.tracker.ui.views.ViewModifier
import java.util.Locale
import javax.inject.Inject
import javax.inject.Named
import kotlin.math.roundToInt

/**
 * One meal of a day (intent extras "dayNumber" and "mealId"): the plan's meals for it, ticked when
 * eaten, and the plan's nutritions with the servings eaten and their serving text in the user's
 * units. Servings entered are saved and uploaded at once. Below them, the meal's note of the day:
 * its text and a photo picked through the app's photo selection, saved and uploaded.
 */
class TrackMealActivity : PhotoSelectionActivity(), MealView {

    @Inject
    lateinit var presenter: MealPresenter

    @Inject
    @field:Named("main_activity_view_modifier")
    lateinit var viewModifier: ViewModifier

    @Inject
    lateinit var unitSystem: EMBUnitSystem

    @Inject
    lateinit var inputHelper: InputHelper

    @Inject
    lateinit var urlCreator: UrlCreator

    private lateinit var progress: View
    private lateinit var noteText: EditText
    private lateinit var noteImage: ImageView
    private lateinit var notePhoto: Button
    private lateinit var noteSave: Button
    /**
     * Set by setReadOnly and read when used: buildModels reads it on each build, and the note
     * callbacks read it when they run, so setReadOnly has to come before setNoteText and
     * setNoteButtons for them to follow it. It asks for no rebuild itself, so list rows pick it up
     * on the next build.
     */
    private var isReadOnly = false
    private var plannedMeals = listOf<PlannedMealWithPlanDayMeal>()
    private var servings = listOf<MealValue>()

    /**
     * Ids carry a kind prefix, so a planned meal and a nutrition with the same numeric id stay
     * separate rows. Stable ids let Epoxy match rows between builds instead of recreating them.
     */
    private val controller = object : EpoxyController() {
        override fun buildModels() {
            plannedMeals.forEach {
                OnPlanModel(PlannedItem(it), it.planDayMeal, isReadOnly).id("plan", it.planDayMeal.id).addTo(this)
            }
            servings.forEach {
                // Every MealValue here must carry a nutrition, or the !! throws. Entered values
                // are rounded before saving: 2.4 saves 2 and 2.5 saves 3.
                InputItemViewModel_().id("nutrition", it.nutrition!!.id).units(unitSystem).inputHelper(inputHelper)
                    .parameter(it).readOnly(isReadOnly)
                    .saveListener { item, value -> presenter.saveServings(item as MealValue, value.roundToInt()) }
                    .addTo(this)
            }
        }
    }

    /** An on-plan meal as its row ticks it: a change is stored through the presenter. */
    private inner class PlannedItem(private val plannedMeal: PlannedMealWithPlanDayMeal) : OnPlanHolder.PlanItem {
        override fun name(): String = plannedMeal.planDayMeal.name

        /**
         * The row works in 1 and 0, backed only by the entry's completed flag.
         */
        override fun getEntityValue(): Int = if (plannedMeal.entry.completed) 1 else 0

        override fun setValue(value: Int) {
            // Only a real change is stored, so ticking an already completed meal (value 1, entity
            // 1) saves nothing. Any value other than 1 stores completed as false.
            if (value != getEntityValue()) presenter.savePlannedMeal(plannedMeal, value == 1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_track_meal)
        // Injection has to happen before any injected field below is used. The module gets the day
        // number, 1 when the extra is missing.
        MBodyApplication.get(this).appComponent().plus(TrackModule(intent.getIntExtra("dayNumber", 1))).inject(this)
        progress = findViewById(R.id.progress)
        noteText = findViewById(R.id.meal_note_text)
        noteImage = findViewById(R.id.meal_note_image)
        // The picker's outcome comes back through onPhotoSelected or onPhotoError.
        notePhoto = findViewById<Button>(R.id.meal_note_photo).apply { setOnClickListener { startPhotoSelection() } }
        noteSave = findViewById<Button>(R.id.meal_note_save).apply {
            setOnClickListener { presenter.saveNoteText(noteText.text.toString()) }
        }
        findViewById<RecyclerView>(R.id.list).apply {
            layoutManager = LinearLayoutManager(this@TrackMealActivity)
            adapter = controller.adapter
        }
        // The view is bound before init so the callbacks that init triggers find it. A missing
        // meal id extra is passed as 0.
        presenter.bindView(this)
        presenter.init(intent.getLongExtra("mealId", 0))
    }

    override fun onBackPressed() {
        // super is not called, so back does not finish the activity by itself.
        presenter.submitChanges()
    }

    override fun onDestroy() {
        // Unbinding first stops the presenter from calling into a destroyed activity.
        presenter.unbindView(this)
        super.onDestroy()
    }

    override fun setReadOnly(readOnly: Boolean) {
        isReadOnly = readOnly
    }

    override fun setTitle(title: String) {
        fillToolbar(title, true)
    }

    override fun setTrackDay(dayNumber: Int, pageCount: Int) {}

    override fun setOnPlanNutritions(plannedMeals: List<PlannedMealWithPlanDayMeal>) {
        this.plannedMeals = plannedMeals
        controller.requestModelBuild()
    }

    override fun setOffPlanNutritionToTrack(meals: List<MealValue>) {
        // The progress view is hidden only here, when the servings arrive.
        progress.visibility = View.GONE
        meals.forEach {
            // The serving rule is looked up by the unit system's name and the item's tags,
            // lowercased with Locale.US so the key does not change with the device language. Null
            // tags look up the empty key, and with no rule the serving text stays null. The
            // MealValue objects passed in are changed in place.
            it.servingText = EMBServingRule.ruleForKey(it.itemTags()?.lowercase(Locale.US) ?: "", unitSystem.name)
                ?.servingsTextWithServings(this, it.servings)
        }
        servings = meals
        controller.requestModelBuild()
    }

    override fun updateOffPlanNutritionToTrack(meals: List<MealValue>) {
        // An update is handled like the first load: the text is recomputed and the whole list is
        // rebuilt.
        setOffPlanNutritionToTrack(meals)
    }

    override fun onError() {
        Toast.makeText(this, R.string.save_error, Toast.LENGTH_SHORT).show()
    }

    // The plan's avoids are not shown here: nothing loads them.
    override fun onAvoidMealFetched(meal: MealValue, embMeal: EMBMeal, nutrition: EMBNutrition) {}

    override fun setAvoidsLabel(planAvoidsLabel: String) {}

    override fun setNoteText(mealNote: EMBMealNoteDayEntry, mealNoteText: String) {
        noteText.setText(mealNoteText)
        // The field is enabled or disabled by the read-only flag as it stands when the note
        // arrives.
        noteText.isEnabled = !isReadOnly
    }

    /** A read-only track's note can't be changed, so it has no buttons. */
    override fun setNoteButtons(mealNote: EMBMealNoteDayEntry) {
        val visibility = if (isReadOnly) View.GONE else View.VISIBLE
        notePhoto.visibility = visibility
        noteSave.visibility = visibility
    }

    override fun setNotePhoto(mealNote: EMBMealNoteDayEntry, absolutePath: String) {
        // decodeFile returns null for a file it can't decode, which leaves the image empty but
        // still visible.
        noteImage.setImageBitmap(BitmapFactory.decodeFile(absolutePath))
        noteImage.visibility = View.VISIBLE
    }

    override fun onPhotoSelected(photoUri: Uri) {
        // A Uri without a path saves nothing.
        photoUri.path?.let { presenter.saveNotePhoto(it) }
    }

    override fun onPhotoError(error: String) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }

    override fun navigateBack() {
        finish()
    }

    override fun notifyChange() {
        // TrackMealsActivity reads this result to pass the change on to its own caller.
        setResult(RESULT_OK)
    }
}
