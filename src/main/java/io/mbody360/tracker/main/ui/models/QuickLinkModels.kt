/*
 * Three Epoxy models each keep their inputs in fields set by chained setters, apply them to their
 * view in `bind`, and compare through a `state()` list. In all three, click callbacks are left out
 * of that list. A change of callback alone therefore doesn't make two models unequal, and only
 * shown values count.
 */
package io.mbody360.tracker.main.ui.models

import android.view.View
import com.airbnb.epoxy.EpoxyModel
import io.mbody360.tracker.R
import io.mbody360.tracker.main.others.QuickLinkType
import io.mbody360.tracker.track.services.IntermittentFastingTimerService
import io.mbody360.tracker.ui.dialogs.holders.ServingHolder

/*
 * Epoxy models of the quick-link drawer (QuickLinksController), written by hand in the shape of
 * generated *Model_ classes: a setter per property, returning the model.
 */

class QuickLinkHeaderModel_ : EpoxyModel<QuickLinkHeaderView>() {
    /**
     * `icon` and `name` are resource ids, and both are 0 until set.
     */
    private var icon = 0
    private var name = 0
    private var type = QuickLinkType.ALL
    private var isExpanded = false
    private var disableClick = false
    private var listener: ((Boolean, QuickLinkType) -> Unit)? = null

    override fun id(id: Long): QuickLinkHeaderModel_ = apply { super.id(id) }
    fun icon(icon: Int) = apply { this.icon = icon }
    fun name(name: Int) = apply { this.name = name }
    fun type(type: QuickLinkType) = apply { this.type = type }
    fun isExpanded(isExpanded: Boolean) = apply { this.isExpanded = isExpanded }
    fun disableClick(disableClick: Boolean) = apply { this.disableClick = disableClick }
    fun listener(listener: (Boolean, QuickLinkType) -> Unit) = apply { this.listener = listener }

    override fun getDefaultLayout() = R.layout.item_quick_link_header

    override fun bind(view: QuickLinkHeaderView) {
        view.icon.setImageResource(icon)
        view.title.setText(name)
        view.tag = type
        // With `disableClick` set, the row gets no listener and ignores taps. Otherwise a tap
        // reports the `isExpanded` value this model was bound with, plus its `type`.
        view.setOnClickListener(if (disableClick) null else View.OnClickListener { listener?.invoke(isExpanded, type) })
    }

    private fun state(): List<Any?> = listOf(icon, name, type, isExpanded, disableClick)

    /**
     * `super.equals` covers Epoxy's base fields, such as the id. The state list covers the shown
     * values.
     */
    override fun equals(other: Any?) = other is QuickLinkHeaderModel_ && super.equals(other) && state() == other.state()

    /**
     * Hashes the same fields `equals` compares, so equal models hash alike.
     */
    override fun hashCode() = 31 * super.hashCode() + state().hashCode()
}

class QuickLinkFastingViewModel_ : EpoxyModel<QuickLinkFastingView>() {
    private var onStart: (() -> Unit)? = null
    private var onStop: (() -> Unit)? = null
    private var editGoal: (() -> Unit)? = null
    /**
     * A number of minutes. `QuickLinkFastingView.show` multiplies it by 60.
     */
    private var goalValue = 0f
    private var seconds = 0f
    private var isReadOnly = false
    private var endedTimeText: String? = null
    private var fromPreviousDay = false
    private var showTitle = View.GONE
    private var isGoalSet = false
    /**
     * Read once, when the model is constructed. Later changes to the flag show only in a newly
     * built model. Because it is in the state list, models with different flags are unequal.
     */
    private val running = IntermittentFastingTimerService.isTimerStarted()

