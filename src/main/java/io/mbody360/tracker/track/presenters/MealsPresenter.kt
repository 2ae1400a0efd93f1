/*
 * Presenter for the meals screen. The goal comes from the model's nutrition goal for the current
 * day. saveServings writes servings and then refreshes the goals. getMeal combines a meal with the
 * day's water servings and the water nutrition. getMeals hands the view a filtered meal list, and
 * submitChanges only navigates back.
 */
package io.mbody360.tracker.track.presenters

import io.mbody360.tracker.api.TrackModel
import io.mbody360.tracker.db.entity.relations.TrackDayWithTrack
import io.mbody360.tracker.model.EMBMeal
import io.mbody360.tracker.model.EMBNutrition
import io.mbody360.tracker.track.models.TrackedGoal
import io.mbody360.tracker.track.views.TrackMealsView
import io.mbody360.tracker.jobs.SendTrackNutrition
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func3
import rx.schedulers.Schedulers
import timber.log.Timber

class MealsPresenter(dayNumber: Int, model: TrackModel): TrackBasePresenter(dayNumber, model) {

  override fun getGoal(): Observable<TrackedGoal?> {
    return Observable.just(model)
      .flatMap { it.getNutritionGoal(trackDay) }
  }

  override fun submitChanges() {
    view()?.navigateBack()
  }

  fun saveServings(mealId: Long?, nutritionId: Long?, servings: Int) {
    view()?.notifyChange()
    Observable.just(trackDay).map {
      // Runs on the io thread, so a null mealId or a failed lookup ends in onError and saveError.
      // toBlocking() holds that io thread until the meal arrives.
      val meal = model.getMeal(mealId!!).toBlocking().first()
      val nutrition = model.getNutrition(nutritionId)
      model.saveServings(meal, nutrition, dayNumber, servings, trackDay)
    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
      fetchGoals()
    }, {
      view()?.saveError()
    }, {
      // Runs only after a successful save, so failed saves are not sent.
      SendTrackNutrition.scheduleJob()
    })
  }

  fun getMeal(mealId: Long?, goal: TrackedGoal?) {
    Observable.just(model)
      .flatMap { model.getTrackDay(dayNumber) }
      .flatMap {
        val meal = model.getMeal(mealId!!).toBlocking().first()
        // Triple of meal, water nutrition and servings of water
        Observable.zip<EMBMeal, Int, EMBNutrition, Triple<EMBMeal, EMBNutrition, Int>>(
          Observable.just(meal), Observable.just(
            it.servingsOfWater
          ), Observable.just(model.waterNutrition),
          Func3 { t1: EMBMeal, t2: Int, t3: EMBNutrition ->
            Triple(t1, t3, t2)
          })
      }
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe {
        (view() as? TrackMealsView)?.onMealRetrieved(it.first, it.second, it.third, goal)
      }
  }

  fun getMeals(entry: TrackDayWithTrack) {
    Observable.just(entry)
      .map { it.meals?.filter {
        // Meals marked as needed are left out. A null meals list stays null and reaches the it!!
        // below.
        it.isNotAsNeeded
      }
      }
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({
        (view() as? TrackMealsView)?.onMealsRetrieved(entry.trackDay, it!!)
      }, {
        // Failures are only logged; the view gets no callback.
        Timber.e(it.message)
      })
  }
}
