package io.mbody360.tracker.track.activities

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.mbody360.tracker.MBodyApplication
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
 * loading row, the day's TrackComponent handed to setup(), and the presenter bound, started and
 * asked to submit on back.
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
    private var basePresenter: TrackBasePresenter? = null

    abstract val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>?

    abstract fun setup(component: TrackComponent)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityTrackBodyBinding.inflate(layoutInflater)
        list = binding.list
        progress = binding.container.loadingContainer
        setContentView(binding.root)
        list.layoutManager = LinearLayoutManager(this)
        val component = MBodyApplication.get(this).appComponent()
            .plus(TrackModule(intent.getIntExtra("dayNumber", 1)))
        setup(component)
        list.adapter = adapter
    }

    fun setPresenter(presenter: TrackBasePresenter) {
        basePresenter = presenter
        presenter.bindView(this)
        presenter.init()
    }

    override fun onBackPressed() {
        basePresenter?.submitChanges() ?: super.onBackPressed()
    }

    override fun onDestroy() {
        basePresenter?.unbindView(this)
        super.onDestroy()
    }

    fun saveSuccessClose() {
        notifyChange()
        finish()
    }

    override fun notifyChange() {
        setResult(RESULT_OK)
    }

    override fun navigateBack() {
        finish()
    }

    override fun setDoubleTrackedGoal(firstTrackedGoal: TrackedGoal, secondTrackedGoal: TrackedGoal) {
        setTrackedGoal(firstTrackedGoal)
    }
}
