/*
 * Temperature presenter that writes the pending entry through the model off the main thread. It
 * then refreshes the temperature list and schedules the send job.
 */
package io.mbody360.tracker.track.presenters

import io.mbody360.tracker.api.TrackModel
import io.mbody360.tracker.jobs.SendTemperatureEntries
import io.mbody360.tracker.model.EMBTemperatureEntry
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class CustomTemperaturePresenter(dayNumber: Int, model: TrackModel): CustomBodyParameterPresenter<EMBTemperatureEntry>(dayNumber, model) {

  override fun saveEntry(dayNumber: Int, item: EMBTemperatureEntry) {
    model.saveTemperatureEntry(dayNumber, item, trackDay.track)
  }

  override fun scheduleSendEntries() {
    SendTemperatureEntries.scheduleJob()
  }

  override fun submitChanges() {
    view()?.notifyChange()
    entry?.let {
      // The view is already notified, so an entry that cannot be saved is dropped with no error
      // shown.
      if (!it.canBeSaved()) return
      Observable
        .fromCallable { saveEntry(dayNumber, it) }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
          getTemperatureEntries()
        }, {
          view()?.saveError()
        }, {
          scheduleSendEntries()
        })
    }
  }
}
