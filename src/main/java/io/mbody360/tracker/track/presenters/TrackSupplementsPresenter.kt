/*
 * Drives a supplement tracking screen. init loads the track day for dayNumber on an IO thread,
 * stores it in trackDay and pushes it into the view on the main thread. Edits are gathered in
 * memory through savePendingEntry and written in one batch by submitChanges. getSupplements and
 * eCommerceClicked read the stored trackDay, so they depend on init's result having arrived first.
 * The view is cast to TrackSupplementsView for the store-specific calls.
 */
package io.mbody360.tracker.track.presenters

import io.mbody360.tracker.api.TrackModel
import io.mbody360.tracker.model.EMBSupplementDayEntry
import io.mbody360.tracker.track.models.TrackedGoal
import io.mbody360.tracker.track.views.TrackSupplementsView
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

class TrackSupplementsPresenter(dayNumber: Int, model: TrackModel) : TrackBasePresenter(dayNumber, model) {

    /**
     * Edits waiting for submitChanges. An entry equal to one already held replaces it, so each
     * item appears at most once.
     */
    private val supplementEntries = mutableListOf<EMBSupplementDayEntry>()

    override fun init() {
        // The day is fetched on Schedulers.io and delivered on the main thread. The subscription
        // is passed to unsubscribeOnUnbindView.
        unsubscribeOnUnbindView(Observable.just(model).flatMap {
            model -> model.getTrackDay(dayNumber)
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe {
            // If no view is bound when the day arrives, nothing is applied, and that includes not
            // assigning trackDay.
            trackDay -> view()?.let {
                view ->
                this.trackDay = trackDay
                // A day that can't be edited becomes read-only, and submitChanges then only
                // navigates back without saving.
                isReadOnly = !trackDay.canBeEdited
                view.setReadOnly(isReadOnly)
                view.setTrackDay(dayNumber, trackDay.duration)
                view.setTrackEntry(trackDay)
                (view as TrackSupplementsView).hasStoreAssociated(
                    trackDay.plan?.hasStoreAssociated() ?: false)
            }
        })
    }

    override fun getGoal(): Observable<TrackedGoal> {
        return Observable.empty()
    }

    override fun submitChanges() {
        if (isReadOnly) {
            view()?.navigateBack()
            return
        }
        // The save runs on the IO thread. On success the screen navigates back. On failure it
        // shows saveError, logs the error and still navigates back.
        Observable.just(supplementEntries)
            .map {
                newEntries -> model.saveSupplements(newEntries)
            }
            .map {
                // Reload the supplements per meal once the entries are saved
                trackDay.allSupplementsPerMeal
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view()?.navigateBack()
            },
                { throwable ->
                    view()?.saveError()
                    view()?.navigateBack()
                    Timber.e(throwable.message)
                }, {})
    }

    fun savePendingEntry(supplement: EMBSupplementDayEntry) {
        // contains and indexOf both use equals. An equal entry is overwritten at its existing
        // position instead of being appended.
        if (supplementEntries.contains(supplement)) {
            supplementEntries[supplementEntries.indexOf(supplement)] = supplement
        } else {
            supplementEntries.add(supplement)
        }
    }

    fun eCommerceClicked() {
        val view = this.view() as TrackSupplementsView
        // If the plan is null, orEmpty turns it into an empty URL and an empty unavailable list.
        Observable.just(trackDay)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                track ->
                view.showECommerce(track.plan?.eCommerceUrl.orEmpty(), track.plan?.unavailableSupplements.orEmpty())
            }
    }

    fun getSupplements() {
        val view = this.view() as TrackSupplementsView
        Observable.just(trackDay)
            .map { track -> track.allSupplementsPerMeal }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { supplements -> view.setSupplements(supplements) }
    }
}
