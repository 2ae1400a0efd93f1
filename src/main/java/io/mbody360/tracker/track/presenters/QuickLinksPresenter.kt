/*
 * Drives a quick-links panel for one tracked day: it builds the water and fasting link entries,
 * loads the day's fasting progress and water servings, and pushes the results to the attached
 * view. init must run first, because it stores the track day, day number and current plan day that
 * the loading and state checks read. Fasting data goes through one Rx chain on the io scheduler.
 * The chain reads the goal, adds the stored entry's start-to-end seconds and adds live seconds
 * from preferences when the fasting switch is on. For past days it also formats an end time, then
 * delivers the time and state on the main thread. Water loading and servings saves follow the same
 * io-then-main-thread pattern, and saves are skipped for read-only days.
 */
package io.mbody360.tracker.track.presenters

import com.f2prateek.rx.preferences.RxSharedPreferences
import io.mbody360.tracker.R
import io.mbody360.tracker.api.TrackModel
import io.mbody360.tracker.db.entity.relations.TrackDayWithTrack
import io.mbody360.tracker.jobs.SendTrackNutrition
import io.mbody360.tracker.main.others.QuickLink
import io.mbody360.tracker.main.others.QuickLinkType
import io.mbody360.tracker.main.others.QuickLinksContainer
import io.mbody360.tracker.main.others.TimeHelper
import io.mbody360.tracker.model.EMBIntermittentFastingDayEntry
import io.mbody360.tracker.model.EMBNutrition
import io.mbody360.tracker.track.services.IntermittentFastingTimerService
import io.mbody360.tracker.track.views.QuickLinksView
import io.mbody360.tracker.ui.presenters.Presenter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * rxPrefs is read for the fasting switch, start time and timer day, using the keys in the
 * companion object.
 */
