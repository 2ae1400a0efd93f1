/*
 * Builds the quick-link drawer as a RecyclerView driven by `QuickLinksController`. The controller
 * gets shared inputs and listeners up front. The presenter then calls back `setWaterData`,
 * `setFastingTime` and `syncFinished`, and each pushes data to the controller and ends in
 * `rebuild`. A local "seconds_to_go" broadcast triggers a rebuild on every tick, so the fasting
 * time advances. Starting and stopping a fast drives `IntermittentFastingTimerService` through its
 * static started flag and local "resume"/"pause" broadcasts.
 */
package io.mbody360.tracker.main.ui.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.mbody360.tracker.MBodyApplication
import io.mbody360.tracker.R
import io.mbody360.tracker.db.entity.relations.TrackDayWithTrack
import io.mbody360.tracker.main.others.QuickLinkType
import io.mbody360.tracker.main.others.TimeHelper
import io.mbody360.tracker.main.ui.adapters.QuickLinksController
import io.mbody360.tracker.model.EMBNutrition
import io.mbody360.tracker.model.EMBUnitSystem
import io.mbody360.tracker.more.ui.activities.GoalsActivity
import io.mbody360.tracker.network.UrlCreator
import io.mbody360.tracker.track.TrackModule
import io.mbody360.tracker.track.fragments.TrackDayFragment
import io.mbody360.tracker.track.presenters.QuickLinksPresenter
import io.mbody360.tracker.track.services.IntermittentFastingTimerService
import io.mbody360.tracker.track.views.QuickLinksView
import io.mbody360.tracker.ui.dialogs.MessageDialog
import io.mbody360.tracker.ui.fragments.BaseFragment
import io.mbody360.tracker.ui.other.InputHelper
import javax.inject.Inject

/**
 * The quick-link drawer of a track day (TrackDayFragmentListener.showQuickLinksDrawer): the day's
 * water servings and its fasting timer.
 */
class QuickLinksFragment : BaseFragment(), QuickLinksView {

    @Inject
    lateinit var quickLinksPresenter: QuickLinksPresenter

    @Inject
    lateinit var unitSystem: EMBUnitSystem

    @Inject
    lateinit var inputHelper: InputHelper

    @Inject
    lateinit var urlCreator: UrlCreator

    @Inject
    lateinit var sp: SharedPreferences

    @Inject
    lateinit var timeHelper: TimeHelper

    /**
     * Set only by `newInstance`. `onCreate` reads it, so a fragment created any other way throws
     * `UninitializedPropertyAccessException` there.
     */
    private lateinit var trackDay: TrackDayWithTrack
    /**
     * Tells `syncFinished` which quick links to ask the presenter for. It stays ALL unless
     * `newInstance` passes another type.
     */
    private var type = QuickLinkType.ALL
    private val controller = QuickLinksController()

    /**
     * Each "seconds_to_go" broadcast rebuilds the list, which redraws the fasting time.
     */
    private val ticks = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = rebuild()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // `TrackModule` takes this day's number, so `trackDay` must already be set when `onCreate`
        // runs.
        MBodyApplication.get(requireContext()).appComponent().plus(TrackModule(trackDay.dayNumber)).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(requireContext()).apply {
            id = R.id.quick_links_list
            setBackgroundResource(android.R.color.white)
            layoutManager = LinearLayoutManager(context)
            adapter = controller.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The controller, the listeners and the receiver are all wired before `bindView` and
        // `init`, so presenter callbacks that arrive straight away find them in place.
        controller.setCommonData(unitSystem, urlCreator, inputHelper, trackDay.dayNumber, trackDay.currentPlanDayNumber())
        // A header tap reports whether the link was expanded. The presenter records the toggle,
        // and the rebuild shows the new layout.
        controller.setClickListener { wasExpanded, linkType ->
            quickLinksPresenter.setQuickLinkExpanded(wasExpanded, linkType)
            rebuild()
        }
        // Every servings change is stored on the presenter and saved straight away, with no
        // batching.
        controller.setServingsListener { servings ->
            quickLinksPresenter.servings = servings
            quickLinksPresenter.saveServings()
        }
        controller.setOnStartFastingListener { startFasting() }
        controller.setOnStopFastingListener { stopFasting() }
        controller.setFastingGoalListener { startActivity(Intent(activity, GoalsActivity::class.java)) }
        // Registered with the view and unregistered in `onDestroyView`, so ticks arrive only while
        // a view exists.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(ticks, IntentFilter("seconds_to_go"))
        quickLinksPresenter.bindView(this)
        quickLinksPresenter.init(trackDay)
    }

