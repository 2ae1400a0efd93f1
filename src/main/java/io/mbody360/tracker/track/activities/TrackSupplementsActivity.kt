/*
 * setTrackEntry asks TrackSupplementsPresenter for the supplements, and setSupplements hides the
 * progress and fills one RowsAdapter. A tap flips completed on the entry held in the list, hands
 * it to savePendingEntry and redraws that row. When the presenter reports a store, the buy button
 * calls eCommerceClicked, and the presenter answers with a URL in showECommerce.
 */
package io.mbody360.tracker.track.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import io.mbody360.tracker.R
import io.mbody360.tracker.db.entity.relations.SupplementEntryWithSupplementAndMeal
import io.mbody360.tracker.db.entity.relations.TrackDayWithTrack
import io.mbody360.tracker.model.EMBGoalType
import io.mbody360.tracker.track.TrackComponent
import io.mbody360.tracker.track.adapters.RowsAdapter
import io.mbody360.tracker.track.models.TrackedGoal
import io.mbody360.tracker.track.presenters.TrackSupplementsPresenter
import io.mbody360.tracker.track.views.TrackSupplementsView
import javax.inject.Inject

/**
 * The day's supplements meal by meal; a tap ticks or unticks one, back saves what was ticked.
 * When the plan has a store, the toolbar's button opens it (the e-commerce link).
 */
class TrackSupplementsActivity : TrackBaseActivity(), TrackSupplementsView {

    @Inject
    lateinit var presenter: TrackSupplementsPresenter

    /**
     * rows is used inside its own tap lambda, which works because the lambda only runs on a tap,
     * after construction. Taps are ignored on read-only days.
     */
    private val rows: RowsAdapter<SupplementEntryWithSupplementAndMeal> = RowsAdapter(mutableListOf(), ::rowText, { item, position ->
        if (!isReadOnly) {
            item.entry.completed = !item.entry.completed
            presenter.savePendingEntry(item.entry)
            rows.notifyItemChanged(position)
        }
    })

    override val adapter get() = rows

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fillToolbar(getString(R.string.more_supplements), true)
    }

    override fun setup(component: TrackComponent) {
        component.inject(this)
        setPresenter(presenter)
    }

    private fun rowText(item: SupplementEntryWithSupplementAndMeal): CharSequence =
        "${if (item.entry.completed) "✓" else "○"} ${item.meal?.name ?: ""}: ${item.supplement?.name ?: ""} ${item.supplement?.dose ?: ""}".trim()

    override fun hasStoreAssociated(hasStore: Boolean) {
        // Without a store, nothing is shown.
        if (hasStore) showBuyButton { presenter.eCommerceClicked() }
    }

    override fun showECommerce(url: String, unavailableSupplements: String) {
        // An empty URL opens nothing.
        if (url.isEmpty()) return
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            // no browser to open the store with
        }
    }

    override fun setSupplements(supplements: List<SupplementEntryWithSupplementAndMeal>) {
        progress.visibility = View.GONE
        rows.setItems(supplements)
    }

    override fun setTrackEntry(trackEntry: TrackDayWithTrack) {
        // The presenter is asked without the track entry.
        presenter.getSupplements()
    }


    override fun setTrackedGoalType(embGoalType: EMBGoalType?, goalName: String?) {}

    override fun setTrackedGoal(trackedGoal: TrackedGoal?) {}
}
