/*
 * Drives one day's body-tracking screen. It loads the track day and its body and sleep goals,
 * pushes them to a BodyView, and saves edited values off the main thread. init stores trackDay
 * first, and the goal and save methods all read it afterwards. valueChanged and doubleValueChanged
 * store each edit as a string under the parameter id, then call submitChanges. submitChanges saves
 * a copy of the pending edits, reloads goals when weight changed and schedules sync jobs. The
 * SharedPreferences flags decide whether the biomarkers menu appears and whether its dialog is
 * shown.
 */
package io.mbody360.tracker.track.presenters

import android.content.SharedPreferences
import io.mbody360.tracker.api.TrackModel
import io.mbody360.tracker.db.entity.relations.TrackDayWithTrack
import io.mbody360.tracker.jobs.SendBloodSugarEntries
import io.mbody360.tracker.jobs.SendTemperatureEntries
import io.mbody360.tracker.jobs.SendTrackBody
import io.mbody360.tracker.model.EMBBloodSugarEntry
import io.mbody360.tracker.model.EMBCustomBodyParameterEntry
import io.mbody360.tracker.model.EMBTemperatureEntry
import io.mbody360.tracker.model.EMBUnitSystem
import io.mbody360.tracker.track.models.BodyValue
import io.mbody360.tracker.track.models.DoubleBodyValue
import io.mbody360.tracker.track.models.TrackedGoal
import io.mbody360.tracker.track.others.TrackBodyData
import io.mbody360.tracker.track.views.BodyView
import io.mbody360.tracker.ui.other.InputHelper
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

