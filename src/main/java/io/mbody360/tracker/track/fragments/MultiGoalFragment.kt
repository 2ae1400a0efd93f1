/*
 * Shows one plan day's goals on a multi-goal progress bar. newInstance stores the day number, plan
 * length and goal list in the arguments bundle. onCreate reads the day and plan length,
 * onCreateView binds the bar, and onViewCreated loads the stored goals before registering for
 * countdown broadcasts. While registered, each broadcast writes its seconds into the fasting goal
 * and redraws the bar. onDestroyView unregisters the receiver.
 */
package io.mbody360.tracker.track.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import io.mbody360.tracker.MBodyApplication
import io.mbody360.tracker.R
import io.mbody360.tracker.databinding.FragmentMultiGoalBinding
import io.mbody360.tracker.more.ui.activities.GoalsActivity
import io.mbody360.tracker.track.models.TrackedGoal
import io.mbody360.tracker.ui.fragments.BaseFragment
import io.mbody360.tracker.ui.other.MultiGoalProgressBar

class MultiGoalFragment : BaseFragment() {

    /**
     * The fasting goal is looked up again on every broadcast because loadGoals may have replaced
     * the list since registration. If the new list has no fasting goal, or that goal is for
     * another day, the broadcast is ignored.
     */
    private val fastingReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val goal = goals.firstOrNull { it.isFasting }
            if (goal != null && goal.currentPlanDayNumber == currentDay) {
                circularGoals.let {
                    // A missing extra gives -1f, which becomes -1. The float is truncated toward
                    // zero, so 3600.7f becomes 3600.
                    val seconds = intent.getFloatExtra("seconds", -1f).toLong()

                    goal.countSecondsGo = seconds.toInt()
                    it.updateFastingGoal(goal)
                }
            }
        }
    }

    /**
     * Set in onCreateView. Calling loadGoals before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var circularGoals: MultiGoalProgressBar

    private var currentDay: Int = 0
    private var planDays: Int = 0
    private var goals: ArrayList<TrackedGoal> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // newInstance always supplies these values. A fragment built any other way has null
        // arguments and fails here.
        currentDay = arguments!!.getInt(PARAM_DAY_NUMBER)
        planDays = arguments!!.getInt(PARAM_PLAN_DAYS)

        MBodyApplication.get(context!!).appComponent().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentMultiGoalBinding.inflate(inflater, container, false)
        circularGoals = binding.circularGoals
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Read here rather than in onCreate, so a recreated view picks up the list that
        // loadGoals(isUpdate = true) wrote back into the arguments.
        goals = arguments!!.getParcelableArrayList(PARAM_GOALS)!!

        // False because this list was just read from the arguments, so there is nothing to write
        // back.
        loadGoals(goals, false)

        registerReceivers()
    }

    private fun registerReceivers() {
        // Fasting countdown updates are only relevant when this page shows the fasting goal's current day
        val goal = goals.firstOrNull { it.isFasting }
        if (goal != null && goal.currentPlanDayNumber == currentDay) {
            // The check runs only once per view. If the condition fails here, later loadGoals
            // calls never start the receiver for this view.
            LocalBroadcastManager.getInstance(context!!)
                .registerReceiver(fastingReceiver, IntentFilter("seconds_to_go"))
        }
    }

    override fun onDestroyView() {
        // Runs before super while the fragment is still attached, so context is non-null.
        LocalBroadcastManager.getInstance(context!!).unregisterReceiver(fastingReceiver)
        super.onDestroyView()
    }

    fun loadGoals(favouriteGoals: List<TrackedGoal>, isUpdate: Boolean) {
        // The countdown receiver updates the goals shown now. With isUpdate, the new list also
        // replaces the one saved in arguments, so view recreation shows the latest goals.
        goals = ArrayList(favouriteGoals)
        if (isUpdate) arguments?.putParcelableArrayList(PARAM_GOALS, ArrayList(favouriteGoals))

        // The bar's click callback opens GoalsActivity through the parent fragment. The result
        // therefore goes to the parent, not to this fragment.
        circularGoals.updateGoals(favouriteGoals) {
            parentFragment?.startActivityForResult(
                Intent(activity, GoalsActivity::class.java),
                101
            )
            activity?.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left)
        }

        // The day and plan length are applied again after every goal load, including updates.
        circularGoals.setCurrentDay(currentDay, planDays)
    }

    companion object {

        /**
         * These keys are shared by newInstance and the readers in onCreate, onViewCreated and
         * loadGoals.
         */
        private const val PARAM_DAY_NUMBER = "day"
        private const val PARAM_PLAN_DAYS = "planDays"
        private const val PARAM_GOALS = "goals"

        @JvmStatic
        fun newInstance(day: Int, planDays: Int, favouriteGoals: List<TrackedGoal>) =
            MultiGoalFragment().apply {
                arguments = Bundle().apply {
                    putInt(PARAM_DAY_NUMBER, day)
                    putInt(PARAM_PLAN_DAYS, planDays)
                    // The list is copied into an ArrayList because the bundle stores parcelable
                    // lists only as ArrayList.
                    putParcelableArrayList(PARAM_GOALS, ArrayList(favouriteGoals))
                }
            }
    }
}
