package io.mbody360.tracker.track.activities

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.mbody360.tracker.MBodyApplication
import io.mbody360.tracker.R
import io.mbody360.tracker.databinding.ActivityTrackBodyBinding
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
 * Base of the track entry screens of one day (extra "dayNumber"): a list under the toolbar with a
 * loading state, the day's TrackComponent handed to setup(), and the presenter bound for the
 * screen's life. Back submits the presenter's changes; a screen that saved sets RESULT_OK.
 */
abstract class TrackBaseActivity : BaseActivity(), TrackBaseView {

    @Inject
    @field:Named("main_activity_view_modifier")
    lateinit var viewModifier: ViewModifier

    @Inject
    lateinit var unitSystem: EMBUnitSystem

    @Inject
    lateinit var inputHelper: InputHelper

    lateinit var list: RecyclerView
    lateinit var progress: View
    private var trackPresenter: TrackBasePresenter? = null

    /** The list's adapter, read once setup() has injected the screen. */
    open val adapter: RecyclerView.Adapter<*>?
        get() = null

    abstract fun setup(component: TrackComponent)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityTrackBodyBinding.inflate(layoutInflater)
        list = binding.list
        progress = binding.container.loadingContainer
        setContentView(binding.root)
        list.layoutManager = LinearLayoutManager(this)
        setup(MBodyApplication.get(this).appComponent().plus(TrackModule(intent.getIntExtra("dayNumber", 1))))
        list.adapter = adapter
    }

    fun setPresenter(presenter: TrackBasePresenter) {
        trackPresenter = presenter
        presenter.bindView(this)
        presenter.init()
    }

    override fun onDestroy() {
        trackPresenter?.unbindView(this)
        super.onDestroy()
    }

    override fun onBackPressed() {
        trackPresenter?.submitChanges() ?: super.onBackPressed()
    }

    fun saveSuccessClose() {
        notifyChange()
        finish()
    }

    override fun navigateBack() {
        finish()
    }

    override fun notifyChange() {
        setResult(Activity.RESULT_OK)
    }

    override fun saveError() {
        Toast.makeText(this, R.string.track_save_error, Toast.LENGTH_SHORT).show()
    }

    override fun setDoubleTrackedGoal(firstTrackedGoal: TrackedGoal?, secondTrackedGoal: TrackedGoal?) {}
}
