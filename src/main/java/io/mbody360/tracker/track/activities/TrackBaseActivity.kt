package io.mbody360.tracker.track.activities

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.mbody360.tracker.MBodyApplication
import io.mbody360.tracker.R
import io.mbody360.tracker.model.EMBUnitSystem
import io.mbody360.tracker.track.TrackComponent
import io.mbody360.tracker.track.TrackModule
import io.mbody360.tracker.track.models.TrackedGoal
import io.mbody360.tracker.track.presenters.TrackBasePresenter
import io.mbody360.tracker.track.views.TrackBaseView
import io.mbody360.tracker.ui.activities.BaseActivity
import io.mbody360.tracker.ui.other.InputHelper
import io.mbody360.tracker.ui.views.ViewModifier
import javax.inject.Inject
import javax.inject.Named

/**
 * Base of the track entry screens of one day (intent extra "dayNumber", day 1 when missing): a
 * toolbar, the subclass's list and a progress shown until its entry is in. It builds the day's
 * TrackComponent and hands it to setup, which injects the screen and sets its presenter; the day
 * loads once the list has its adapter. Back asks the presenter to submit the changes.
 */
abstract class TrackBaseActivity : BaseActivity(), TrackBaseView {

    @Inject
    @field:Named("main_activity_view_modifier")
    lateinit var viewModifier: ViewModifier

    @Inject
    lateinit var unitSystem: EMBUnitSystem

    @Inject
    lateinit var inputHelper: InputHelper

    /** Set by setReadOnly; screens that show it themselves override setReadOnly. */
    @JvmField
    protected var isReadOnly = false

    protected lateinit var list: RecyclerView
    protected lateinit var progress: View
    private var presenter: TrackBasePresenter? = null

    /** The list's adapter; built by the subclass once it is injected. */
    open val adapter: RecyclerView.Adapter<*>?
        get() = null

    abstract fun setup(component: TrackComponent)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_track_base)
        list = findViewById(R.id.list)
        progress = findViewById(R.id.progress)
        list.layoutManager = LinearLayoutManager(this)
        setResult(RESULT_CANCELED)
        val day = intent.getIntExtra("dayNumber", 1)
        setup(MBodyApplication.get(this).appComponent().plus(TrackModule(day)))
        list.adapter = adapter
        presenter?.init()
    }

    /** Binds the screen to its presenter; onCreate loads the day once the list has its adapter. */
    fun setPresenter(presenter: TrackBasePresenter) {
        this.presenter = presenter
        presenter.bindView(this)
    }

    override fun onBackPressed() {
        presenter?.submitChanges() ?: finish()
    }

    override fun onDestroy() {
        presenter?.unbindView(this)
        super.onDestroy()
    }

    override fun navigateBack() {
        runOnUiThreadIfAlive(Runnable { finish() })
    }

    override fun notifyChange() {
        setResult(RESULT_OK)
    }

    /** Saved: the day has changed, the screen closes. */
    fun saveSuccessClose() {
        setResult(RESULT_OK)
        finish()
    }

    override fun setReadOnly(readOnly: Boolean) {
        isReadOnly = readOnly
    }

    override fun setTrackDay(dayNumber: Int, pageCount: Int) {}

    override fun setDoubleTrackedGoal(firstTrackedGoal: TrackedGoal?, secondTrackedGoal: TrackedGoal?) {
    }

    override fun saveError() {
        runOnUiThread { android.widget.Toast.makeText(this, R.string.save_error, android.widget.Toast.LENGTH_SHORT).show() }
    }
}
