/*
 * Builds an Epoxy list of quick-link headers from a QuickLinksContainer, adding a fasting panel or
 * a water-servings panel below any expanded header. Callers push state through the setters into
 * private fields, and buildModels reads those fields when setData triggers a build. setCommonData
 * must run before setWaterInitialData, because the serving holder is built from unitSystem,
 * inputHelper and urlCreator. The lateinit listeners and fasting strings must be assigned before a
 * build reads them, or Kotlin throws UninitializedPropertyAccessException.
 */
package io.mbody360.tracker.main.ui.adapters

import android.view.View
import com.airbnb.epoxy.TypedEpoxyController
import io.mbody360.tracker.main.others.QuickLinkType
import io.mbody360.tracker.main.others.QuickLinksContainer
import io.mbody360.tracker.main.ui.models.QuickLinkFastingViewModel_
import io.mbody360.tracker.main.ui.models.QuickLinkHeaderModel_
import io.mbody360.tracker.main.ui.models.ServingsViewModel_
import io.mbody360.tracker.model.EMBNutrition
import io.mbody360.tracker.model.EMBUnitSystem
import io.mbody360.tracker.network.UrlCreator
import io.mbody360.tracker.track.services.IntermittentFastingTimerService
import io.mbody360.tracker.ui.dialogs.holders.ServingHolder
import io.mbody360.tracker.ui.other.InputHelper
import kotlin.math.roundToInt

class QuickLinksController : TypedEpoxyController<QuickLinksContainer>() {

    /**
     * Stays null until setWaterInitialData runs; while null, an expanded WATER link shows only its
     * header.
     */
    private var servingHolder: ServingHolder? = null
    private lateinit var expandListener: (Boolean, QuickLinkType) -> Unit
    private lateinit var servingsListener: (Int) -> Unit
    private lateinit var fastingStartListener: () -> Unit
    private lateinit var fastingStopListener: () -> Unit
    private lateinit var editFastingGoalListener: () -> Unit
    private lateinit var unitSystem: EMBUnitSystem
    private lateinit var urlCreator: UrlCreator
    private lateinit var inputHelper: InputHelper
    /**
     * A value of 0f means no goal; setIntermittentFastingInitialData derives isFastingGoalSet from
     * it.
     */
    private var fastingGoalValue: Float = 0f
    private var isFastingGoalSet: Boolean = false
    private var isTimerStarted: Boolean = false
    private var isReadOnly: Boolean = false
    /**
     * Compared with currentPlanDay to lock the fasting panel, e.g. dayNumber 3 against
     * currentPlanDay 5 makes it read-only.
     */
    private var dayNumber: Int = 0
    private var currentPlanDay: Int = 0
    private lateinit var endedTimeText: String
    private lateinit var fastingState: String
    /**
     * Shown instead of the live service time once fastingState is "ended".
     */
    private var endedSeconds = 0f
    private var isTimerRunningFromPreviousDay: Boolean = false

