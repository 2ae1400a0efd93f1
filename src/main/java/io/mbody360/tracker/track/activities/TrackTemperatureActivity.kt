/*
 * BodyParameterEntriesActivity runs the screen and calls the overrides here. They supply the
 * injected CustomTemperaturePresenter, the title, the input type, new entries and row text.
 * loadEntries asks the presenter, and its answer lands in setEntries.
 */
package io.mbody360.tracker.track.activities

import io.mbody360.tracker.R
import io.mbody360.tracker.model.EMBInputType
import io.mbody360.tracker.model.EMBTemperatureEntry
import io.mbody360.tracker.track.TrackComponent
import io.mbody360.tracker.track.presenters.CustomTemperaturePresenter
import io.mbody360.tracker.track.views.TrackTemperatureView
import io.mbody360.tracker.utils.getValue
import javax.inject.Inject

/** The day's body temperature readings, each at a time. */
class TrackTemperatureActivity : BodyParameterEntriesActivity<EMBTemperatureEntry>(), TrackTemperatureView {

    @Inject
    lateinit var presenter: CustomTemperaturePresenter

    override val entriesPresenter get() = presenter
    override val titleRes get() = R.string.body_temperature
    override val inputType get() = EMBInputType.EMBInputTypeUndefined.number

    override fun setup(component: TrackComponent) {
        component.inject(this)
        setPresenter(presenter)
    }

    override fun newEntry() = EMBTemperatureEntry()

    /**
     * A temperature entry is its own reading.
     */
    override fun readingOf(item: EMBTemperatureEntry) = item

    override fun loadEntries() = presenter.getTemperatureEntries()

    override fun rowText(item: EMBTemperatureEntry): CharSequence =
        "${item.time ?: ""}  " + getValue(unitSystem, inputHelper, item.bodyTemperature.toString(), inputType)

    override fun setEntries(entries: List<EMBTemperatureEntry>) {
        rows.setItems(entries)
    }
}