class TrackBodyPresenter(
    dayNumber: Int,
    model: TrackModel,
    private val sp: SharedPreferences
) : TrackBasePresenter(dayNumber, model) {

    /**
     * Pending edits keyed by parameter id. A newer edit to the same id overwrites the older one,
     * so only the latest string is saved.
     */
    private val pendingChanged: MutableMap<Long, String> = hashMapOf()
    /**
     * Entries waiting to be saved. submitChanges saves any entry that is not an EMBBloodSugarEntry
     * as an EMBTemperatureEntry.
     */
    private val pendingEntries: MutableList<EMBCustomBodyParameterEntry> = mutableListOf()
    private var shouldTrackWeight: Boolean = false
    private var shouldTrackSleep: Boolean = false
    /**
     * Set by a weight edit and cleared after the next goal reload in submitChanges.
     */
    private var shouldReloadGoals: Boolean = false

    override fun init() {
        unsubscribeOnUnbindView(
                Observable.just(model)
                        .flatMap { it.getTrackDay(dayNumber) }
                        .flatMap {
                            // trackDay must be assigned before getGoals, because getBodyGoal and
                            // getSleepGoal read it inside their flatMap.
                            trackDay = it
                            shouldTrackWeight = trackDay.trackingWeight()
                            shouldTrackSleep = trackDay.trackingSleep()
                            getGoals()
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            view()?.apply {
                                val track = trackDay.getTrack()
                                // isReadOnly guards every edit path: valueChanged,
                                // doubleValueChanged and submitChanges return early while it is
                                // true.
                                isReadOnly = !track.canBeEdited()

                                (this as BodyView).showOrHideGoals(shouldTrackWeight, shouldTrackSleep)
                                setDoubleTrackedGoal(it.first, it.second)
                                // A track day with no plan reports a duration of 0.
                                setTrackDay(dayNumber, trackDay.getPlan()?.duration ?: 0)
                                setTrackEntry(trackDay)
                                setReadOnly(isReadOnly)

                                checkIfBiomarkersDialogShouldBeShown(this)
                            }
                        }
        )
    }

    /**
     * The menu shows whenever guardrails are enabled (off by default). The dialog shows only until
     * is_body_first_time is written false, so at most once per stored preferences.
     */
    private fun checkIfBiomarkersDialogShouldBeShown(view: BodyView) =
        sp.getBoolean("guardrail_values_enabled", false).takeIf { it }?.let {
            view.showBiomarkersMenu()
            sp.getBoolean("is_body_first_time", true).takeIf { it }?.let {
                view.showBiomarkersDialog()
                sp.edit().putBoolean("is_body_first_time", false).apply()
            }
        }

    private fun getGoals(): Observable<Pair<TrackedGoal, TrackedGoal>> {
        // zip pairs the nth body goal with the nth sleep goal, so it emits only as many pairs as
        // the shorter source.
        return Observable.zip(getBodyGoal(), getSleepGoal(), { bodyGoal: TrackedGoal, sleepGoal: TrackedGoal ->
            return@zip Pair(bodyGoal, sleepGoal)
        })
    }

    private fun getBodyGoal(): Observable<TrackedGoal> {
        return Observable.just(model)
                .flatMap { it.getBodyGoal(trackDay) }
    }

    private fun getSleepGoal(): Observable<TrackedGoal> {
        return Observable.just(model)
                .flatMap { it.getSleepGoal(trackDay) }
    }

    fun valueChanged(parameter: BodyValue, newValue: Float) {
        if (isReadOnly) {
            return
        }

        pendingChanged[parameter.id()] = newValue.toString()
        // The rebuilt value counts as set only for positive input, so 0 clears it and 72.5 sets
        // it.
        val value = BodyValue.create(
                newValue > 0,
                parameter.itemTags(),
                parameter.id(),
                parameter.label(),
                newValue,
                parameter.inputType(),
                parameter.summary()
        )

        (view() as BodyView?)?.onValueChanged(value)
        // A weight edit can change the body goal, so the next save also reloads goals.
        if (parameter.isWeight()) {
            shouldReloadGoals = true
        }
        submitChanges()
    }

    fun doubleValueChanged(
        parameter: DoubleBodyValue,
        firstValue: Float,
        secondValue: Float
    ) {
        if (isReadOnly) {
            return
        }

        // For example, 120.0 and 80.0 become "120.0/80.0". The value counts as set if either part
        // is positive.
        val newValue = "$firstValue/$secondValue"
        val value = DoubleBodyValue.create(
                firstValue > 0 || secondValue > 0,
                parameter.id(),
                parameter.label(),
                firstValue,
                secondValue,
                "$firstValue/$secondValue",
                parameter.inputType(),
                parameter.itemTags(),
                parameter.summary()
        )

        pendingChanged[parameter.id()] = newValue
        (view() as BodyView?)?.onValueChanged(value)
        submitChanges()
    }

    override fun submitChanges() {
        if (isReadOnly) {
            return
        }

        // The view is told about a change only when edits are pending, but the save still runs
        // when nothing is pending.
        if (pendingChanged.entries.size > 0) {
            view()?.notifyChange()
        }

        // The io thread saves copies: values changed meanwhile stay pending.
        val changes = HashMap(pendingChanged)
        val entries = ArrayList(pendingEntries)
        unsubscribeOnUnbindView(
                Observable.just(changes.entries)
                        .flatMapIterable { it }
                        .flatMap { (key, value) ->
                            model.saveBodyParamValue(dayNumber, key, value, trackDay.getTrack())
                            Observable.just(Unit)
                        }
                        .map {
                            // map runs once for each saved change. The first item reloads goals
                            // and clears the flag, so later items return null and a submit reloads
                            // at most once.
                            if (shouldReloadGoals) {
                                val pair = getGoals().toBlocking().first()
                                shouldReloadGoals = !shouldReloadGoals
                                pair
                            } else null
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ pair ->
                            // The reloaded goals reach the view on the main thread.
                            pair?.let { view()?.setDoubleTrackedGoal(it.first, it.second) }
                            // remove(key, value) drops an entry only if it still holds the saved
                            // string. If "70.0" was saved while the user typed "71.0", then "71.0"
                            // stays pending. This runs, and the job is scheduled, once for each
                            // saved change.
                            changes.forEach { (key, value) -> pendingChanged.remove(key, value) }
                            SendTrackBody.scheduleJob()
                        }, {
                            // On failure nothing is removed, so the edits stay pending for the
                            // next submit.
                            view()?.saveError()
                        }),
                Observable.just(entries)
                        .flatMapIterable { it }
                        .flatMap {
                            // Blood sugar entries go to their own save call. Every other entry is
                            // cast to a temperature entry.
                            if (it is EMBBloodSugarEntry) {
                                model.saveBloodSugarEntry(dayNumber, it, trackDay.getTrack())
                            } else {
                                model.saveTemperatureEntry(dayNumber, it as EMBTemperatureEntry, trackDay.getTrack())
                            }
                            Observable.just(it)
                        }
                        .map {
                            // Each entry schedules the sync job that matches its type.
                            if (it is EMBBloodSugarEntry) {
                                SendBloodSugarEntries.scheduleJob()
                            } else {
                                SendTemperatureEntries.scheduleJob()
                            }
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // This runs once for each emitted entry and removes the whole copied
                            // list. Entries added during the save remain pending.
                            pendingEntries.removeAll(entries)
                        }, {
                            view()?.saveError()
                        })
        )
    }

    override fun getGoal(): Observable<TrackedGoal> {
        // Body tracking has no single goal, so this emits nothing and completes.
        return Observable.empty()
    }

    fun getTrackData(
        trackDay: TrackDayWithTrack,
        inputHelper: InputHelper,
        unitSystem: EMBUnitSystem,
        bloodSugarInputHelper: InputHelper,
        bloodSugarUnitSystem: EMBUnitSystem
    ) {
        // Builds TrackBodyData from the trackDay passed in, not the stored one, on the io thread.
        Observable.just(trackDay)
                .map { t ->
                    val painValue = t.painIndexScale()
                    val bodyValues = t.getBodyParameters(inputHelper, unitSystem,
                            bloodSugarInputHelper, bloodSugarUnitSystem)
                    return@map TrackBodyData(painValue, bodyValues)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    (view() as BodyView?)?.setTrackData(it)
                }, {
                    // Errors are only printed to standard output.
                    print(it)
                })
    }

    fun reloadSleepEntry() {
        Observable.just(trackDay)
                .map { trackDay ->
                    trackDay.getSleepDayEntry()

                    // Goals are fetched synchronously inside map and sent to the view. The map
                    // then emits the sleep value, which the subscriber hands to onValueChanged.
                    val pair = getGoals().toBlocking().first()
                    view()?.setDoubleTrackedGoal(pair.first, pair.second)
                    trackDay.getSleepValue()
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    (view() as BodyView?)?.onValueChanged(it)
                }, {
                    // Failures are logged and the view is left unchanged.
                    Timber.e(it.message)
                })
    }

    /**
     * Reads the same key and default (false) as checkIfBiomarkersDialogShouldBeShown.
     */
    fun guardrailEnabled(): Boolean = sp.getBoolean("guardrail_values_enabled", false)
}