    override fun buildModels(data: QuickLinksContainer?) {
        // Null data adds no models, so the list renders empty.
        data?.let { links ->
            links.quickLinks?.forEach {
                QuickLinkHeaderModel_()
                    .id(it.id)
                    .icon(it.icon)
                    .name(it.name)
                    .type(it.type)
                    .isExpanded(it.isExpanded)
                    .apply {
                        // Disabled headers get no listener, so expandListener is read only when a
                        // clickable header is built.
                        if (!it.disableClick) { listener(this@QuickLinksController.expandListener) }
                    }
                    .disableClick(it.disableClick)
                    .addTo(this)

                // Collapsed links contribute only their header.
                if (it.isExpanded) {
                    when (it.type) {
                        // An expanded ALL link ends building of the remaining links
                        QuickLinkType.ALL -> return
                        QuickLinkType.FASTING -> {
                            // With a goal, the full timer panel is built; without one, a goal
                            // prompt with goalValue -1f is built instead.
                            if (isFastingGoalSet) {
                                QuickLinkFastingViewModel_()
                                    .id("fastingView")
                                    .onStartFastingListener {
                                        fastingStartListener()
                                    }
                                    .onStopFastingListener {
                                        fastingStopListener()
                                    }
                                    .goalValue(fastingGoalValue)
                                    .apply {
                                        // Any state other than "ended" shows live seconds from the
                                        // timer service, rounded, e.g. 59.6 becomes 60.
                                        if (fastingState != "ended") {
                                            currentFastingTime(IntermittentFastingTimerService.getSeconds().roundToInt())
                                        } else {
                                            currentFastingTime(endedSeconds)
                                        }
                                    }
                                    .isReadOnly(isReadOnly || (dayNumber != currentPlanDay))
                                    .endedTimeText(endedTimeText)
                                    .isTimerRunningFromPreviousDay(isTimerRunningFromPreviousDay)
                                    .showTitle(View.GONE)
                                    .isGoalSet(true)
                                    .editGoalListener { editFastingGoalListener() }
                                    .addTo(this)
                            } else {
                                // With no goal and a running timer, an expanded FASTING link adds
                                // nothing below its header.
                                if (!IntermittentFastingTimerService.isTimerStarted()) {
                                    QuickLinkFastingViewModel_()
                                        .id("fastingGoal")
                                        .goalValue(-1f)
                                        .isReadOnly(true)
                                        .showTitle(View.VISIBLE)
                                        .isGoalSet(false)
                                        .editGoalListener { editFastingGoalListener() }
                                        .addTo(this)
                                }
                            }
                        }
                        QuickLinkType.WATER -> {

                            servingHolder?.let { holder ->
                                ServingsViewModel_()
                                    .id("water")
                                    .setupView(holder)
                                    .servings(holder.getInitialServings())
                                    .hideAdd(true)
                                    .disabledItemTouch(true)
                                    .isInQuickLink(true)
                                    .isReadOnly(isReadOnly)
                                    .listener {
                                        // The lambda reads getInitialServings() when it fires, so
                                        // it reports the holder's count at click time, not at
                                        // build time.
                                        servingsListener(holder.getInitialServings())
                                    }
                                    .addTo(this)
                            }
                        }
                    }


                }
            }
        }
    }

    /**
     * Must be called before any build that includes a clickable header.
     */
    fun setClickListener(listener: (Boolean, QuickLinkType) -> Unit) {
        this.expandListener = listener
    }

    fun setServingsListener(listener: (Int) -> Unit) {
        this.servingsListener = listener
    }

    fun setWaterInitialData(initialServings: Int,
                            waterGoal: Float,
                            mealId: Long,
                            isReadOnly: Boolean,
                            nutrition: EMBNutrition) {
        // This flag is shared: it also locks the fasting panel, so calling this setter changes
        // fasting behaviour too.
        this.isReadOnly = isReadOnly
        // Reads unitSystem, inputHelper and urlCreator, so setCommonData must come first or the
        // lateinit access throws.
        servingHolder = ServingHolder(initialServings,
            waterGoal,
            mealId,
            nutrition,
            unitSystem,
            inputHelper,
            urlCreator,
            isReadOnly,
            nutrition.onIcon,
            nutrition.addIcon,
            false)
    }

    fun setCommonData(unitSystem: EMBUnitSystem,
                      urlCreator: UrlCreator,
                      inputHelper: InputHelper,
                      dayNumber: Int,
                      currentPlanDay: Int) {
        // These values are only read by later builds or by setWaterInitialData, so calling this
        // alone does not refresh the list.
        this.unitSystem = unitSystem
        this.urlCreator = urlCreator
        this.inputHelper = inputHelper
        this.dayNumber = dayNumber
        this.currentPlanDay = currentPlanDay
    }

    fun setIntermittentFastingInitialData(fastingGoalValue: Float,
                                          isTimerStarted: Boolean,
                                          endedTimeText: String,
                                          seconds: Float,
                                          fastingState: String,
                                          isTimerRunningFromPreviousDay: Boolean) {
        this.fastingGoalValue = fastingGoalValue
        this.isTimerStarted = isTimerStarted
        this.endedTimeText = endedTimeText
        this.endedSeconds = seconds
        this.fastingState = fastingState
        this.isTimerRunningFromPreviousDay = isTimerRunningFromPreviousDay
        // Any nonzero goal counts as set, e.g. 16f gives true and 0f gives false.
        isFastingGoalSet = fastingGoalValue != 0f
    }

    /**
     * The start and stop listeners are invoked only inside the panel callbacks, so they are read
     * when the user taps, not during the build.
     */
    fun setOnStartFastingListener(fastingStartListener: () -> Unit) {
        this.fastingStartListener = fastingStartListener
    }

    fun setOnStopFastingListener(fastingStopListener: () -> Unit) {
        this.fastingStopListener = fastingStopListener
    }

    /**
     * Read by both the goal-set panel and the goal prompt whenever the user edits the goal.
     */
    fun setFastingGoalListener(listener: () -> Unit) {
        editFastingGoalListener = listener
    }
}