class QuickLinksPresenter(private val model: TrackModel,
                          var rxPrefs: RxSharedPreferences, private val timeHelper: TimeHelper) : Presenter<QuickLinksView>() {
    /**
     * Holds the fasted seconds for the loaded day. getFastingData resets it to zero, then adds the
     * stored entry's seconds and any live running seconds.
     */
    private var currentFastingTime: Float = 0f
    var intermittentFastingGoalTime: Float = 0f
    var dayNumber: Int = 0
    private lateinit var quickLinksContainer: QuickLinksContainer
    var readOnly = false
    /**
     * Compared with dayNumber throughout to tell a past day, the current plan day and the day
     * before it apart.
     */
    var currentTrackDay: Int = 0
    /**
     * Set only when a day before the current plan day is loaded; otherwise it keeps its previous
     * value.
     */
    var endedTimeText = ""
    var trackDay: TrackDayWithTrack? = null
    var quickLinkList = mutableListOf<QuickLinkType>()



    /**
     * readOnly is the inverse of canBeEdited. The view is told about it before syncFinished is
     * called.
     */
    fun init(trackDay: TrackDayWithTrack) {
        dayNumber = trackDay.dayNumber
        this.trackDay = trackDay
        currentTrackDay = trackDay.currentPlanDayNumber()
        readOnly = !trackDay.canBeEdited
        view()?.setReadOnly(readOnly)
        view()?.syncFinished()
    }



    /**
     * WATER or FASTING gives a one-entry container, ALL gives the enabled links in
     * water-then-fasting order, and any other type gives an empty container. Fasting shows as
     * running when it is the requested type, or whenever the timer service reports a started
     * timer.
     */
    fun initQuickLinksOptions(quickLinkType: QuickLinkType) {
        val waterQuickLink = QuickLink(titleResource = R.string.quick_link_water_title,isRunning = (quickLinkType == QuickLinkType.WATER),type = QuickLinkType.WATER,imageResource = R.drawable.ic_water_drops,quickPosition = 1,isOpened = quickLinkType== QuickLinkType.WATER)
        val fastingQuickLink = QuickLink(titleResource = R.string.quick_link_fasting_title,isRunning = (quickLinkType == QuickLinkType.FASTING || IntermittentFastingTimerService.isTimerStarted()),type = QuickLinkType.FASTING,imageResource = R.drawable.ic_fasting_icon,quickPosition = 2,isOpened = (quickLinkType== QuickLinkType.FASTING))
        val quickLinks = mutableListOf<QuickLink>()
        when (quickLinkType) {
            QuickLinkType.WATER -> quickLinks.add(waterQuickLink)
            QuickLinkType.FASTING -> quickLinks.add(fastingQuickLink)
            QuickLinkType.ALL -> {
                // quickLinkList is rebuilt from the current trackDay here, so the loop below sees
                // the day's current tracking settings.
                getQuickLinks()
                quickLinkList.forEach {
                    when(it){
                        QuickLinkType.WATER -> quickLinks.add(waterQuickLink)
                        QuickLinkType.FASTING -> quickLinks.add(fastingQuickLink)
                        else -> {
                        }
                    }
                }

            }
            else -> {
            }
        }
        // setQuickLinkExpanded and getContainer read this lateinit field, so they throw
        // UninitializedPropertyAccessException until this has run once.
        quickLinksContainer = QuickLinksContainer(quickLinks = quickLinks)
    }

    private fun getQuickLinks() {
        quickLinkList.clear()
        // A null trackDay counts as not tracking, so ALL yields an empty list before init.
        if (trackDay?.trackingFluids() ?: false) {
            quickLinkList.add(QuickLinkType.WATER)
        }
        if (trackDay?.trackingFasting() ?: false) {
            quickLinkList.add(QuickLinkType.FASTING)
        }

    }

    /**
     * Stores the opposite of isExpanded on every link of the given type: passing true collapses
     * those links and passing false expands them.
     */
    fun setQuickLinkExpanded(isExpanded: Boolean, type: QuickLinkType) {
        quickLinksContainer.quickLinks.forEach {
            if (it.type == type) {
                it.isExpanded = !isExpanded
            }
        }
    }

    fun getContainer() = quickLinksContainer

    /*####################################
       Fasting
        ###################################*/

    var isTimerRunningFromPreviousDay: Boolean = false
    fun getFastingData() {
        // Each load counts the day's fasted time again from zero.
        currentFastingTime = 0f
        Observable.just(model)
                .map { t ->
                    getFastingGoal()
                    t
                }
                .flatMap { t ->
                    t.getFastingEntry(trackDay?.track, dayNumber)
                }.map {
                    // Entry seconds are added before the running check, and isFastingRunning must
                    // be set before the next step reads it.
                    getFastedSecondsFromEntry(it)
                    checkIfFastingIsRunning()
                    it
                }
                .map {
                    // fastingState() must run before addFastingSecondIfRunning(), because it sets
                    // isTimerRunningFromPreviousDay, which that method reads. Its returned state
                    // string is not used here.
                    fastingState()
                    if (isFastingRunning) {
                        addFastingSecondIfRunning()
                    }
                    it
                }
                .map {
                    // Only days before the current plan day get an end time; the value passes on
                    // unused to subscribe.
                    if (dayNumber < currentTrackDay) {
                        val format = SimpleDateFormat(EMBIntermittentFastingDayEntry.FASTING_DATE_FORMAT, Locale.getDefault())
                        val calendar = Calendar.getInstance()
                        calendar.time = trackDay?.track?.startDate()
                        // A missing start or end date puts the end at 23:59:59 on that day. For
                        // example, dayNumber 3 gives the track start date plus 2 days.
                        if (it?.dateStarted.isNullOrEmpty() || it?.dateEnded.isNullOrEmpty()) {
                            calendar.add(Calendar.DAY_OF_MONTH, dayNumber - 1) // track start date plus the day offset
                            calendar.set(Calendar.HOUR_OF_DAY, 23)
                            calendar.set(Calendar.MINUTE, 59)
                            calendar.set(Calendar.SECOND, 59)
                        } else {
                            // Parsed with FASTING_DATE_FORMAT in the default locale; a
                            // ParseException ends the stream in the error handler, so the view is
                            // not updated.
                            val endedDate = format.parse(it.dateEnded)
                            calendar.timeInMillis = endedDate.time
                        }
                        endedTimeText = timeHelper.getCustomDateFormatFromMillis(calendar.timeInMillis)
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The service counter is seeded only for the current plan day and only while
                    // it is not positive, so a counter that is already counting keeps its value.
                    if (IntermittentFastingTimerService.seconds <= 0 && dayNumber == currentTrackDay) {
                        IntermittentFastingTimerService.seconds = currentFastingTime
                    }
                    // fastingState runs again here on the main thread and recomputes
                    // isTimerRunningFromPreviousDay for the state that is sent.
                    view()?.setFastingTime(Pair(currentFastingTime, fastingState()))
                }, { e ->
                    print(e.message)
                })
    }


    private fun getFastingGoal() {
        // Blocks the calling thread; getFastingData calls it from its io-scheduled chain.
        intermittentFastingGoalTime = model.getIntermittentFastingGoal(trackDay).toBlocking().first().goalValue
    }

    /**
     * Only an entry with both start and end dates adds seconds; otherwise the total is unchanged.
     */
    private fun getFastedSecondsFromEntry(fastingEntry: EMBIntermittentFastingDayEntry?) {
        if (fastingEntry != null && !fastingEntry.dateStarted.isNullOrEmpty() && !fastingEntry.dateEnded.isNullOrEmpty()) {
            currentFastingTime += timeHelper.getHHmmDiffInSeconds(fastingEntry.dateStarted, fastingEntry.dateEnded).toFloat()
        }

    }

    var isFastingRunning = FASTING_NOT_RUNNING

    private fun checkIfFastingIsRunning() {
        // True only when the switch preference is on and dayNumber is at least the day before the
        // current plan day. For example, with currentTrackDay 5, days 4 and later qualify.
        isFastingRunning = dayNumber >= (currentTrackDay - 1) && (rxPrefs.getBoolean(PREF_FASTING_SWITCH, false).get() ?: false)

    }

    /**
     * Live seconds are now minus the stored start millis, divided by 1000 as whole numbers. For
     * example, a start 90,500 ms ago adds 90. The previous day counts only when fastingState has
     * set isTimerRunningFromPreviousDay.
     */
    private fun addFastingSecondIfRunning() {
        if (isFastingRunning) {
            if (dayNumber == currentTrackDay) {
                val startedTime = rxPrefs.getLong(PREF_FASTING_STARTED_TIME,0).get() ?: 0
                currentFastingTime += ((Calendar.getInstance().timeInMillis - startedTime) / 1000).toFloat()
            } else if (isTimerRunningFromPreviousDay && dayNumber == (currentTrackDay - 1)) {
                val startedTime = rxPrefs.getLong(PREF_FASTING_STARTED_TIME,0).get() ?: 0
                currentFastingTime += ((Calendar.getInstance().timeInMillis - startedTime) / 1000).toFloat()
            }
        }
    }

    /**
     * With no stored day, the viewed dayNumber stands in as the timer's day. The !! throws if the
     * preference yields null.
     */
    private fun getDayTimerIsRunningFrom(): Int {
        val day = rxPrefs.getInteger(PREF_FASTING_DAY, -1).get()!!
        return if (day == -1) dayNumber else day
    }

    /**
     * Returns the started, stopped or ended state. isTimerRunningFromPreviousDay ends up true only
     * when fasting is running and the timer's day is before the current plan day.
     */
    private fun fastingState(): String{
        // Worked cases: running, timer day 4, current 5, viewing 5 gives started with the
        // previous-day flag set. Not running, timer day 5, viewing 5 gives ended once the service
        // seconds reach the goal seconds, and stopped below it.
        val dayTimerIsRunningFrom = getDayTimerIsRunningFrom()
        if (dayTimerIsRunningFrom != -1) {
            if (isFastingRunning) {
                if (dayTimerIsRunningFrom == currentTrackDay && currentTrackDay == dayNumber) {
                    isTimerRunningFromPreviousDay = false
                    return FASTING_STARTED
                } else if (dayNumber < currentTrackDay && dayTimerIsRunningFrom < currentTrackDay) {
                    isTimerRunningFromPreviousDay = true
                    return FASTING_STARTED
                } else if (dayNumber == currentTrackDay && dayTimerIsRunningFrom < currentTrackDay) {
                    isTimerRunningFromPreviousDay = true
                    return FASTING_STARTED
                }
            } else {
                if (dayTimerIsRunningFrom == currentTrackDay && currentTrackDay == dayNumber && IntermittentFastingTimerService.seconds >= IntermittentFastingTimerService.currentGoalValueInSeconds) {
                    isTimerRunningFromPreviousDay = false
                    return FASTING_ENDED
                } else if (dayTimerIsRunningFrom == currentTrackDay && currentTrackDay == dayNumber) {
                    isTimerRunningFromPreviousDay = false
                    return FASTING_STOPPED
                } else if (dayTimerIsRunningFrom < currentTrackDay && dayNumber < currentTrackDay) {
                    isTimerRunningFromPreviousDay = false
                    return FASTING_ENDED
                }

            }
        }
        // Reached by every other combination. For example, running while viewing day 3 with the
        // timer on current day 5 gives ended.
        isTimerRunningFromPreviousDay = false
        return FASTING_ENDED
    }

    fun startFasting() {
        // Only records the viewed day on the timer service; nothing else is started here.
        IntermittentFastingTimerService.dayNumber = dayNumber
    }

    /**
     * trackDay!! inside flatMap ends the stream with a NullPointerException if init has not run.
     */
    fun checkIfFastingExists(): Observable<EMBIntermittentFastingDayEntry> = Observable.just(model)
            .flatMap { m -> m.getFastingEntry(trackDay!!.track, dayNumber) }


    /**
     * Exact float comparison; it is also true before any goal has loaded, since the field starts
     * at 0.
     */
    fun isFastingGoalZero() = intermittentFastingGoalTime == 0f

    /*####################################
           Water
            ###################################*/

    var servings: Int = 0

    /**
     * Bundles the values read on the io thread so the view gets them in one main-thread call.
     */
    data class WaterDataHolder(val servings: Int,
                               val waterGoal: Float,
                               val nutrition: EMBNutrition,
                               val mealId: Long)

    fun getWaterData() {
        Observable.just(trackDay)
                .flatMap { track ->
                    servings = trackDay?.servingsOfWater ?: 0
                    // Blocking goal lookup, which runs on the io scheduler set below.
                    val waterGoal = model.getNutritionGoal(trackDay).toBlocking().first().goalValue
                    val nutrition = model.waterNutrition
                    val mealId = model.waterIntakeMeal.id
                    Observable.just(WaterDataHolder(servings, waterGoal, nutrition, mealId))
                }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view()?.setWaterData(it.servings, it.waterGoal, readOnly, it.nutrition, it.mealId)
                }, { e ->
                    print(e.message)
                })
    }


    /**
     * On read-only days it returns before any work, so nothing is saved, the view is not notified
     * and no job is scheduled.
     */
    fun saveServings() {
        if (readOnly) {
            return
        }
        // The save runs on io in doOnNext. notifyChange and the send job follow on the main thread
        // only after the save emits.
        Observable.just(model)
                .doOnNext { it.saveServings(it.waterIntakeMeal, it.waterNutrition, dayNumber, servings, trackDay) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    view()?.notifyChange()
                    SendTrackNutrition.scheduleJob()
                }
    }

    /**
     * The PREF_ keys name rxPrefs entries, and the FASTING_ strings are the states fastingState
     * returns. FASTING_NOT_RUNNING is the initial value of isFastingRunning.
     */
    companion object {
        const val PREF_FASTING_DAY = "fasting_day"
        const val PREF_FASTING_STARTED_TIME = "fasting_started_time"
        const val PREF_FASTING_STOPPED_TIME = "fasting_current_time"
        const val PREF_FASTING_SWITCH = "fasting_switch"
        const val PREF_FASTING_STATE = "fasting_state"
        const val FASTING_STARTED = "started"
        const val FASTING_ENDED = "ended"
        const val FASTING_STOPPED = "stopped"
        const val FASTING_NOT_RUNNING = false
    }
}
