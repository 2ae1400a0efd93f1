package io.mbody360.tracker.track.presenters

import io.mbody360.tracker.api.TrackModel
import io.mbody360.tracker.db.entity.relations.PlannedMealWithPlanDayMeal
import io.mbody360.tracker.db.entity.relations.TrackDayWithTrack
import io.mbody360.tracker.jobs.SendTrackMealNote
import io.mbody360.tracker.jobs.SendTrackNutrition
import io.mbody360.tracker.jobs.SendTrackPlannedMeals
import io.mbody360.tracker.main.others.TimeHelper
import io.mbody360.tracker.model.EMBMealNoteDayEntry
import io.mbody360.tracker.track.models.MealValue
import io.mbody360.tracker.track.views.MealView
import io.mbody360.tracker.ui.presenters.Presenter
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * One meal of a day: the plan's meals for it, ticked when eaten, and the plan's nutritions (water
 * aside) with the servings eaten at it, saved as they change and uploaded; the meal's note of the
 * day (text and photo), saved and uploaded.
 */
class MealPresenter(
    private val dayNumber: Int,
    private val model: TrackModel,
    @Suppress("UNUSED_PARAMETER") timeHelper: TimeHelper
) : Presenter<MealView>() {

    private var trackDay: TrackDayWithTrack? = null
    private var note: EMBMealNoteDayEntry? = null

    fun init(mealId: Long) {
        unsubscribeOnUnbindView(model.getTrackDay(dayNumber)
            .map { day ->
                trackDay = day
                val meal = model.getMeal(mealId).toBlocking().first()
                note = model.getMealNote(meal, dayNumber, day)
                Triple(meal, day.getPlannedMeals(meal), day.getServings(meal))
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (meal, plannedMeals, servings) ->
                view()?.run {
                    setReadOnly(!trackDay!!.track.canBeEdited())
                    setTitle(meal.name)
                    setTrackDay(dayNumber, trackDay!!.duration)
                    setOnPlanNutritions(plannedMeals)
                    setOffPlanNutritionToTrack(servings)
                    showNote(this, note!!, true)
                }
            }, { view()?.onError() }))
    }

    /** Stores whether a planned meal of the day was eaten. */
    fun savePlannedMeal(plannedMeal: PlannedMealWithPlanDayMeal, completed: Boolean) {
        Observable.fromCallable { model.savePlannedMeal(plannedMeal, completed) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view()?.notifyChange() }, { view()?.onError() }, { SendTrackPlannedMeals.scheduleJob() })
    }

    /** Saves the servings of a nutrition at this meal, shows the meal's servings again and uploads them. */
    fun saveServings(value: MealValue, servings: Int) {
        val day = trackDay ?: return
        Observable.fromCallable {
            model.saveServings(value.meal, value.nutrition, dayNumber, servings, day)
            day.getServings(value.meal)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            view()?.notifyChange()
            view()?.updateOffPlanNutritionToTrack(it)
        }, {
            view()?.onError()
        }, {
            SendTrackNutrition.scheduleJob()
        })
    }

    private fun showNote(view: MealView, note: EMBMealNoteDayEntry, withText: Boolean) {
        if (withText) view.setNoteText(note, note.summary ?: "")
        note.photo?.let { view.setNotePhoto(note, it) }
        view.setNoteButtons(note)
    }

    /** Stores the note's text and uploads it; an empty note is not stored. */
    fun saveNoteText(text: String) {
        val note = note ?: return
        if (text.isBlank() && note.id == null && note.photo == null) return
        saveNote { it.summary = text }
    }

    /** Attaches a photo (its file's absolute path) to the note, stores and uploads it. */
    fun saveNotePhoto(absolutePath: String) {
        saveNote {
            it.photo = absolutePath
            it.photoId = null
        }
    }

    private fun saveNote(change: (EMBMealNoteDayEntry) -> Unit) {
        val note = note ?: return
        Observable.fromCallable {
            change(note)
            model.saveMealNote(note)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            view()?.notifyChange()
            view()?.let { showNote(it, note, false) }
            SendTrackMealNote.scheduleJob()
        }, {
            view()?.onError()
        })
    }

    /** Everything is saved as it changes, so submitting only leaves the screen. */
    fun submitChanges() {
        view()?.navigateBack()
    }
}