    override fun id(key: CharSequence?): QuickLinkFastingViewModel_ = apply { super.id(key) }
    fun onStartFastingListener(listener: () -> Unit) = apply { onStart = listener }
    fun onStopFastingListener(listener: () -> Unit) = apply { onStop = listener }
    fun editGoalListener(listener: () -> Unit) = apply { editGoal = listener }
    fun goalValue(value: Float) = apply { goalValue = value }
    /**
     * The Int overload widens to float, so both overloads store the same field.
     */
    fun currentFastingTime(seconds: Int) = apply { this.seconds = seconds.toFloat() }
    fun currentFastingTime(seconds: Float) = apply { this.seconds = seconds }
    fun isReadOnly(readOnly: Boolean) = apply { isReadOnly = readOnly }
    fun endedTimeText(text: String) = apply { endedTimeText = text }
    fun isTimerRunningFromPreviousDay(value: Boolean) = apply { fromPreviousDay = value }
    fun showTitle(visibility: Int) = apply { showTitle = visibility }
    fun isGoalSet(value: Boolean) = apply { isGoalSet = value }

    override fun getDefaultLayout() = R.layout.item_quick_link_fasting

    override fun bind(view: QuickLinkFastingView) {
        view.title.visibility = showTitle
        // The timer counts as running if either the flag at creation or `fromPreviousDay` is set.
        // For example, false and true means the stop button shows when a goal is set and the row
        // is editable.
        view.show(goalValue, seconds, isGoalSet, running || fromPreviousDay, isReadOnly, endedTimeText)
        view.start.setOnClickListener { onStart?.invoke() }
        view.stop.setOnClickListener { onStop?.invoke() }
        view.editGoal.setOnClickListener { editGoal?.invoke() }
    }

    private fun state(): List<Any?> = listOf(goalValue, seconds, isReadOnly, endedTimeText, fromPreviousDay, showTitle, isGoalSet, running)

    override fun equals(other: Any?) = other is QuickLinkFastingViewModel_ && super.equals(other) && state() == other.state()

    override fun hashCode() = 31 * super.hashCode() + state().hashCode()
}

class ServingsViewModel_ : EpoxyModel<ServingsView>() {
    /**
     * The holder supplies the count and the goal and takes changes. The `servings` field only
     * takes part in equality; `bind` shows the holder's count.
     */
    private var holder: ServingHolder? = null
    private var servings = 0
    private var isReadOnly = false
    private var listener: (() -> Unit)? = null

    override fun id(key: CharSequence?): ServingsViewModel_ = apply { super.id(key) }
    fun setupView(holder: ServingHolder) = apply { this.holder = holder }
    fun servings(servings: Int) = apply { this.servings = servings }
    fun hideAdd(hide: Boolean) = this
    fun disabledItemTouch(disabled: Boolean) = this
    fun isInQuickLink(inQuickLink: Boolean) = this
    fun isReadOnly(readOnly: Boolean) = apply { isReadOnly = readOnly }
    fun listener(listener: () -> Unit) = apply { this.listener = listener }

    override fun getDefaultLayout() = R.layout.item_quick_link_servings

    override fun bind(view: ServingsView) {
        // Without a holder, `bind` returns before setting any text or listeners.
        val holder = holder ?: return
        // Redraws the count from the holder after each tap, without waiting for a new model.
        fun show() {
            view.count.text = view.context.getString(R.string.quick_link_servings,
                holder.getInitialServings(), holder.goal.toInt())
        }
        show()
        view.add.isEnabled = !isReadOnly
        view.remove.isEnabled = !isReadOnly
        // Example: a count of 3 becomes `setServings(4)`, then the text is redrawn, then the
        // listener runs.
        view.add.setOnClickListener { holder.setServings(holder.getInitialServings() + 1); show(); listener?.invoke() }
        // No floor is checked here: at a count of 0, `setServings` receives -1.
        view.remove.setOnClickListener { holder.setServings(holder.getInitialServings() - 1); show(); listener?.invoke() }
    }

    /**
     * The holder is compared with its own `equals`.
     */
    private fun state(): List<Any?> = listOf(holder, servings, isReadOnly)

    override fun equals(other: Any?) = other is ServingsViewModel_ && super.equals(other) && state() == other.state()

    override fun hashCode() = 31 * super.hashCode() + state().hashCode()
}
