/*
 * Saves a blood sugar entry on an IO thread. Then, on the main thread, it reloads the entries and
 * schedules the upload job.
 */
package io.mbody360.tracker.track.presenters

import io.mbody360.tracker.api.TrackModel
import io.mbody360.tracker.db.entity.relations.BloodSugarEntryWithDayMoment
import io.mbody360.tracker.jobs.SendBloodSugarEntries
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class CustomBloodSugarPresenter(dayNumber: Int,
                                model: TrackModel)
    : CustomBodyParameterPresenter<BloodSugarEntryWithDayMoment>(dayNumber, model) {

    override fun scheduleSendEntries() {
        SendBloodSugarEntries.scheduleJob()
    }

    override fun saveEntry(dayNumber: Int, item: BloodSugarEntryWithDayMoment) {
        model.saveBloodSugarEntry(dayNumber, item.entry, trackDay.track)
    }

    override fun submitChanges() {
        view()?.notifyChange()
        entry?.let { entry ->
            if (entry.entry.canBeSaved()) {
                Observable.just(trackDay)
                        .map { saveEntry(dayNumber, entry) }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // Observable.just emits once and then completes, so the entries are
                            // reloaded before the job is scheduled in onCompleted.
                            getBloodSugarEntries()
                        },{
                            // After an error, neither the reload nor the upload job runs.
                            view()?.saveError()
                        }, {
                            scheduleSendEntries()
                        })
            }
        }
    }
}