    override fun onDestroyView() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(ticks)
        quickLinksPresenter.unbindView(this)
        super.onDestroyView()
    }

    /**
     * Ticks and callbacks can arrive when no view exists. Without a view, nothing is pushed to the
     * adapter.
     */
    private fun rebuild() {
        if (view != null) controller.setData(quickLinksPresenter.getContainer())
    }

    private fun startFasting() {
        quickLinksPresenter.startFasting()
        val context = requireContext()
        // The flag is read before it is set below, so this branch reflects the state before the
        // tap. A timer already running is resumed by broadcast; otherwise the service is started.
        if (IntermittentFastingTimerService.isTimerStarted()) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("resume"))
        } else {
            context.startService(Intent(context, IntermittentFastingTimerService::class.java))
        }
        // The static flag is set after either branch. The fasting model reads it when it is built.
        IntermittentFastingTimerService.setTimerStarted(true)
        rebuild()
    }

    private fun stopFasting() {
        // The pause is sent and the flag cleared before `rebuild`, so the drawer shows the stopped
        // state under the dialog.
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(Intent("pause"))
        IntermittentFastingTimerService.setTimerStarted(false)
        rebuild()
        val dialog = MessageDialog(requireContext())
        // The dialog shows whatever `fastingFinishState` returns at this moment.
        dialog.setData(IntermittentFastingTimerService.fastingFinishState())
        dialog.initializeWithTitle(R.string.fasting_stop)
        dialog.showPositiveButtonWithText(getString(R.string.ok))
        dialog.setPositiveButtonListener { dialog.dismiss() }
        dialog.show()
    }

    override fun setReadOnly(isReadOnly: Boolean) {
        // The controller takes the read-only state with the water data.
    }

    override fun syncFinished() {
        // After a sync, this reloads the link options for `type`, then the water and fasting data,
        // and then redraws.
        quickLinksPresenter.initQuickLinksOptions(type)
        quickLinksPresenter.getWaterData()
        quickLinksPresenter.getFastingData()
        rebuild()
    }

    override fun setWaterData(servings: Int, waterGoal: Float, readOnly: Boolean, nutrition: EMBNutrition, mealId: Long) {
        controller.setWaterInitialData(servings, waterGoal, mealId, readOnly, nutrition)
        rebuild()
    }

    override fun setFastingTime(currentFastingTime: Pair<Float, String>) {
        // The started state is taken from the service's static flag at the time of this call.
        controller.setIntermittentFastingInitialData(quickLinksPresenter.intermittentFastingGoalTime,
            IntermittentFastingTimerService.isTimerStarted(), quickLinksPresenter.endedTimeText,
            currentFastingTime.first, currentFastingTime.second, quickLinksPresenter.isTimerRunningFromPreviousDay)
        rebuild()
    }

    /** Servings were saved: the day pages show the new progress. */
    override fun notifyChange() {
        (activity as? TrackDayFragment.TrackDayFragmentListener)?.refreshAllGoals()
    }

    companion object {
        @JvmStatic
        fun newInstance(trackDay: TrackDayWithTrack, type: QuickLinkType) = QuickLinksFragment().apply {
            this.trackDay = trackDay
            this.type = type
        }
    }
}
