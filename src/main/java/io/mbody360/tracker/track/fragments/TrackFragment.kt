/*
 * Shows plan days in a lockable pager whose pages are TrackDayFragment instances built from a
 * TrackDay list. The presenter is injected in onCreate and bound once the pager is found;
 * onDestroyView unbinds it and drops the pager and adapter, and the presenter pushes days through
 * showDays. The adapter is made on the first showDays after a view is created and is reused with
 * each new list. Pages report touch state here so paging can be locked, and resync requests go on
 * to the host activity.
 */
package io.mbody360.tracker.track.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import io.mbody360.tracker.MBodyApplication
import io.mbody360.tracker.R
import io.mbody360.tracker.track.TrackModule
import io.mbody360.tracker.track.models.TrackDay
import io.mbody360.tracker.track.presenters.TrackPresenter
import io.mbody360.tracker.track.views.TrackView
import io.mbody360.tracker.ui.fragments.BaseFragment
import io.mbody360.tracker.ui.other.LockableViewPager
import javax.inject.Inject

/**
 * The Track tab: one page per plan day (TrackDayFragment), opened on today's. The host activity
 * implements TrackDayFragment.TrackDayFragmentListener for the pages.
 */
class TrackFragment : BaseFragment(), TrackView, LockableViewPager.PagerListener {

    @Inject
    lateinit var presenter: TrackPresenter

    /**
     * Both are set only between onViewCreated and onDestroyView, which is why they are nullable.
     */
    private var pager: LockableViewPager? = null
    private var adapter: DaysAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injected with a TrackModule for day 0.
        MBodyApplication.get(requireContext()).appComponent().plus(TrackModule(0)).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_track, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        pager = view.findViewById(R.id.days_pager)
        // The pager is found before binding, so a showDays call coming from the bind already has a
        // pager to fill.
        presenter.bindView(this)
    }

    override fun onDestroyView() {
        presenter.unbindView(this)
        pager = null
        adapter = null
        super.onDestroyView()
    }

    override fun showDays(days: List<TrackDay>, currentIndex: Int) {
        // Days arriving with no view are dropped.
        val pager = pager ?: return
        // An existing adapter takes the new list; otherwise one is created and attached, so each
        // view's pager gets an adapter once.
        val adapter = adapter?.also { it.days = days } ?: DaysAdapter(childFragmentManager, days, this).also {
            this.adapter = it
            pager.adapter = it
        }
        // Because getItemPosition returns POSITION_NONE, this notify recreates every page instead
        // of keeping any.
        adapter.notifyDataSetChanged()
        // Set after the notify so that the index is checked against the new page count.
        pager.currentItem = currentIndex
    }

    /** A track arrived or the current one became inactive: the days are read again. */
    fun refreshDays() {
        if (pager != null) {
            // Skipped while no view exists, since the presenter is unbound then.
            presenter.loadDays()
        }
    }

    /** Reloads the goal slider of every day page shown. */
    fun refreshAllGoals() {
        // Only day pages currently held by the child FragmentManager are reached.
        childFragmentManager.fragments.filterIsInstance<TrackDayFragment>().forEach { it.refresh(true) }
    }

    override fun resyncNeeded() {
        (activity as? TrackDayFragment.TrackDayFragmentListener)?.resyncNeeded()
    }

    /** While a day's goal slider is held, the days stay still. */
    override fun onPagerTouched(touching: Boolean) {
        // touching true disables paging and false enables it again; with no view nothing happens.
        pager?.setPagingEnabled(!touching)
    }

    private class DaysAdapter(fm: FragmentManager, var days: List<TrackDay>, val listener: LockableViewPager.PagerListener) :
        FragmentStatePagerAdapter(fm) {

        override fun getItem(position: Int): Fragment =
            TrackDayFragment.newInstance(days[position]).also { it.setListener(listener) }

        override fun getCount() = days.size

        /**
         * Every page counts as gone on each notify, so the pager rebuilds all pages from the
         * current days list.
         */
        override fun getItemPosition(item: Any) = PagerAdapter.POSITION_NONE
    }
}
