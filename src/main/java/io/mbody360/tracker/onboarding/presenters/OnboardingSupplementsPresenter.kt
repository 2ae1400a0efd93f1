/*
 * Handles the onboarding supplements step: it renders on bind, opens the plan's e-commerce page
 * and schedules a supplement reminder. eCommerceClicked loads the current track on the io
 * scheduler and passes its plan's URL and unavailable-supplements text to the view.
 * scheduleNotification schedules the reminder through NotifyWorker only when push notifications
 * are enabled, and otherwise asks the view to enable them.
 */
package io.mbody360.tracker.onboarding.presenters

import androidx.work.Data
import androidx.work.WorkManager

import com.f2prateek.rx.preferences.RxSharedPreferences

import io.mbody360.tracker.api.UserModel
import io.mbody360.tracker.onboarding.views.OnboardingSupplementsView
import io.mbody360.tracker.ui.presenters.Presenter
import io.mbody360.tracker.workers.NotifyWorker

import java.util.concurrent.TimeUnit

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import timber.log.Timber

class OnboardingSupplementsPresenter(
    val userModel: UserModel,
    val preferences: RxSharedPreferences
) : Presenter<OnboardingSupplementsView>() {

    override fun bindView(view: OnboardingSupplementsView) {
        super.bindView(view)
        view.renderView()
    }

    fun eCommerceClicked() {
        // Captured at click time, so the result goes to the view bound then, even if binding
        // changes before the track arrives.
        val view = view()
        Observable.just(userModel)
            .flatMap { it.currentTrack }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view?.showECommerce(
                    it.plan?.eCommerceUrl ?: "",
                    it.plan?.unavailableSupplements ?: "")
            }, {
                Timber.e(it.message)
            })
    }

    fun scheduleNotification(workManager: WorkManager) {
        val preference = preferences.getBoolean("push_notifications_enabled", false)
        // An unset preference reads as the false default, so the user is asked to enable
        // notifications rather than getting a reminder.
        if (preference.get()!!) {
            val metaData = Data.Builder()
                .putInt("notification_supplement_reminder_id", 1)
                .putBoolean("supplement_reminder", true)
                .build()
            // The delay is DAYS_FOR_REMINDER, 3, in TimeUnit.DAYS, and the data marks this as the
            // supplement reminder with id 1.
            NotifyWorker.scheduleNotification(
                workManager,
                "worker_supplements_reminder",
                DAYS_FOR_REMINDER,
                TimeUnit.DAYS,
                metaData
            )
            preference.set(true)
            view()?.notifyReminder()
        } else {
            view()?.enableNotifications()
        }
    }

    companion object {
        private const val DAYS_FOR_REMINDER = 3L
    }
}
