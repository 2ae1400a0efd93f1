/*
 * Saves a blood pressure entry off the main thread, then updates the screen on the main thread.
 * For a new entry, submitChanges first asks trackDay whether an entry already exists for that time
 * and day. If one does, it tells the view instead of saving. After a save it schedules the upload
 * job, reloads the entries and lets the view check whether the reading is out of range.
 */
package io.mbody360.tracker.track.presenters

import android.content.SharedPreferences
import io.mbody360.tracker.api.TrackModel
import io.mbody360.tracker.jobs.SendBloodPressureEntries
import io.mbody360.tracker.model.EMBBloodPressureEntry
import io.mbody360.tracker.track.views.TrackBloodPressureView
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class CustomBloodPressurePresenter(dayNumber: Int,
                                   model: TrackModel,
                                   private val sp: SharedPreferences)
    : CustomBodyParameterPresenter<EMBBloodPressureEntry>(dayNumber, model) {

    /**
     * When false, the duplicate check for the entry's time is skipped.
     */
    var isNew: Boolean = true
    val isGuardrailEnabled get() = sp.getBoolean("guardrail_values_enabled", false)

    override fun scheduleSendEntries() {
        SendBloodPressureEntries.scheduleJob()
    }

    override fun saveEntry(dayNumber: Int, item: EMBBloodPressureEntry) {
        entry?.let {
            // The id returned by the model is stored on the presenter's current entry.
            it.id = model.saveBloodPressureEntry(dayNumber, item, trackDay.track)
        }
    }

    override fun submitChanges() {
        view()?.notifyChange()
        entry?.let { entry ->
            if (entry.canBeSaved()) {
                Observable.just(trackDay)
                        .map {
                            if (isNew)
                                // A null time throws here, and the error ends in saveError.
                                it.checkIfBloodPressureEntryExistsForTimeAndDay(entry.time!!)
                            else false
                        }
                        .map { exists ->
                            if (exists){
                                (view() as? TrackBloodPressureView)?.notifyEntryExistsForTime()
                            }else {
                                saveEntry(dayNumber, entry)
                            }
                            // Passed on so that the subscriber acts only when a save took place.
                            exists
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ exists ->
                            if (!exists){
                                scheduleSendEntries()
                                getBloodPressureEntries()
                                (view() as? TrackBloodPressureView)?.checkOutOfRange(entry)
                            }
                        },{ _ ->
                            view()?.saveError()
                        })
            }
        }
    }
}
