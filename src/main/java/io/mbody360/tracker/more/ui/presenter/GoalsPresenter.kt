/*
 * Loads the current track's goal types and entries on the io thread, then shows them in a
 * GoalsView. It filters the goals by what the plan enables and records edits and favourite toggles
 * until they are saved. bindView must finish first, because it fills goals and the tracking flags
 * that the other methods read. The pendingChanges map is shared between the edit methods and
 * submitChanged, and an entry leaves it only after a successful save.
 */
package io.mbody360.tracker.more.ui.presenter

import androidx.core.util.Pair

import io.mbody360.tracker.api.UserModel
import io.mbody360.tracker.db.entity.relations.GoalTrackEntryWithType
import io.mbody360.tracker.jobs.SendGoals
import io.mbody360.tracker.model.EMBGoalTrackEntry
import io.mbody360.tracker.model.EMBGoalType
import io.mbody360.tracker.more.ui.models.GoalValue
import io.mbody360.tracker.more.ui.views.GoalsView
import io.mbody360.tracker.ui.presenters.Presenter

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class GoalsPresenter(private val model: UserModel) : Presenter<GoalsView>() {

    lateinit var goals: MutableList<GoalValue>
    private var isReadOnly: Boolean = false
    private var shouldTrackIntermittentFasting: Boolean = false
    private var shouldTrackMeditation: Boolean = false
    private var shouldTrackMovement: Boolean = false
    private var shouldTrackSleep: Boolean = false
    private var shouldTrackWater: Boolean = false
    private var shouldTrackWeight: Boolean = false

    /**
     * Each key is the GoalValue that was in goals when the edit was made, and each value is the
     * latest value for it; editing position 0 to 5 and then to 7 leaves one entry holding 7.
     */
    private val pendingChanges: HashMap<GoalValue, Float> = HashMap()

    override fun bindView(view: GoalsView) {
        super.bindView(view)

        unsubscribeOnUnbindView(Observable.just<UserModel>(model)
                .flatMap { userModel -> userModel.getActualTrack(true) }
                .flatMap { trackAndPlan ->
                    // Missing plan or missing flags disable the corresponding tracking
                    val plan = trackAndPlan.plan
                    shouldTrackIntermittentFasting = plan?.shouldTrackIntermittentFasting ?: false
                    shouldTrackMeditation = plan?.shouldTrackMeditation ?: false
                    shouldTrackSleep = plan?.shouldTrackSleep ?: false
                    shouldTrackWeight = plan?.shouldTrackWeight(model.db) ?: false
                    shouldTrackWater = plan?.shouldTrackFluids ?: false
                    shouldTrackMovement = plan?.shouldTrackExercise ?: false
                    // The view gets the read-only state on the main thread, with the goals.
                    isReadOnly = !trackAndPlan.canBeEdited

                    Observable.just(trackAndPlan.track)
                }
                .flatMap { track -> model.getTrackGoals(track) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ goalPair ->
                    view()?.setReadOnly(isReadOnly)
                    // mergeGoals replaces goals with a new list, so positions that the view
                    // reports refer to this list from now on.
                    view()?.showItems(mergeGoals(goalPair))
                }, { error -> error.printStackTrace() })
        )
    }

    private fun mergeGoals(goalPair: Pair<List<EMBGoalType>, List<GoalTrackEntryWithType>>): List<GoalValue> {
        goals = ArrayList()
        // For each goal type, the first entry with the same serverId supplies the value; a type
        // with no matching entry gets a null entry.
        goalPair.first?.forEach { goalType ->
            addGoalToList(goalType, goalPair.second?.firstOrNull { it.goalType.serverId == goalType.serverId }?.entry)
        }

        return goals
    }

    private fun addGoalToList(goalType: EMBGoalType, goalEntry: EMBGoalTrackEntry?) {
        //Do not add this goal to the list
        if (!shouldBeAdded(goalType)) {
            return
        }

        // A goal counts as having a value only when its entry exists and is above zero; an entry
        // with value 0 keeps its id but has hasValue false, and a missing entry gets id -1 and
        // value 0.
        val hasValue = goalEntry != null && goalEntry.value > 0
        val entryId = if (goalEntry != null) goalEntry.id else -1L
        val value = GoalValue.create(hasValue, entryId,
                goalType.id, goalType.name, if (goalEntry != null) goalEntry.value else 0f, goalType.inputType,
                goalType.tags, goalType.isFavourite)
        goals.add(value)
    }

    private fun shouldBeAdded(goalType: EMBGoalType): Boolean {
        // Only fasting, meditation, sleep and weight-loss goals can be hidden by the plan flags;
        // any other goal type is always added.
        if (goalType.isFasting && !shouldTrackIntermittentFasting) {
            return false
        } else if (goalType.isMeditation && !shouldTrackMeditation) {
            return false
        } else if (goalType.isSleep && !shouldTrackSleep) {
            return false
        } else if (goalType.isWeightLoss && !shouldTrackWeight) {
            return false
        }

        return true
    }

    /**
     * Needs goals to be filled by bindView and position to be inside it, otherwise it throws.
     */
    fun updateGoal(position: Int, value: Float, fromOnboarding: Boolean) {
        val tmpValue = goals[position]
        val gv = GoalValue.create(value > 0,
                tmpValue.id(), tmpValue.typeId(),
                tmpValue.label(), value, tmpValue.inputType(),
                tmpValue.itemTags(), tmpValue.isFavourite)
        // In read-only mode, nothing is recorded and the view is not told about the edit.
        if (!isReadOnly) {
            // goals[position] is not replaced by gv, so later edits at this position overwrite
            // this same key.
            pendingChanges[tmpValue] = value

            view()?.goalUpdated(position, gv)
        }

        if (fromOnboarding) {
            // In read-only mode, submitChanged returns at once.
            submitChanged(fromOnboarding)
        }
    }

    private fun submitChanged(fromOnboarding: Boolean) {
        if (isReadOnly) {
            return
        }

        // The io thread saves a copy: edits made meanwhile stay pending.
        val changes = HashMap(pendingChanges)
        Observable.just(model)
                .map { model ->
                    model.saveGoalParamValues(changes)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Removed only after the save succeeds, so a failed save keeps the edits for
                    // the next submit.
                    changes.forEach { (goal, value) -> pendingChanges.remove(goal, value) }
                    // The job is scheduled only after the local save succeeds.
                    SendGoals.scheduleJob()

                    // During onboarding, the screen stays open after a save.
                    if (!fromOnboarding) {
                        view()?.navigateBack()
                    }
                }, { error -> error.printStackTrace() })
    }

    private fun hasPendingChanges(): Boolean {
        return !pendingChanges.isEmpty()
    }

    /**
     * Does nothing if no view is bound. Otherwise it saves pending edits and navigates back once
     * the save succeeds, or navigates back at once when nothing is pending.
     */
    fun checkPendingChanges(fromOnboarding: Boolean) {
        view()?.let {
            if (hasPendingChanges()) {
                submitChanged(fromOnboarding)
            } else {
                it.navigateBack()
            }
        }
    }

    fun updateFavourite(gv: GoalValue, checked: Boolean, position: Int) {
        unsubscribeOnUnbindView(Observable.just(model)
                .flatMap { model ->
                    val saved = model.saveFavouriteGoal(gv.itemTags(), checked).toBlocking().first()
                    // Only a result of -1 is treated as failure; null or any other value builds
                    // the updated GoalValue.
                    if (saved == null || saved != -1) {
                        Observable.just(GoalValue.create(gv.hasValue(), gv.id(), gv.typeId(),
                                gv.label(), gv.value(), gv.inputType(),
                                gv.itemTags(), checked))
                    } else {
                        Observable.just(null)
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ goal ->
                    if (goal != null) {
                        // The goal is replaced by a new object, so pending edits keyed on the old
                        // object stay under that old key.
                        goals[position] = goal
                        // A favourite toggle also counts as a pending change, so the next
                        // checkPendingChanges saves before navigating back.
                        pendingChanges[gv] = goal.value()
                        view()?.goalUpdated(position, goal)
                    } else {
                        view()?.setFavouritesError()
                    }
                }, { view()?.setFavouritesError() }))
    }
}
