/*
 * Base presenter for screens that track one kind of body reading and hold one pending entry of
 * type T. Each loader wraps the current day or the model in an Observable, reads a list on the io
 * scheduler and hands it to the view on the main thread. The view is cast to the matching view
 * type, so a call does nothing when the view is of another type. Subclasses supply saveEntry and
 * scheduleSendEntries.
 */
package io.mbody360.tracker.track.presenters

import io.mbody360.tracker.api.TrackModel
import io.mbody360.tracker.track.models.TrackedGoal
import io.mbody360.tracker.track.views.TrackBloodPressureView
import io.mbody360.tracker.track.views.TrackBloodSugarView
import io.mbody360.tracker.track.views.TrackCustomBodyParameterView
import io.mbody360.tracker.track.views.TrackTemperatureView
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

abstract class CustomBodyParameterPresenter<T>(dayNumber: Int, model: TrackModel): TrackBasePresenter(dayNumber, model) {

  override fun getGoal(): Observable<TrackedGoal?> {
    // Emits a single null, so these screens report no goal.
    return Observable.just(null)
  }
  /**
   * Pending entry filled in from outside; subclasses read it when changes are submitted.
   */
  var entry: T? = null

  fun getBloodSugarEntries() {
    // trackDay is read on the calling thread when just() runs; only the map runs on io.
    Observable.just(trackDay)
      .map { day -> day.allBloodSugarEntries }
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe {
        // A null list is skipped and the view keeps what it shows.
        it?.let {
          (view() as? TrackBloodSugarView)?.setEntries(it)
        }
      }
  }

  fun getTemperatureEntries() {
    Observable.just(trackDay)
      .map { day -> day.allTemperatureEntries }
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe {
        it?.let {
          (view() as? TrackTemperatureView)?.setEntries(it)
        }
      }
  }

  fun getBloodPressureEntries() {
    Observable.just(trackDay)
      .map { day -> day.allBloodPressureEntries }
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe {
        it?.let {
          (view() as? TrackBloodPressureView)?.setEntries(it)
        }
      }
  }

  /**
   * entry and isNew are not used here; they pass through unchanged to the view alongside the
   * model's day moments.
   */
  fun getDayMoments(entry: T?, isNew: Boolean) {
    Observable.just(model)
      .map { it.allDayMoment }
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe {
        (view() as? TrackCustomBodyParameterView<T?>)?.setDayMoments(it, entry, isNew)
      }
  }

  /**
   * Does nothing unless a subclass overrides it.
   */
  override fun submitChanges() {}

  abstract fun saveEntry(dayNumber: Int, item: T)
  abstract fun scheduleSendEntries()

}
